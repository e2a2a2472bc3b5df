/*
 * Manages one arena dimension. enterSanctum makes sure the dimension loads, builds the arena if
 * the beacon block is missing from the pedestal, saves a return point for each living player near
 * the activating beacon, and teleports them in. exitSanctum uses up that return point, or sends
 * the player to the overworld spawn if there is no usable point. tick runs the arena hazards while
 * players are present: looping particles, fall rescue, pad and jump-ring effects, and a geyser
 * that warns for 30 ticks before it fires. Return points and geyser state are static, so every
 * player and every call share them.
 */
package com.example.world;

import com.example.ExampleMod;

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
 * Shattered Sanctum arena dimension: handles party entry and exit, arena
 * construction, fall rescue and the local hazard field.
 */
public final class ShatteredSanctumManager {

    private ShatteredSanctumManager() {}

    /**
     * Both enterSanctum and tick allow for the server returning no world for this key: the first
     * tells the player, the second does nothing.
     */
    public static final class_5321<class_1937> SANCTUM_KEY =
            class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_60655("modid", "shattered_sanctum"));

    private static final int ARENA_Y = 80;
    /**
     * The pedestal block sits one above the floor layer. buildArena checks it to decide whether
     * the arena already exists.
     */
    private static final class_2338 PEDESTAL_POS = new class_2338(0, ARENA_Y + 1, 0);

    private record ReturnPoint(class_5321<class_1937> dim, double x, double y, double z, float yaw, float pitch) {}
    /**
     * Keyed by player UUID. Entering again replaces the earlier point, and exiting removes it, so
     * a stored point is used at most once.
     */
    private static final Map<UUID, ReturnPoint> RETURN_POINTS = new HashMap<>();

    // Anti-gravity pads at the four radius-16 marks
    private static final class_243[] ANTI_GRAV_PADS = {
            new class_243(16.5D, ARENA_Y + 1.0D, 0.5D),
            new class_243(-15.5D, ARENA_Y + 1.0D, 0.5D),
            new class_243(0.5D, ARENA_Y + 1.0D, 16.5D),
            new class_243(0.5D, ARENA_Y + 1.0D, -15.5D)
    };

    // Jump rings that launch players toward the centre
    private static final class_243[] JUMP_RINGS = {
            new class_243(24.5D, ARENA_Y + 5.5D, 24.5D),
            new class_243(-23.5D, ARENA_Y + 5.5D, 24.5D),
            new class_243(24.5D, ARENA_Y + 5.5D, -23.5D),
            new class_243(-23.5D, ARENA_Y + 5.5D, -23.5D)
    };

    /**
     * geyserTimer counts down only while no geyser is pending, so the first geyser is scheduled
     * after 140 ticks with players present.
     */
    private static int geyserTimer = 140;
    private static int geyserTelegraphTicks = 0;
    /**
     * Not null only between scheduling a geyser and its launch.
     */
    private static class_243 geyserPos = null;

    // ---------------------------------------------------------------- portal

    public static void enterSanctum(class_3222 player, class_2338 beaconPos) {
        // Only living players within 6 blocks of the beacon's block box are moved. The caller is
        // not added separately, so a caller outside that box stays behind even if others are
        // moved.
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_3218 sanctum = server.method_3847(SANCTUM_KEY);
        if (sanctum == null) {
            player.method_7353(class_2561.method_43470("§c✖ The Shattered Sanctum dimension failed to load."), true);
            return;
        }
        // Building runs before any teleport, so arrivals land on a finished floor.
        buildArena(sanctum); // idempotent

        class_3218 originWorld = player.method_51469();
        List<class_3222> party = originWorld.method_8390(class_3222.class,
                new class_238(beaconPos).method_1014(6.0D), class_3222::method_5805);

        originWorld.method_14199(ExampleMod.VOID_RIFT, beaconPos.method_10263() + 0.5D, beaconPos.method_10264() + 1.5D,
                beaconPos.method_10260() + 0.5D, 35, 1.0D, 1.4D, 1.0D, 0.06D);
        originWorld.method_43128(null, beaconPos.method_10263() + 0.5D, beaconPos.method_10264() + 1.0D,
                beaconPos.method_10260() + 0.5D, class_3417.field_14716, class_3419.field_15248, 1.4F, 0.85F);

        for (class_3222 p : party) {
            // The return point is saved before the teleport, so it records where the player stood
            // and faced before entering.
            RETURN_POINTS.put(p.method_5667(), new ReturnPoint(originWorld.method_27983(), p.method_23317(),
                    p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455()));
            // Everyone lands at the same point, 20 blocks from the pedestal on +Z, with yaw 180.
            p.method_48105(sanctum, 0.5D, ARENA_Y + 1.2D, 20.5D, Set.of(), 180.0F, 0.0F);
            // The same float is set to zero after every teleport or launch in this class, here and
            // in exit, rescue, jump rings and geyser.
            p.field_6017 = 0.0F;
            p.field_13987.method_14364(new class_5905(12, 70, 20));
            p.field_13987.method_14364(new class_5904(
                    class_2561.method_43470("§b§l✦ THE SHATTERED SANCTUM ✦")));
            p.field_13987.method_14364(new class_5903(
                    class_2561.method_43470("§dOffer a Core at the central Beacon, or touch it empty-handed to return")));
            // Played once per party member at the shared arrival point, so a larger party plays it
            // more times.
            sanctum.method_43128(null, 0.5D, ARENA_Y + 1.2D, 20.5D, class_3417.field_14879,
                    class_3419.field_15248, 1.5F, 0.8F);
        }
    }

    public static void exitSanctum(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        // The point is removed even if its world can't be loaded, so a failed lookup can't be
        // retried.
        ReturnPoint rp = RETURN_POINTS.remove(player.method_5667());
        class_3218 targetWorld = rp != null ? server.method_3847(rp.dim()) : null;
        if (targetWorld != null) {
            player.method_48105(targetWorld, rp.x(), rp.y(), rp.z(), Set.of(), rp.yaw(), rp.pitch());
        } else {
            // Fallback when there is no record or its world is gone: the centre of the overworld
            // spawn block, one block up, with zero rotation.
            class_3218 overworld = server.method_30002();
            class_2338 spawn = overworld.method_43126();
            player.method_48105(overworld, spawn.method_10263() + 0.5D, spawn.method_10264() + 1.0D, spawn.method_10260() + 0.5D,
                    Set.of(), 0.0F, 0.0F);
        }
        player.field_6017 = 0.0F;
        player.method_7353(class_2561.method_43470("§b✦ §7Returned from The Shattered Sanctum."), true);
    }

    // ---------------------------------------------------------------- arena build

    private static void buildArena(class_3218 world) {
        // The check rests on this one block: if the beacon at the pedestal is gone, the next entry
        // rewrites the whole arena, replacing any blocks placed inside its footprint.
        if (world.method_8320(PEDESTAL_POS).method_27852(ExampleMod.RIFT_BEACON)) return; // already built
        final int radius = 25;

        // Island floor: layered disc with a rim wall and two decorative rings
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                double dist = Math.hypot(dx, dz);
                // The disc covers every column within 25.3 blocks of the origin.
                if (dist > radius + 0.3D) continue;
                class_2338 floor = new class_2338(dx, ARENA_Y, dz);
                // Layers under the floor get thinner toward the edge. A column 10 blocks out gets
                // 4, one 15 out gets 3, one 22 out gets 2, and the lowest layer uses a different
                // block.
                int depth = dist < 12.0D ? 4 : (dist < 20.0D ? 3 : 2);
                for (int d = 1; d <= depth; d++) {
                    world.method_8652(floor.method_10087(d),
                            (d == depth ? class_2246.field_10471 : class_2246.field_10540).method_9564(), 3);
                }
                // The rim takes every column beyond 23.5 blocks, before any ring or pattern test.
                if (dist > radius - 1.5D) {
                    world.method_8652(floor, class_2246.field_23880.method_9564(), 3);
                } else if (Math.abs(dist - 16.0D) < 0.9D || Math.abs(dist - 8.0D) < 0.7D) {
                    world.method_8652(floor, class_2246.field_22423.method_9564(), 3);
                } else if (Math.abs(dx) > 1 && Math.abs(dz) > 1) {
                    // The & 3 test also works for negative sums, because two's complement masking
                    // gives 0 to 3. For example, (2, 2) gives 4 & 3 = 0 and (-3, -1) gives -4 & 3
                    // = 0.
                    world.method_8652(floor, ((dx + dz) & 3) == 0 ? class_2246.field_10540.method_9564()
                            : class_2246.field_23873.method_9564(), 3);
                } else {
                    // Reached only on the cross-shaped strips where |dx| or |dz| is at most 1.
                    // These alternate by the parity of dx + dz.
                    world.method_8652(floor, ((dx + dz) & 1) == 0 ? class_2246.field_10505.method_9564()
                            : class_2246.field_23874.method_9564(), 3);
                }
            }
        }

        // Anti-gravity pads at the four radius-16 marks
        int[][] padCenters = {{16, 0}, {-16, 0}, {0, 16}, {0, -16}};
        // Each pad is a 3x3 patch that overwrites the radius-16 ring there, with a different block
        // at its centre.
        for (int[] center : padCenters) {
            for (int ox = -1; ox <= 1; ox++) {
                for (int oz = -1; oz <= 1; oz++) {
                    class_2338 pos = new class_2338(center[0] + ox, ARENA_Y, center[1] + oz);
                    world.method_8652(pos, (ox == 0 && oz == 0 ? class_2246.field_10174
                            : class_2246.field_27159).method_9564(), 3);
                }
            }
        }

        // Central Rift Beacon pedestal
        for (int ox = -2; ox <= 2; ox++) {
            for (int oz = -2; oz <= 2; oz++) {
                // A 5x5 square without its four corners, 21 floor blocks in all, laid over the
                // cross strips around the origin.
                if (Math.abs(ox) == 2 && Math.abs(oz) == 2) continue;
                world.method_8652(new class_2338(ox, ARENA_Y, oz), class_2246.field_22423.method_9564(), 3);
            }
        }
        world.method_8652(PEDESTAL_POS, ExampleMod.RIFT_BEACON.method_9564(), 3);

        // Four corner pillars
        int[][] pillars = {{18, 18}, {-18, 18}, {18, -18}, {-18, -18}};
        // (18, 18) is about 25.46 blocks from the origin, just past the 25.3 disc edge, so these
        // columns have no floor beneath them. Each pillar runs from 81 to 87, with a different
        // block on top and another at 88.
        for (int[] pl : pillars) {
            for (int h = 1; h <= 7; h++) {
                world.method_8652(new class_2338(pl[0], ARENA_Y + h, pl[1]),
                        (h == 7 ? class_2246.field_10174 : class_2246.field_10505).method_9564(), 3);
            }
            world.method_8652(new class_2338(pl[0], ARENA_Y + 8, pl[1]), class_2246.field_10455.method_9564(), 3);
        }

        // Eight floating platforms on a radius-34 ring
        for (int i = 0; i < 8; i++) {
            // The 22.5° offset places the platforms between the pad axes. Example: i = 0 gives
            // cos·34 ≈ 31.4 and sin·34 ≈ 13.0, so the centre is (31, 13).
            double ang = (Math.PI / 4.0D) * i + Math.PI / 8.0D;
            int ax = (int) Math.round(Math.cos(ang) * 34.0D);
            int az = (int) Math.round(Math.sin(ang) * 34.0D);
            // Heights repeat as 83, 86, 89 through the eight platforms.
            int ay = ARENA_Y + 3 + (i % 3) * 3;
            for (int dx = -3; dx <= 3; dx++) {
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dz = -3; dz <= 3; dz++) {
                        // Ellipsoid test with the vertical axis squashed. At dy = ±2, only the
                        // centre column and its four neighbours pass (8 + dx² + dz² ≤ 9), which
                        // gives a rounded top and bottom.
                        if (dx * dx + dy * dy * 2 + dz * dz > 9) continue;
                        class_2338 bp = new class_2338(ax + dx, ay + dy, az + dz);
                        world.method_8652(bp, (dy >= 1 ? class_2246.field_10462
                                : class_2246.field_10540).method_9564(), 3);
                    }
                }
            }
            // These three blocks stack from ay + 2, replacing the ellipsoid's top centre block
            // with a small spire.
            world.method_8652(new class_2338(ax, ay + 2, az), class_2246.field_27159.method_9564(), 3);
            world.method_8652(new class_2338(ax, ay + 3, az), class_2246.field_27159.method_9564(), 3);
            world.method_8652(new class_2338(ax, ay + 4, az), class_2246.field_10174.method_9564(), 3);
        }
    }

    // ---------------------------------------------------------------- hazard tick

    public static void tick(MinecraftServer server) {
        // Returns early when the dimension is missing or empty, so the geyser timers freeze until
        // someone is inside.
        class_3218 sanctum = server.method_3847(SANCTUM_KEY);
        if (sanctum == null) return;
        List<class_3222> players = sanctum.method_18456();
        if (players.isEmpty()) return; // no hazards while the sanctum is empty

        long time = sanctum.method_8510();

        // Constant hazard visuals (cheap, always on)
        if (time % 4 == 0) {
            // Pad particles play every 4th tick, and jump-ring particles play every 5th tick
            // below.
            for (class_243 pad : ANTI_GRAV_PADS) {
                sanctum.method_14199(ExampleMod.MANA_SURGE, pad.field_1352, pad.field_1351 + 0.3D, pad.field_1350,
                        2, 0.7D, 0.2D, 0.7D, 0.08D);
                sanctum.method_14199(class_2398.field_11207, pad.field_1352, pad.field_1351 + 0.2D, pad.field_1350,
                        1, 0.5D, 0.4D, 0.5D, 0.05D);
            }
        }
        if (time % 5 == 0) {
            for (class_243 ring : JUMP_RINGS) {
                for (int i = 0; i < 8; i++) {
                    // Eight points, 45° apart, on a circle of radius 2 in the X-Y plane. The
                    // circle turns 0.15 radians per tick and is sampled every 5th tick.
                    double ang = time * 0.15D + i * (Math.PI / 4.0D);
                    sanctum.method_14199(ExampleMod.VOID_RIFT, ring.field_1352 + Math.cos(ang) * 2.0D,
                            ring.field_1351 + Math.sin(ang) * 2.0D, ring.field_1350, 1, 0, 0, 0, 0);
                }
            }
        }

        for (class_3222 player : players) {
            // Fall rescue: players dropping below the arena are returned to it
            if (player.method_23318() < ARENA_Y - 28.0D) {
                // Rescue starts 28 blocks under the floor, below Y 52. It places the player 6
                // blocks from the pedestal on +Z and keeps their rotation. The continue skips the
                // pad and ring checks for that player this tick.
                player.method_48105(sanctum, 0.5D, ARENA_Y + 1.5D, 14.5D, Set.of(),
                        player.method_36454(), player.method_36455());
                player.field_6017 = 0.0F;
                player.method_6092(new class_1293(class_1294.field_5906, 60, 0, false, false));
                sanctum.method_14199(ExampleMod.WARP_FLASH, 0.5D, ARENA_Y + 2.0D, 14.5D, 16, 0.6D, 0.8D, 0.6D, 0.05D);
                sanctum.method_43128(null, 0.5D, ARENA_Y + 2.0D, 14.5D,
                        class_3417.field_14879, class_3419.field_15248, 1.5F, 0.9F);
                player.method_7353(class_2561.method_43470("§d✦ §bSanctum Rift Rescue §7returned you to the arena!"), true);
                continue;
            }

            // Anti-gravity pads: status effects while standing near one
            for (class_243 pad : ANTI_GRAV_PADS) {
                // Every pad is checked on its own, and the effects are applied again on each tick
                // in range. Their 28 and 80 tick durations let them last a little after the player
                // leaves. The sound plays only on ticks divisible by 10.
                if (player.method_19538().method_1025(pad) < 4.5D) {
                    player.method_6092(new class_1293(class_1294.field_5902, 28, 1, false, false));
                    player.method_6092(new class_1293(class_1294.field_5906, 80, 0, false, false));
                    if (time % 10 == 0) {
                        sanctum.method_43128(null, pad.field_1352, pad.field_1351, pad.field_1350, class_3417.field_26980,
                                class_3419.field_15256, 1.0F, 1.4F);
                    }
                }
            }

            // Jump rings: velocity launch toward the centre + fall immunity
            for (class_243 ring : JUMP_RINGS) {
                if (player.method_19538().method_1025(ring) < 9.0D) {
                    // The direction to the centre is flattened to horizontal, normalised and
                    // scaled to 1.35. Example: a player at (24.5, y, 24.5) gets roughly (-0.955,
                    // 0.85, -0.955).
                    class_243 toCenter = new class_243(0.5D - player.method_23317(), 0.0D, 0.5D - player.method_23321())
                            .method_1029().method_1021(1.35D);
                    // This fires on every tick the player stays within range of a ring, so each of
                    // those ticks sets the velocity again.
                    player.method_18800(toCenter.field_1352, 0.85D, toCenter.field_1350);
                    player.field_6037 = true;
                    player.field_6017 = 0.0F;
                    player.method_6092(new class_1293(class_1294.field_5913, 100, 2, false, false));
                    player.method_6092(new class_1293(class_1294.field_5904, 100, 1, false, false));
                    player.method_6092(new class_1293(class_1294.field_5906, 80, 0, false, false));
                    sanctum.method_14199(ExampleMod.WARP_FLASH, ring.field_1352, ring.field_1351, ring.field_1350,
                            12, 0.8D, 0.8D, 0.8D, 0.04D);
                    sanctum.method_43128(null, ring.field_1352, ring.field_1351, ring.field_1350, class_3417.field_14891,
                            class_3419.field_15256, 1.4F, 1.6F);
                }
            }
        }

        // Void geyser: telegraph ring, then an upward launch
        if (geyserTelegraphTicks > 0 && geyserPos != null) {
            // The warning ring of 12 points, 2.6 blocks out, is drawn every 3rd tick of the
            // 30-tick countdown.
            geyserTelegraphTicks--;
            if (geyserTelegraphTicks % 3 == 0) {
                for (int i = 0; i < 12; i++) {
                    double ang = (Math.PI * 2.0D) * i / 12.0D;
                    sanctum.method_14199(ExampleMod.VOID_RIFT, geyserPos.field_1352 + Math.cos(ang) * 2.6D,
                            ARENA_Y + 1.15D, geyserPos.field_1350 + Math.sin(ang) * 2.6D, 1, 0, 0.05D, 0, 0);
                }
            }
            if (geyserTelegraphTicks == 0) {
                // Draws a particle column from the floor to about 12 blocks up at the geyser
                // point.
                for (double y = 0.0D; y <= 12.0D; y += 0.6D) {
                    sanctum.method_14199(ExampleMod.MANA_SURGE, geyserPos.field_1352, ARENA_Y + 1.0D + y,
                            geyserPos.field_1350, 3, 0.6D, 0.2D, 0.6D, 0.15D);
                    sanctum.method_14199(ExampleMod.ASTRAL_BLAST, geyserPos.field_1352, ARENA_Y + 1.0D + y,
                            geyserPos.field_1350, 1, 0.4D, 0.2D, 0.4D, 0.05D);
                }
                sanctum.method_43128(null, geyserPos.field_1352, ARENA_Y + 1.0D, geyserPos.field_1350,
                        class_3417.field_49049.comp_349(), class_3419.field_15256, 2.0F, 0.7F);
                for (class_3222 player : players) {
                    if (player.method_19538().method_1025(geyserPos) < 12.0D) {
                        // Adds 1.45 to upward velocity, unlike the jump rings, which set the whole
                        // velocity.
                        player.method_5762(0.0D, 1.45D, 0.0D);
                        player.field_6037 = true;
                        player.field_6017 = 0.0F;
                        player.method_6092(new class_1293(class_1294.field_5906, 90, 0, false, false));
                        player.method_7353(class_2561.method_43470("§b§l✦ §3Void Geyser §flaunches you skyward!"), true);
                    }
                }
                // Clearing the position ends this phase. geyserTimer was already reset when this
                // geyser was scheduled, so the next one follows 150 to 219 ticks later.
                geyserPos = null;
            }
        } else {
            if (--geyserTimer <= 0) {
                // Draws a new interval and a position 9 to 21 blocks from the origin at a random
                // angle. The position is not snapped to block centres, so it can land on the
                // pedestal area or the pads.
                geyserTimer = 150 + sanctum.field_9229.method_43048(70);
                double ang = sanctum.field_9229.method_43058() * Math.PI * 2.0D;
                double dist = 9.0D + sanctum.field_9229.method_43058() * 12.0D;
                geyserPos = new class_243(Math.cos(ang) * dist, ARENA_Y + 1.0D, Math.sin(ang) * dist);
                geyserTelegraphTicks = 30;
            }
        }

    }
}
