/*
 * Builds a circular blood-themed arena in a separate dimension and moves players into and out of
 * it. Both entry methods resolve the dimension and call ensureArenaBuilt. They then store each
 * entering player's origin in RETURN_POINTS and teleport them to the arena centre; exitColosseum
 * later looks that entry up and removes it. ensureArenaBuilt places every block in one pass keyed
 * on distance and angle from the world origin, with floorBloodLevel, isOnBloodCascade and
 * isPortcullisGateAngle choosing stained, barred or open blocks. tick is meant to run once per
 * server tick: it rescues fallen players and draws particles at positions that repeat the
 * builder's geometry.
 */
package com.example.world;

import com.example.ExampleMod;
import com.example.entity.OmegaBossEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Crimson Colosseum — a blood-stained arena in its own dimension.
 *
 * The arena is built on first use around a central Rift Beacon; offering a
 * Core at the beacon awakens the boss. Players are sent in with their return
 * point remembered and brought back to it on exit.
 */
public final class CrimsonColosseumManager {
    /**
     * Private constructor: the class offers only static methods and state.
     */
    private CrimsonColosseumManager() {}

    /**
     * Registry key through which the server resolves the arena world; each method looks the world
     * up with it and stops if it is not loaded.
     */
    public static final class_5321<class_1937> COLOSSEUM_KEY = class_5321.method_29179(
            class_7924.field_41223, class_2960.method_60655("modid", "crimson_colosseum"));
    /** Height of the arena floor. */
    public static final int ARENA_Y = 80;
    private static final class_2338 PEDESTAL_POS = new class_2338(0, ARENA_Y, 0);

    /** Marker block one block under the central beacon; the arena is
        rebuilt when it is missing. */
    private static final class_2338 VERSION_MARKER_POS = new class_2338(0, ARENA_Y - 1, 0);

    /**
     * Dimension, position and view direction a player had before entry, so exit can put them back
     * exactly.
     */
    private record ReturnPoint(class_5321<class_1937> dim, double x, double y, double z, float yaw, float pitch) {}
    /**
     * Return points keyed by player UUID. A second entry overwrites the first and exit removes the
     * entry. The map lives only in memory, so nothing here keeps it across a server restart.
     */
    private static final Map<UUID, ReturnPoint> RETURN_POINTS = new HashMap<>();

    /** Angles of the blood channels running out from the center. */
    private static final double[] BLOOD_CASCADE_ANGLES = {-2.18, -0.96, 0.42, 1.38, 2.15, -2.84};
    /** Blood pools between the main channels (cx, cz, radius). */
    private static final double[][] BLOOD_POOLS = {
            {-6.2, -5.8, 3.3}, {7.4, -7.2, 3.0}, {-11.5, 9.2, 3.6},
            {10.8, 12.2, 3.4}, {-16.5, -4.0, 3.1}, {16.0, -12.5, 3.5},
            {-4.0, 17.5, 3.4}, {4.5, -18.0, 3.2}
    };

    /**
     * Sends every living player near the beacon to the Crimson Colosseum.
     */
    public static void enterColosseum(class_3222 player, class_2338 beaconPos) {
        // Without a server nothing can be resolved, so the call does nothing.
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_3218 colosseum = server.method_3847(COLOSSEUM_KEY);
        // Only the triggering player is told that the dimension is missing; nobody is moved.
        if (colosseum == null) {
            player.method_7353(class_2561.method_43470("§c✖ The Crimson Colosseum dimension failed to load."), true);
            return;
        }
        // Building before teleporting gives the first arrivals a finished floor instead of empty
        // space.
        ensureArenaBuilt(colosseum);

        class_3218 originWorld = player.method_51469();
        // The party is every living player inside the beacon's block box grown by 6 in each
        // direction, so the caller comes along only if it is alive and within that range.
        List<class_3222> party = originWorld.method_8390(
                class_3222.class,
                new class_238(beaconPos).method_1014(6.0),
                serverPlayer -> serverPlayer.method_5805());

        // The fire particles and sound at the beacon play once for the whole party, in the world
        // being left.
        originWorld.method_14199(
                ExampleMod.DRAGON_FIRE,
                beaconPos.method_10263() + 0.5,
                beaconPos.method_10264() + 1.5,
                beaconPos.method_10260() + 0.5,
                35,
                1.0,
                1.4,
                1.0,
                0.06);
        originWorld.method_43128(
                null,
                beaconPos.method_10263() + 0.5,
                beaconPos.method_10264() + 1.0,
                beaconPos.method_10260() + 0.5,
                class_3417.field_14716,
                class_3419.field_15248,
                1.4F,
                0.7F);

        for (class_3222 p : party) {
            // Every party member's return point uses the caller's dimension, which is valid
            // because the box search only looked in that world.
            RETURN_POINTS.put(p.method_5667(), new ReturnPoint(
                    originWorld.method_27983(),
                    p.method_23317(),
                    p.method_23318(),
                    p.method_23321(),
                    p.method_36454(),
                    p.method_36455()));
            // Lands each player at (0.5, 81, 0.5), one block above the floor, with yaw 180 so they
            // face north. Velocity and fall distance are cleared so momentum or an accumulated
            // fall does not carry into the arena.
            p.method_48105(colosseum, 0.5, ARENA_Y + 1.0, 0.5, Set.of(), 180f, 0f);
            p.method_18799(class_243.field_1353);
            p.field_6017 = 0f;
            // These three packets show each player a title and a subtitle that explains how to
            // awaken the boss or leave.
            p.field_13987.method_14364(new class_5905(12, 70, 20));
            p.field_13987.method_14364(new class_5904(class_2561.method_43470("§4§l✦ THE CRIMSON COLOSSEUM ✦")));
            p.field_13987.method_14364(new class_5903(class_2561.method_43470(
                    "§cOffer a Core at the center Beacon to awaken the Boss, or touch empty-handed to return")));
            // Because this call sits inside the loop, the arrival sound repeats once per party
            // member at the same spot.
            colosseum.method_43128(null, 0.5, ARENA_Y + 1.0, 0.5, class_3417.field_14879, class_3419.field_15248, 1.5f, 0.65f);
        }
    }

    /**
     * Sends the player into the Colosseum and spawns the boss north of the
     * center if none is alive there yet.
     */
    public static void enterColosseumForAmbush(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_3218 colosseum = server.method_3847(COLOSSEUM_KEY);
        // Unlike enterColosseum, a missing dimension here fails without any message to the player.
        if (colosseum == null) return;
        ensureArenaBuilt(colosseum);

        // The point the player is taken from replaces any earlier entry, so exit brings it back.
        RETURN_POINTS.put(player.method_5667(), new ReturnPoint(player.method_51469().method_27983(), player.method_23317(),
                player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455()));
        // Same landing spot and facing as in enterColosseum.
        player.method_48105(colosseum, 0.5, ARENA_Y + 1.0, 0.5, Set.of(), 180f, 0f);
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0f;
        player.field_13987.method_14364(new class_5905(12, 70, 20));
        player.field_13987.method_14364(new class_5904(class_2561.method_43470("§4§l✦ THE CRIMSON COLOSSEUM ✦")));
        player.field_13987.method_14364(new class_5903(class_2561.method_43470(
                "§cThe Dragon's ambush drags you into the blood-soaked arena!")));
        // The louder sound and the fire cluster at (0.5, 82, -8.5) mark the boss spawn point,
        // straight ahead of the player's north-facing view.
        colosseum.method_43128(null, 0.5, ARENA_Y + 1.0, 0.5, class_3417.field_14865,
                class_3419.field_15251, 3.0f, 0.6f);
        colosseum.method_14199(ExampleMod.DRAGON_FIRE,
                0.5, ARENA_Y + 2.0, -8.5, 45, 2.5, 2.0, 2.5, 0.08);

        // Only a living boss within 60 blocks of the centre on x and z, between heights 0 and 220,
        // counts. A repeat ambush therefore joins an existing fight instead of adding a second
        // boss.
        List<OmegaBossEntity> existing = colosseum.method_8390(OmegaBossEntity.class,
                new class_238(-60.0, 0.0, -60.0, 60.0, 220.0, 60.0), boss -> boss.method_5805());
        if (existing.isEmpty()) {
            OmegaBossEntity boss = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, colosseum);
            // Nine blocks north of where the player lands, along the line the player faces.
            boss.method_5808(0.5, ARENA_Y + 1.0, -8.5, 0f, 0f);
            colosseum.method_8649(boss);
        }
    }

    public static void exitColosseum(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        // The entry is removed before teleporting, so a second exit without a new entry finds
        // nothing and goes to the overworld spawn.
        ReturnPoint rp = RETURN_POINTS.remove(player.method_5667());
        // A missing entry or an unloaded dimension both fall back to the overworld spawn point.
        class_3218 targetWorld = rp != null ? server.method_3847(rp.dim()) : null;
        if (targetWorld != null) {
            player.method_48105(targetWorld, rp.x(), rp.y(), rp.z(), Set.of(), rp.yaw(), rp.pitch());
        } else {
            class_3218 overworld = server.method_30002();
            class_2338 spawn = overworld.method_43126();
            // Centred on the spawn block, one block up, facing yaw 0.
            player.method_48105(overworld, spawn.method_10263() + 0.5, spawn.method_10264() + 1.0, spawn.method_10260() + 0.5, Set.of(), 0f, 0f);
        }
        // Clearing fall distance at the destination keeps the teleport from counting as a fall.
        player.field_6017 = 0f;
        player.method_7353(class_2561.method_43470("§c✦ §7Returned from The Crimson Colosseum."), true);
    }

    /**
     * How much blood stains a floor point: 2 = deep stain, 1 = light
     * staining, 0 = clean.
     */
    private static int floorBloodLevel(int dxi, int dzi, double dist, double ang) {
        // wobble is a fixed value in [-1, 1] derived from the block coordinates, so a block gets
        // the same stain on every rebuild.
        double wobble = 0.55 * Math.sin(dxi * 0.68 + dzi * 0.43)
                + 0.45 * Math.cos(dxi * 0.39 - dzi * 0.79);
        // The central stain radius is 3.6 shifted by up to ±0.45. For block (3, 1), wobble ≈ 0.76
        // gives a limit of ≈ 3.94; its distance ≈ 3.16 is below that, so it is deep.
        if (dist <= 3.6 + wobble * 0.45) return 2;
        for (double cAng : BLOOD_CASCADE_ANGLES) {
            // atan2 of sin and cos folds the difference into [-π, π], so the channel at -2.84
            // still matches a block at +3.1 across the ±π seam.
            double diff = Math.abs(Math.atan2(Math.sin(ang - cAng), Math.cos(ang - cAng)));
            // Sways each channel sideways with distance by at most 0.035 rad.
            double meander = Math.sin(dist * 0.38 + cAng * 2.5) * 0.035;
            double dAngle = Math.abs(diff + meander);
            // Channels start beyond radius 4 so they leave the central stain. At radius 20, 0.075
            // rad is about 1.5 blocks each side and 0.13 about 2.6. The first channel that matches
            // returns, so a later entry never upgrades an earlier light match.
            if (dist > 4.0 && dAngle < 0.075) return 2;
            if (dist > 4.0 && dAngle < 0.13) return 1;
        }
        // An extra streak near angle 1.52, close to +z, starts beyond radius 4.5 with a 0.14 rad
        // half-width swayed by up to 0.06.
        double southSplatter = Math.atan2(Math.sin(ang - 1.52), Math.cos(ang - 1.52));
        if (dist > 4.5 && Math.abs(southSplatter + Math.sin(dist * 0.45) * 0.06) < 0.14) return 2;
        // Pools are checked in array order and the first hit wins; wobble·0.7 roughens their
        // edges. For the first pool (radius 3.3), points under 1.815 are deep and under 3.3 light.
        for (double[] pool : BLOOD_POOLS) {
            double d = Math.hypot(dxi - pool[0], dzi - pool[1]) + wobble * 0.7;
            if (d < pool[2] * 0.55) return 2;
            if (d < pool[2]) return 1;
        }
        // Everything not caught above is clean.
        return 0;
    }

    /** Shared predicate so walls and seats stain along the blood channels. */
    private static boolean isOnBloodCascade(double ang, double dist) {
        // Uses the same channel angles as floorBloodLevel, but with a fixed 0.105 rad band, faster
        // jitter and no minimum distance. The wall, seating and outer-wall zones call it, so the
        // streaks climb past the floor.
        for (double cAng : BLOOD_CASCADE_ANGLES) {
            double diff = Math.abs(Math.atan2(Math.sin(ang - cAng), Math.cos(ang - cAng)));
            double jitter = Math.sin(dist * 0.85 + cAng * 3.0) * 0.035;
            if (Math.abs(diff + jitter) < 0.105) return true;
        }
        return false;
    }

    /**
     * Whether a wall angle falls on one of the eight portcullis gate openings.
     */
    private static boolean isPortcullisGateAngle(double ang) {
        // Adding π/2 makes rel 0 at the -z direction of atan2(dz, dx), so gates sit every π/4 from
        // north. Rounding picks the nearest gate, and atan2 handles the seam. For example, ang 0
        // gives rel π/2, exactly two steps, so it is a gate. The 0.095 rad half-width is about 2.8
        // blocks at radius 29.
        double rel = ang + Math.PI / 2.0;
        double step = Math.PI / 4.0;
        double nearest = Math.round(rel / step) * step;
        return Math.abs(Math.atan2(Math.sin(rel - nearest), Math.cos(rel - nearest))) < 0.095;
    }

    /** Builds the arena unless the version marker shows it is already there. */
    private static void ensureArenaBuilt(class_3218 world) {
        // Because the marker is written last, a build that stops partway leaves no marker and runs
        // again in full on the next entry.
        if (!world.method_8320(VERSION_MARKER_POS).method_27852(ExampleMod.GILDED_BLOODSTONE)) {
            int flags = 2; // block update flag used for the placements
            class_2680 air = class_2246.field_10124.method_9564();
            class_2680 floorStone = ExampleMod.CRIMSON_ARENA_STONE.method_9564();
            class_2680 floorBlood = ExampleMod.BLOOD_STAINED_STONE.method_9564();
            class_2680 wallBrick = ExampleMod.BLOOD_SOAKED_BRICKS.method_9564();
            class_2680 pillarBlock = ExampleMod.CRIMSON_PILLAR.method_9564();
            class_2680 capBlock = ExampleMod.CONGEALED_BLOOD_BLOCK.method_9564();
            class_2680 gilded = ExampleMod.GILDED_BLOODSTONE.method_9564();
            class_2680 brazier = ExampleMod.CRIMSON_BRAZIER.method_9564();

            // Clear the space above the arena.
            for (int dx = -44; dx <= 44; dx++) {
                for (int dz = -44; dz <= 44; dz++) {
                    // Clears a cylinder of radius 44 from y 81 to 110, touching only non-air
                    // blocks. It reaches past the 40.6 radius that the main loop builds.
                    if (dx * dx + dz * dz > 44 * 44) continue;
                    for (int y = ARENA_Y + 1; y <= ARENA_Y + 30; y++) {
                        class_2338 p = new class_2338(dx, y, dz);
                        if (!world.method_8320(p).method_26215()) world.method_8652(p, air, flags);
                    }
                }
            }

            for (int dx = -41; dx <= 41; dx++) {
                for (int dz = -41; dz <= 41; dz++) {
                    // Each column inside radius 40.6 falls into exactly one zone by distance:
                    // floor up to 28, inner wall up to 30, seating up to 36.2, outer wall beyond.
                    double dist = Math.hypot(dx, dz);
                    if (dist > 40.6) continue;
                    double ang = Math.atan2(dz, dx);
                    // Computed once per column and used by every zone except the floor.
                    boolean cascade = isOnBloodCascade(ang, dist);
                    // Foundation layers under the floor, thinner toward the rim.
                    int depth = dist < 16 ? 6 : dist < 28 ? 5 : dist < 36 ? 4 : 3;
                    // Odd depths (y 79, 77, …) get floor stone and even depths get brick. A column
                    // at distance 20 gets five layers, y 79 down to 75.
                    for (int d = 1; d <= depth; d++) {
                        world.method_8652(new class_2338(dx, ARENA_Y - d, dz),
                                d % 2 == 0 ? wallBrick : floorStone, flags);
                    }
                    if (dist <= 28.0) {
                        // Arena floor: beacon at the center, gilded rings and
                        // blood stains.
                        class_2338 floorPos = new class_2338(dx, ARENA_Y, dz);
                        // Block (5, 2) has distance ≈ 5.39, within 0.68 of 5.5, so it is a ring
                        // block unless a deep stain takes priority.
                        boolean onGoldRing = Math.abs(dist - 5.5) < 0.68 || Math.abs(dist - 10.5) < 0.68
                                || Math.abs(dist - 15.5) < 0.68 || Math.abs(dist - 21.0) < 0.82;
                        int bLevel = floorBloodLevel(dx, dz, dist, ang);
                        // The branch order sets priority: beacon, centre ring, deep stain, gold
                        // ring, light stain, then the pattern. Deep stains cut through gold rings;
                        // light stains do not.
                        if (dx == 0 && dz == 0) {
                            world.method_8652(floorPos, ExampleMod.RIFT_BEACON.method_9564(), flags);
                        } else if (dist <= 1.6) {
                            // The eight neighbours of the beacon: the four edge-adjacent ones
                            // (distance 1) are gilded and the four diagonal ones (≈1.41) get the
                            // cap block.
                            world.method_8652(floorPos, Math.abs(dx) + Math.abs(dz) == 1 ? gilded : capBlock, flags);
                        } else if (bLevel == 2) {
                            world.method_8652(floorPos, capBlock, flags);
                        } else if (onGoldRing) {
                            world.method_8652(floorPos, gilded, flags);
                        } else if (bLevel == 1) {
                            world.method_8652(floorPos, floorBlood, flags);
                        } else {
                            // + binds tighter than &, so this tests bit 1 of dx+dz. Sums 0 and 1
                            // give brick and 2 and 3 give stone, forming diagonal bands two blocks
                            // wide.
                            class_2680 base = (dx + dz & 2) == 0 ? wallBrick : floorStone;
                            world.method_8652(floorPos, base, flags);
                        }
                    } else if (dist <= 30.0) {
                        // Inner wall ring with barred portcullis gates.
                        world.method_8652(new class_2338(dx, ARENA_Y, dz), wallBrick, flags);
                        // The wall fills y 81–86; in gate columns only the top row y 86 stays, as
                        // a lintel.
                        boolean gate = isPortcullisGateAngle(ang);
                        for (int y = ARENA_Y + 1; y <= ARENA_Y + 6; y++) {
                            class_2338 pos = new class_2338(dx, y, dz);
                            if (!gate || y > ARENA_Y + 5) {
                                class_2680 wallState;
                                // Channel columns use the cap block at full height. Elsewhere a
                                // stain appears where (dx+dz+y)&3 is 0, one block in four along
                                // each diagonal.
                                if (cascade) wallState = capBlock;
                                else if (y == ARENA_Y + 6) wallState = (dx + dz & 3) == 0
                                        ? floorBlood : floorStone;
                                else wallState = (dx + dz + y & 3) == 0 ? floorBlood : wallBrick;
                                world.method_8652(pos, wallState, flags);
                            } else if (dist >= 28.6 && dist <= 29.4 && y <= ARENA_Y + 4) {
                                // Bars fill only the middle band 28.6–29.4 for y 81–84, with air
                                // on both sides. They use flag 3 instead of the shared 2, which
                                // also notifies neighbouring blocks.
                                world.method_8652(pos, class_2246.field_10576.method_9564(), 3);
                            } else {
                                world.method_8652(pos, air, flags);
                            }
                        }
                    } else if (dist <= 36.2) {
                        // Seating that steps up toward the outer wall.
                        int step = Math.min(4, (int) Math.floor((dist - 30.0) * 0.85));
                        // The tier is min(4, floor((dist−30)·0.85)). Distance 33 gives floor(2.55)
                        // = 2 and a seat top at y 89; from about 34.71 it caps at 4, y 91.
                        int seatTopY = ARENA_Y + 7 + step;
                        for (int y = ARENA_Y; y <= seatTopY; y++) {
                            class_2338 pos = new class_2338(dx, y, dz);
                            // Solid brick up to two rows below the top; the top two rows form the
                            // seat surface, stained on channels.
                            if (y < seatTopY - 1) {
                                world.method_8652(pos, wallBrick, flags);
                            } else if (cascade) {
                                world.method_8652(pos, y == seatTopY ? capBlock : floorBlood, flags);
                            } else {
                                world.method_8652(pos,
                                        (dx + dz & 3) == 0 ? floorBlood : floorStone, flags);
                            }
                        }
                        // Gilded edge along the back of the top seats.
                        if (dist >= 35.4) {
                            // Uses the same heights and blocks as the outer wall's gilded and
                            // capping rows at y 99 and 100.
                            world.method_8652(new class_2338(dx, ARENA_Y + 19, dz), gilded, flags);
                            world.method_8652(new class_2338(dx, ARENA_Y + 20, dz), floorStone, flags);
                        }
                    } else {
                        // Outer wall: solid base, then piers and arched openings.
                        double rel = ang + Math.PI / 2.0;
                        // Wrapping rel into [0, 2π) keeps the phase below non-negative. There are
                        // 32 bays of π/16 around the circle, starting from north.
                        if (rel < 0) rel += 2 * Math.PI;
                        double baySpan = Math.PI / 16.0; // 11.25° per bay
                        double phase = (rel % baySpan) / baySpan;
                        // Piers cover 46% of each bay, centred on the bay boundaries. At radius 38
                        // a bay spans about 7.5 blocks: roughly 3.4 of pier and 4 of opening.
                        boolean isPier = phase < 0.23 || phase > 0.77;
                        for (int y = ARENA_Y; y <= ARENA_Y + 20; y++) {
                            class_2338 pos = new class_2338(dx, y, dz);
                            // Heights: y 80–91 solid, y 92–98 arcade, y 99 gilded, y 100 cap.
                            if (y < ARENA_Y + 12) {
                                world.method_8652(pos, cascade ? capBlock : wallBrick, flags);
                            } else if (y == ARENA_Y + 19) {
                                world.method_8652(pos, gilded, flags);
                            } else if (y == ARENA_Y + 20) {
                                world.method_8652(pos, floorStone, flags);
                            } else {
                                // arch openings narrow at the top row
                                boolean archOpening = !isPier && y <= ARENA_Y + 18
                                        && (y != ARENA_Y + 18 || phase >= 0.35 && phase <= 0.65);
                                // The top arcade row, y 98, stays open only for phase 0.35–0.65,
                                // which closes the corners into an arch; the rest of that row is
                                // brick.
                                if (archOpening) {
                                    world.method_8652(pos, air, flags);
                                } else if (y == ARENA_Y + 18 && !isPier) {
                                    world.method_8652(pos, wallBrick, flags);
                                } else {
                                    // Piers are pillar blocks, stained where a channel passes.
                                    world.method_8652(pos, cascade ? floorBlood : pillarBlock, flags);
                                }
                            }
                        }
                    }
                }
            }

            // Sixteen columns around the inner wall with gilded bases and tops.
            for (int i = 0; i < 16; i++) {
                // Columns sit at odd sixteenths of a turn from north and gates at multiples of
                // π/4, so each column lies π/16 from the nearest gate angle. Radius 27.5 puts them
                // on the floor just inside the inner wall.
                double ang = -Math.PI / 2.0 + (i + 0.5) * (Math.PI / 8.0);
                int cx = (int) Math.round(Math.cos(ang) * 27.5);
                int cz = (int) Math.round(Math.sin(ang) * 27.5);
                for (int y = ARENA_Y + 1; y <= ARENA_Y + 19; y++) {
                    // y 81–82 and y 98 are gilded and y 99 is a stone cap. Even-numbered columns
                    // get one stained block at y 83; the rest is pillar.
                    if (y <= ARENA_Y + 2 || y == ARENA_Y + 18) {
                        world.method_8652(new class_2338(cx, y, cz), gilded, flags);
                    } else if (y == ARENA_Y + 19) {
                        world.method_8652(new class_2338(cx, y, cz), floorStone, flags);
                    } else {
                        world.method_8652(new class_2338(cx, y, cz),
                                y == ARENA_Y + 3 && i % 2 == 0 ? floorBlood : pillarBlock, flags);
                    }
                }
                // plinth base and capping tiles flare the columns
                for (int ox = -1; ox <= 1; ox++) for (int oz = -1; oz <= 1; oz++) {
                    // Only the four edge neighbours are set, giving a plus-shaped plinth at y 81
                    // and a cap at y 99.
                    if (Math.abs(ox) + Math.abs(oz) != 1) continue;
                    world.method_8652(new class_2338(cx + ox, ARENA_Y + 1, cz + oz), floorStone, flags);
                    world.method_8652(new class_2338(cx + ox, ARENA_Y + 19, cz + oz), floorStone, flags);
                }
            }

            // Twenty-four braziers on gilded blocks along the top of the outer wall.
            for (int i = 0; i < 24; i++) {
                // Radius 38.6 falls in the outer-wall zone, so each brazier stands on its y 100
                // top: gilded block at y 101, brazier at y 102.
                double ang = -Math.PI / 2.0 + (i + 0.5) * (Math.PI / 12.0);
                int bx = (int) Math.round(Math.cos(ang) * 38.6);
                int bz = (int) Math.round(Math.sin(ang) * 38.6);
                world.method_8652(new class_2338(bx, ARENA_Y + 21, bz), gilded, flags);
                world.method_8652(new class_2338(bx, ARENA_Y + 22, bz), brazier, flags);
            }
            // This also overwrites the foundation block the main loop placed at (0, 79, 0).
            world.method_8652(VERSION_MARKER_POS, gilded, flags);
        }
    }

    /**
     * Per-tick update: rescues players who fell below the arena and spawns
     * ambient particles.
     */
    public static void tick(MinecraftServer server) {
        class_3218 colosseum = server.method_3847(COLOSSEUM_KEY);
        if (colosseum == null) return;
        List<class_3222> players = colosseum.method_18456();
        // An empty arena skips both rescue and particles.
        if (players.isEmpty()) return;
        long time = colosseum.method_8510();

        // Players who fell off the arena are brought back to the center.
        for (class_3222 p : players) {
            // y 55 is 25 below the floor. A rescued player keeps their yaw and pitch, lands at y
            // 81.2, loses motion and fall distance, and gets a 60-tick effect.
            if (p.method_23318() < 55.0) {
                p.method_48105(colosseum, 0.5, ARENA_Y + 1.2, 0.5, Set.of(), p.method_36454(), p.method_36455());
                p.method_18799(class_243.field_1353);
                p.field_6017 = 0f;
                p.method_6092(new class_1293(class_1294.field_5906, 60, 0, false, false));
                // The burst and sound repeat for each player rescued in the same tick.
                colosseum.method_14199(ExampleMod.DRAGON_FIRE, 0.5, ARENA_Y + 2.0, 0.5, 20, 0.6, 0.8, 0.6, 0.05);
                colosseum.method_43128(null, 0.5, ARENA_Y + 2.0, 0.5, class_3417.field_14879, class_3419.field_15248, 1.4f, 0.7f);
                p.method_7353(class_2561.method_43470("§4✦ §cBlood Rift Rescue §7returned you to the arena center!"), true);
            }
        }
        // Rescue runs every tick, but particles only on world times divisible by 4: five times a
        // second at 20 ticks per second.
        if (time % 4L != 0L) return;

        // Every 4 ticks: smoke and alternating fire over the braziers.
        for (int i = 0; i < 24; i++) {
            double ang = -Math.PI / 2.0 + (i + 0.5) * (Math.PI / 12.0);
            // These must match the brazier positions computed in ensureArenaBuilt, or the particles drift
            // off the braziers.
            double bx = Math.round(Math.cos(ang) * 38.6) + 0.5;
            double bz = Math.round(Math.sin(ang) * 38.6) + 0.5;
            // Smoke starts at y 103.15, just above the brazier block at y 102.
            colosseum.method_14199(class_2398.field_11240,
                    bx, ARENA_Y + 23.15, bz, 2, 0.18, 0.25, 0.18, 0.02);
            // Adding time/4 to i alternates fire between neighbouring braziers and flips the
            // pattern every 4-tick step, so half of them flare at once.
            if ((i + (int) (time / 4L)) % 2 == 0) {
                colosseum.method_14199(ExampleMod.DRAGON_FIRE,
                        bx, ARENA_Y + 23.4, bz, 1, 0.22, 0.45, 0.22, 0.03);
            }
        }
        // Particles where the blood channels meet the inner wall.
        for (double ang : BLOOD_CASCADE_ANGLES) {
            // Radius 29 is the middle of the inner wall ring (28–30), where each channel's stained
            // wall column stands.
            double rx = Math.cos(ang) * 29.0 + 0.5;
            double rz = Math.sin(ang) * 29.0 + 0.5;
            colosseum.method_14199(class_2398.field_18304, rx, ARENA_Y + 5.5, rz, 1, 0.35, 0.5, 0.35, 0.0);
        }
        // Ambient particles spread over the whole arena.
        colosseum.method_14199(class_2398.field_22248, 0.5, ARENA_Y + 6.0, 0.5, 4, 20.0, 4.0, 20.0, 0.01);
    }
}
