/*
 * Runs the Grimoire's spell effects on the server: some casts act at once, and others queue an
 * Active record that is advanced one step per server tick. The public cast methods either apply
 * their effect immediately or append an entry to the shared static ACTIVE list. tick must be
 * called every server tick: it first runs the Aegis shield pass over AEGIS_UNTIL (orbit sparks and
 * projectile reflection), then ages each queued entry and dispatches it by Kind to its private
 * tick method. isHostileTarget decides who every damaging effect may hit, and distToSegment shapes
 * the beam-style hit tests.
 */
package com.example.item;

import com.example.ExampleMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Cosmic spell effects cast by the Grimoire. Multi-tick spells are
 * simulated server-side in an own queue advanced by {@link #tick},
 * with particle trails and stacked sounds.
 */
public final class GrimoireSpells {
    /**
     * Never instantiated; every entry point is static, and all spell state lives in the two static
     * collections below.
     */
    private GrimoireSpells() {}

    /**
     * Selects which private tick method tick dispatches an entry to; MINI_COMET entries are
     * created only by an upgraded meteor's impact, never by a public cast method.
     */
    private enum Kind { METEOR, MINI_COMET, SINGULARITY, DECOY, SUPERNOVA, RIFT_WAVE }

    /** Active simulated spell entry. */
    private static final class Active {
        /**
         * Captured at cast time; each tick method spawns particles and queries entities in this
         * world, not in the owner's current one.
         */
        final class_3218 world;
        final Kind kind;
        /**
         * The meaning of pos depends on the kind: meteor target, comet homing target, singularity
         * centre, decoy spot or rift wave front. start is the interpolation origin for meteor and
         * comet, and dir is the comet's control-point offset or the rift wave's heading.
         */
        class_243 pos, start, dir;
        /**
         * Kept as a UUID and resolved through the world on every tick, so the owner lookup can
         * return null; most tick methods then fall back to an unattributed damage source.
         */
        final UUID owner;
        /**
         * Lifetime in ticks; tick removes the entry as soon as age reaches this value.
         */
        final int duration;
        final boolean upgraded;
        /**
         * tick increments this before calling the kind's method, so the first step sees 1 and the
         * final step sees exactly duration.
         */
        int age = 0;

        Active(class_3218 world, Kind kind, class_243 pos, class_243 start,
        class_243 dir, UUID owner, int duration, boolean upgraded) {
            this.world = world; this.kind = kind; this.pos = pos; this.start = start;
            this.dir = dir; this.owner = owner; this.duration = duration; this.upgraded = upgraded;
        }
    }

    /**
     * Cast methods append here and tick iterates and removes entries; entries created during that
     * iteration go through a separate list instead.
     */
    private static final List<Active> ACTIVE = new ArrayList<>();
    /** Aegis of the Cosmos shield end-times (game time), per owner UUID. Server side only. */
    private static final Map<UUID, Long> AEGIS_UNTIL = new HashMap<>();

    /**
     * All durations are in server ticks at 20 per second, e.g. SINGULARITY_TICKS 75 is 3.75 s and
     * AEGIS_DURATION_TICKS 200 is the 10 s that castAegis announces.
     */
    private static final int METEOR_FALL_TICKS = 22;
    private static final int MINI_COMET_TICKS = 18;
    private static final int SINGULARITY_TICKS = 75;
    private static final int DECOY_TICKS = 65;
    private static final int AEGIS_DURATION_TICKS = 200;
    private static final int SUPERNOVA_TICKS = 26;
    private static final int RIFT_WAVE_TICKS = 18;

    // =========================================================
    // AEGIS (server-side shield check)
    // =========================================================
    public static boolean isAegisActive(class_1657 player) {
        // A player with no entry gets null here and so reads as unshielded.
        Long until = AEGIS_UNTIL.get(player.method_5667());
        // Compares the player's current world time with the stored end time, so an expired entry
        // already reads false before tick prunes it.
        return until != null && player.method_37908().method_8510() < until;
    }

    // =========================================================
    // METEOR STRIKE  (Cluster Rift Meteor when upgraded)
    // =========================================================
    public static boolean castMeteor(class_3218 w, class_1657 p, boolean clusterUpgraded) {
        // Casts a 64-block look ray; a miss and a hit choose the landing point differently below.
        class_239 hit = p.method_5745(64.0, 1.0f, false);
        class_243 target;
        if (hit.method_17783() == class_239.class_240.field_1333) {
            // On a miss, a point 40 blocks ahead of the eyes is used, and its height is then
            // replaced with the top surface of that column.
            class_243 far = p.method_33571().method_1019(p.method_5720().method_1021(40));
            // Math.floor rather than a plain cast keeps negative coordinates in the right column:
            // -3.2 floors to -4, while (int) would give -3.
            int top = w.method_8624(class_2902.class_2903.field_13197, (int) Math.floor(far.field_1352),
                    (int) Math.floor(far.field_1350));
            target = new class_243(far.field_1352, top, far.field_1350);
        } else {
            target = hit.method_17784();
        }

        class_243 look = p.method_5720();
        // The horizontal length is clamped to 0.001 so that looking straight up or down cannot
        // divide by zero; in that case x and z are 0 and the start sits directly above the target.
        double hLen = Math.max(0.001, Math.sqrt(look.field_1352 * look.field_1352 + look.field_1350 * look.field_1350));
        // The meteor starts 15 blocks behind the target, opposite the horizontal look, and 36
        // blocks up; looking along +x gives start = target + (-15, 36, 0), so it falls toward and
        // away from the caster.
        class_243 start = target.method_1031(-look.field_1352 / hLen * 15.0, 36.0, -look.field_1350 / hLen * 15.0);
        w.method_14199(ExampleMod.VOID_RIFT, start.field_1352, start.field_1351, start.field_1350, 25, 1.8, 0.5, 1.8, 0.04);
        w.method_14199(ExampleMod.WARP_FLASH, start.field_1352, start.field_1351, start.field_1350, 8, 1.0, 0.5, 1.0, 0.02);

        // pos holds the fixed impact point and start the sky point; tickMeteor interpolates
        // between them and detonates on its 22nd step.
        ACTIVE.add(new Active(w, Kind.METEOR, target, start, class_243.field_1353, p.method_5667(), METEOR_FALL_TICKS, clusterUpgraded));

        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                class_3417.field_14858, class_3419.field_15248, 1.6f, 0.7f);
        w.method_43128(null, target.field_1352, target.field_1351, target.field_1350,
                class_3417.field_23116, class_3419.field_15248, 2.5f, 0.60f);
        // The text only differs by upgrade; the later true argument shows it above the hotbar
        // rather than in chat.
        String msg = clusterUpgraded
                ? "§6§l☄ §eA Cluster Rift Meteor tears through the heavens!"
                : "§6§l☄ §eA celestial rift meteor tears through the heavens!";
        p.method_7353(class_2561.method_43470(msg), true);
        // Always succeeds once cast, unlike castBlink, which can return false.
        return true;
    }

    // =========================================================
    // EVASION — Rift Blink + Decoy (+ Phasing Blink upgrade)
    // =========================================================
    public static boolean castBlink(class_3218 w, class_3222 p, boolean phasingUpgraded) {
        // Origin is the feet position; the landing search, trail, decoys and damage sweep all use
        // it before the teleport at the end.
        class_243 origin = p.method_19538();
        class_243 look = p.method_5720();
        class_243 dest = null;
        // Find a safe landing spot: require free space for the player's box
        // at feet level, one above or one below, and a clear line of sight,
        // so you can never blink into or through solid blocks.
        for (double dist = 12.0; dist >= 1.5; dist -= 0.5) {
            // Distances run from 12 down to 1.5 in 0.5 steps (22 distances), so the first
            // acceptable candidate is also the farthest one.
            class_243 cand = origin.method_1019(look.method_1021(dist));
            // At each distance, feet level is tried first, then one block up, then one block down.
            for (double dy : new double[]{0.0, 1.0, -1.0}) {
                class_243 c = cand.method_1031(0.0, dy, 0.0);
                // Shifts the player's current box by the candidate offset, so the collision test
                // checks the exact volume the player would occupy there.
                class_238 moved = p.method_5829().method_997(c.method_1020(origin));
                // Any block or entity collision in that box rejects the candidate.
                if (!w.method_8587(p, moved)) {
                    continue;
                }
                class_243 eyeFrom = p.method_33571();
                // The sight check targets the eye height at the candidate, so a wall between the
                // current eyes and the future eyes blocks the warp even when the box itself is
                // free.
                class_243 eyeTo = c.method_1031(0.0, p.method_5751(), 0.0);
                class_239 los = w.method_17742(new class_3959(eyeFrom, eyeTo,
                        class_3959.class_3960.field_17558, class_3959.class_242.field_1348, p));
                // Only a ray that reaches its end without a block hit accepts the spot.
                if (los.method_17783() == class_239.class_240.field_1333) {
                    dest = c;
                    break;
                }
            }
            // Stops the outer distance loop once the inner height loop has found a spot.
            if (dest != null) {
                break;
            }
        }
        // With no spot found, nothing is drawn, damaged or moved, and the caster only gets the
        // blocked message.
        if (dest == null) {
            p.method_7353(class_2561.method_43470("§c✖ The rift is blocked — no space to warp."), true);
            return false;
        }

        // --- Rift ring at the origin ---
        spawnVerticalRiftRing(w, origin.method_1031(0.0, 1.0, 0.0), look, 1.3);

        // --- ASTRAL BLINK TRAIL ---
        // A twin braid of energy spirals the straight path between origin and
        // destination, so the whole warp arcs across the screen.
        class_243 pathVec = dest.method_1020(origin);
        // side is the path crossed with world up, a horizontal vector perpendicular to the warp,
        // used for the helix and for the second decoy.
        class_243 up = new class_243(0.0, 1.0, 0.0);
        class_243 side = pathVec.method_1036(up);
        // A purely vertical path makes the cross product nearly zero, so a fixed x axis is used
        // instead of normalizing a zero vector.
        if (side.method_1027() < 1.0E-4) {
            side = new class_243(1.0, 0.0, 0.0);
        } else {
            side = side.method_1029();
        }
        // 33 samples from t = 0 to t = 1 inclusive, lifted one block to chest height.
        for (int i = 0; i <= 32; i++) {
            double t = i / 32.0;
            class_243 pt = origin.method_35590(dest, t).method_1031(0.0, 1.0, 0.0);
            // 6π over the path gives three full turns; the radius 0.45·sin(πt) is 0 at both ends
            // and peaks at 0.45 mid-path, so the braid pinches at origin and destination.
            double helixAng = t * Math.PI * 6.0;
            double rad = 0.45 * Math.sin(t * Math.PI);
            class_243 h1 = pt.method_1019(side.method_1021(Math.cos(helixAng) * rad))
                    .method_1031(0.0, Math.sin(helixAng) * rad, 0.0);
            // h2 uses the negated offsets, which places it half a turn from h1 so the two strands
            // stay opposite each other.
            class_243 h2 = pt.method_1019(side.method_1021(-Math.cos(helixAng) * rad))
                    .method_1031(0.0, -Math.sin(helixAng) * rad, 0.0);
            w.method_14199(ExampleMod.MANA_SPARK, h1.field_1352, h1.field_1351, h1.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
            w.method_14199(ExampleMod.VOID_RUNE, h2.field_1352, h2.field_1351, h2.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
            // Even samples only, i.e. 17 of the 33 points, get the heavier centre-line particles.
            if (i % 2 == 0) {
                w.method_14199(ExampleMod.WARP_FLASH, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.1, 0.25, 0.1, 0.0);
                w.method_14199(ExampleMod.RIFT_SHADOW, pt.field_1352, pt.field_1351, pt.field_1350, 2, 0.2, 0.4, 0.2, 0.01);
                w.method_14199(class_2398.field_23190, pt.field_1352, pt.field_1351, pt.field_1350, 3, 0.15, 0.4, 0.15, 0.04);
            }
        }

        // --- SPATIOTEMPORAL SHATTER: rip the whole path open behind you ---
        class_1282 src = w.method_48963().method_48815(p, p);
        // A box around the whole path, padded by 2.2, gathers candidates cheaply before the exact
        // distance test.
        class_238 sweep = new class_238(origin, dest).method_1014(2.2);
        for (class_1309 e2 : w.method_8390(class_1309.class, sweep, e -> isHostileTarget(e, p))) {
            class_243 c = e2.method_19538().method_1031(0.0, e2.method_17682() * 0.5, 0.0);
            // Distance is measured from each target's mid-height to the path lifted one block, so
            // the hit zone is a capsule around the warp line.
            double d = GrimoireSpells.distToSegment(c, origin.method_1031(0.0, 1.0, 0.0), dest.method_1031(0.0, 1.0, 0.0));
            // Example: a mob standing 2 blocks to the side of the midpoint is inside 2.3 and is
            // hit; the same mob at 3 blocks is skipped.
            if (d <= 2.3) {
                // The hit uses a damage source built from the caster, then a 60-tick status effect
                // at amplifier 2.
                e2.method_5643(src, 14.0f);
                e2.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                w.method_14199(ExampleMod.COSMIC_SHARD, c.field_1352, c.field_1351, c.field_1350, 14, 0.35, 0.45, 0.35, 0.18);
                w.method_14199(ExampleMod.BLADE_GLINT, c.field_1352, c.field_1351, c.field_1350, 6, 0.25, 0.35, 0.25, 0.05);
            }
        }

        // --- Spawn shadow decoy(s) ---
        ACTIVE.add(new Active(w, Kind.DECOY, origin, origin, class_243.field_1353, p.method_5667(), DECOY_TICKS, false));
        // The first decoy always stands on the origin, the vacated spot; the upgrade adds a second
        // one.
        if (phasingUpgraded) {
            // The second decoy sits 1.8 blocks to the side of the origin along the perpendicular
            // computed for the helix.
            ACTIVE.add(new Active(w, Kind.DECOY, origin.method_1019(side.method_1021(1.8)), origin, class_243.field_1353, p.method_5667(), DECOY_TICKS, false));
            // Short astral invulnerability window.
            p.method_6092(new class_1293(class_1294.field_5907, 30, 4, false, false));
            // 30 ticks is the 1.5 s in the message; the two false flags create both effects as
            // non-ambient and without their particle swirl.
            p.method_6092(new class_1293(class_1294.field_5906, 30, 0, false, false));
            // Small upward nudge.
            p.method_18800(0.0, 0.05, 0.0);
            // Marks the player's velocity as changed after the nudge, as every knockback site in
            // this file does after changing a velocity.
            p.field_6037 = true;
            p.method_7353(class_2561.method_43470("§b§l✧ §3Phasing Blink: §f1.5s Astral Invulnerability!"), true);
        }

        // Both departure sounds play at the origin before the teleport, so they are heard where
        // the caster vanished.
        w.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350,
                class_3417.field_14879, class_3419.field_15248, 1.4f, 0.60f);
        w.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350,
                class_3417.field_14545, class_3419.field_15248, 1.2f, 1.20f);

        // --- DEPART: teleport to the destination and clear fall distance ---
        p.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
        // Teleporting keeps any accumulated fall distance, so it is zeroed; a blink mid-fall would
        // otherwise still deal fall damage on landing.
        p.field_6017 = 0.0f;

        // --- Rift ring and burst at arrival ---
        spawnVerticalRiftRing(w, dest.method_1031(0.0, 1.0, 0.0), look, 1.4);
        // The arrival burst is centred one block above the destination, matching the ring height.
        w.method_14199(ExampleMod.WARP_FLASH, dest.field_1352, dest.field_1351 + 1.0, dest.field_1350, 14, 0.4, 0.8, 0.4, 0.05);
        w.method_14199(class_2398.field_11214, dest.field_1352, dest.field_1351 + 1.0, dest.field_1350, 45, 0.5, 0.8, 0.5, 0.6);
        w.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350,
                class_3417.field_14879, class_3419.field_15248, 1.4f, 1.30f);
        return true;
    }

    /** Vertical ring of rift and mana particles, facing along the look direction. */
    private static void spawnVerticalRiftRing(class_3218 w, class_243 center, class_243 look, double radius) {
        // (-z, 0, x) is the look's horizontal part turned 90 degrees, so the ring spans this
        // vector and world up and faces along the look; e.g. look (0, 0, 1) gives (-1, 0, 0).
        class_243 horiz = new class_243(-look.field_1350, 0.0, look.field_1352);
        // Looking straight up or down leaves this near zero, so a fixed x axis is used.
        if (horiz.method_1027() < 1.0E-4) {
            horiz = new class_243(1.0, 0.0, 0.0);
        } else {
            horiz = horiz.method_1029();
        }
        // 20 points 18 degrees apart; the horizontal half-axis is 0.7·radius, so radius 1.3 gives
        // an ellipse 0.91 wide and 1.3 tall on each side of the centre.
        for (int i = 0; i < 20; i++) {
            double ang = i * Math.PI * 2.0 / 20;
            double cos = Math.cos(ang) * radius * 0.7;
            double sin = Math.sin(ang) * radius;
            class_243 pt = center.method_1019(horiz.method_1021(cos)).method_1031(0.0, sin, 0.0);
            w.method_14199(ExampleMod.VOID_RIFT, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
            w.method_14199(ExampleMod.MANA_SPARK, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.02, 0.02, 0.02, 0.01);
        }
    }

    // =========================================================
    // GRAVITY WELL  (Event Horizon Singularity when upgraded)
    // =========================================================
    public static boolean castSingularity(class_3218 w, class_1657 p, boolean eventHorizonUpgraded) {
        // Ray of 28 blocks; a miss places the well 16 blocks ahead of the eyes in mid-air.
        class_239 hit = p.method_5745(28.0, 1.0f, false);
        class_243 center;
        if (hit.method_17783() == class_239.class_240.field_1333) {
            center = p.method_33571().method_1019(p.method_5720().method_1021(16));
        } else {
            // On a hit, the centre is raised 1.5 blocks above the struck point so the core floats
            // instead of sitting in the surface.
            center = hit.method_17784().method_1031(0.0, 1.5, 0.0);
        }
        w.method_14199(ExampleMod.WARP_FLASH, center.field_1352, center.field_1351, center.field_1350, 12, 0.5, 0.5, 0.5, 0.05);
        w.method_14199(ExampleMod.VOID_RIFT, center.field_1352, center.field_1351, center.field_1350, 20, 0.8, 0.8, 0.8, 0.05);

        // Centre is stored as both pos and start; tickSingularity uses only pos and the upgraded
        // flag.
        ACTIVE.add(new Active(w, Kind.SINGULARITY, center, center, class_243.field_1353, p.method_5667(), SINGULARITY_TICKS, eventHorizonUpgraded));

        w.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14703, class_3419.field_15248, 2.5f, 0.5f);
        w.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14669, class_3419.field_15248, 0.8f, 1.6f);
        String msg = eventHorizonUpgraded
                ? "§9§l◉ §dAn Event Horizon Singularity collapses into being!"
                : "§9§l◉ §bA void singularity collapses into being!";
        p.method_7353(class_2561.method_43470(msg), true);
        return true;
    }

    // =========================================================
    // AEGIS OF THE COSMOS — 10s starlight shield (instant)
    // =========================================================
    public static boolean castAegis(class_3218 w, class_1657 p, class_1799 grimoireStack) {
        // The end time is absolute game time; recasting overwrites it from now rather than adding
        // to a remaining shield.
        long until = w.method_8510() + AEGIS_DURATION_TICKS;
        // This map entry is what isAegisActive and the reflection pass in tick read.
        AEGIS_UNTIL.put(p.method_5667(), until);
        // Also store the end time on the grimoire item.
        class_2487 nbt = GrimoireItem.getData(grimoireStack);
        // Reads the stack's data compound through GrimoireItem, writes the end time under
        // KEY_AEGIS_END, then stores the compound back as the stack's component so the item
        // carries the same end time.
        nbt.method_10544(GrimoireItem.KEY_AEGIS_END, until);
        grimoireStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                class_3417.field_14891, class_3419.field_15248, 2.0f, 1.35f);
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                class_3417.field_26980, class_3419.field_15248, 1.8f, 1.10f);
        // 24 points 15 degrees apart on a 1.6-block circle at chest height.
        for (int i = 0; i < 24; i++) {
            double ang = i * Math.PI * 2.0 / 24;
            w.method_14199(ExampleMod.MANA_SURGE,
                    p.method_23317() + Math.cos(ang) * 1.6, p.method_23318() + 1.1, p.method_23321() + Math.sin(ang) * 1.6,
                    1, 0.0, 0.05, 0.0, 0.02);
        }
        p.method_7353(class_2561.method_43470("§b§l❖ §3Aegis of the Cosmos §fshields you for 10s (50% DR & Reflect)!"), true);
        // Always returns true; the ongoing shield work happens in tick, not here.
        return true;
    }

    // =========================================================
    // SUPERNOVA RAY  (channelled energy beam + recoil)
    // =========================================================
    public static boolean castSupernova(class_3218 w, class_1657 p) {
        // Eye and normalized look are stored, but tickSupernova re-reads the owner's live eye and
        // look every step, so the beam follows the caster's aim.
        ACTIVE.add(new Active(w, Kind.SUPERNOVA, p.method_33571(), p.method_33571(),
                p.method_5720().method_1029(), p.method_5667(), SUPERNOVA_TICKS, false));
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                class_3417.field_38830, class_3419.field_15248, 2.2f, 1.35f);
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 2.0f, 1.60f);
        // Recoil — push the caster backward.
        class_243 recoil = p.method_5720().method_1029().method_1021(-0.65);
        // Recoil is 0.65 against the look. The vertical part is scaled by 0.4 and floored at 0.15,
        // so the caster always gets some lift: looking straight down gives 0.26, and looking
        // straight up would give -0.26, which the floor lifts to 0.15.
        p.method_5762(recoil.field_1352, Math.max(0.15, recoil.field_1351 * 0.4), recoil.field_1350);
        p.field_6037 = true;
        p.method_7353(class_2561.method_43470("§e§l☀ §6Supernova Ray §funleashed!"), true);
        return true;
    }

    // =========================================================
    // RIFT WAVE — a crescent rift that travels along the facing
    // axis, damaging and knocking back everything in its path.
    // Fully server-stepped.
    // =========================================================
    public static void launchRiftWave(class_3218 w, class_1657 p) {
        // Starts 0.35 below the eyes; tickRiftWave moves it before drawing, so the first crescent
        // appears 1.15 blocks ahead.
        class_243 origin = p.method_33571().method_1023(0, 0.35, 0);
        class_243 dir = p.method_5720().method_1029();
        ACTIVE.add(new Active(w, Kind.RIFT_WAVE, origin, origin, dir, p.method_5667(), RIFT_WAVE_TICKS, false));
    }

    // =========================================================
    // SPELL BOOK CASTING FX — writing sparks + channel circle
    // =========================================================
    public static void bookCastFx(class_3218 w, class_1657 p, class_1268 hand) {
        // Maps the casting hand to a physical arm: the main hand uses the main arm, and the other
        // hand uses the opposite arm.
        class_1306 arm = hand == class_1268.field_5808 ? p.method_6068() : p.method_6068().method_5928();
        // side is +1 for one arm and -1 for the other, which mirrors the writing point to
        // whichever arm holds the book.
        double side = arm == class_1306.field_6183 ? 1.0 : -1.0;
        // Uses body yaw, not head yaw, so the sparks follow the torso.
        double yaw = Math.toRadians(p.field_6283);
        // Forward is (-sin yaw, cos yaw), and (rx, rz) is the perpendicular scaled by side; at yaw
        // 0 forward is +z and the lateral vector is (-side, 0).
        double rx = -Math.cos(yaw) * side;
        double rz = -Math.sin(yaw) * side;
        double fx = -Math.sin(yaw);
        double fz = Math.cos(yaw);
        // Writing point: at hand height, forward of the casting arm.
        double x = p.method_23317() + rx * 0.42 + fx * 0.62;
        // The point is 0.42 to the arm's side, 0.62 forward and 1.32 above the feet.
        double y = p.method_23318() + 1.32;
        double z = p.method_23321() + rz * 0.42 + fz * 0.62;

        w.method_14199(class_2398.field_11215, x, y, z, 45, 0.35, 0.35, 0.35, 0.85);
        w.method_14199(ExampleMod.MANA_SPARK, x, y, z, 18, 0.25, 0.25, 0.25, 0.09);
        w.method_14199(ExampleMod.VOID_RUNE, x, y, z, 6, 0.22, 0.22, 0.22, 0.02);
        // Spell circle below the caster's feet.
        w.method_14199(ExampleMod.SPELL_CIRCLE, p.method_23317(), p.method_23318() + 0.05, p.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        // Circular energy trail around the channeler
        for (int i = 0; i < 16; i++) {
            // 16 sparks, 22.5 degrees apart, on a 1.35-block circle just above the feet.
            double ang = i * Math.PI * 2 / 16;
            double cx = p.method_23317() + Math.cos(ang) * 1.35;
            double cz = p.method_23321() + Math.sin(ang) * 1.35;
            w.method_14199(ExampleMod.MANA_SPARK, cx, p.method_23318() + 0.08, cz, 1, 0.0, 0.05, 0.0, 0.01);
        }
        w.method_43128(null, x, y, z, class_3417.field_17481, class_3419.field_15248, 1.6f, 0.65f);
        w.method_43128(null, x, y, z, class_3417.field_15119, class_3419.field_15248, 1.3f, 0.85f);
    }

    // =========================================================
    // SERVER TICK — advance all simulations
    // =========================================================
    public static void tick(MinecraftServer server) {
        // Skips building an iterator when no shield is active.
        if (!AEGIS_UNTIL.isEmpty()) {
            Iterator<Map.Entry<UUID, Long>> aIt = AEGIS_UNTIL.entrySet().iterator();
            while (aIt.hasNext()) {
                Map.Entry<UUID, Long> en = aIt.next();
                // Players are looked up by UUID through the server's player list; anyone offline
                // resolves to null.
                class_3222 p = server.method_3760().method_14602(en.getKey());
                // Entries are pruned for offline, dead or expired players, so the map only holds
                // shields that are currently running.
                if (p == null || !p.method_5805() || p.method_37908().method_8510() >= en.getValue()) {
                    aIt.remove();
                    continue;
                }
                class_3218 sw = p.method_51469();
                // Sparks are drawn only on every third value of the player's age counter
                // field_6012.
                if (p.field_6012 % 3 == 0) {
                    // The base angle advances 0.25 rad per tick, i.e. 0.75 rad between bursts, so
                    // the three sparks appear to orbit.
                    double ang = p.field_6012 * 0.25;
                    for (int s = 0; s < 3; s++) {
                        // 2π/3 spaces the three sparks 120 degrees apart.
                        double a = ang + s * (Math.PI * 2 / 3);
                        sw.method_14199(ExampleMod.MANA_SPARK, p.method_23317() + Math.cos(a) * 1.45, p.method_23318() + 1.05, p.method_23321() + Math.sin(a) * 1.45, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                // Reflect incoming projectiles not owned by the player.
                for (class_1676 proj : sw.method_8390(class_1676.class, p.method_5829().method_1014(2.6),
                        pr -> pr.method_5805() && pr.method_24921() != p)) {
                    // Projectiles whose speed is below 0.1 (squared speed 0.01) are ignored, so
                    // resting or stuck ones are never flung.
                    class_243 vel = proj.method_18798();
                    if (vel.method_1027() < 0.01) {
                        continue;
                    }
                    // A positive dot product between the velocity and the direction to the eyes
                    // means the projectile is approaching; one already flying away is left alone.
                    class_243 toPlayer = p.method_33571().method_1020(proj.method_19538());
                    if (vel.method_1026(toPlayer) > 0.0) {
                        // Reassigning the owner to the player makes the filter above exclude it on
                        // later ticks, so it is reflected only once.
                        proj.method_7432(p);
                        // Reverses the velocity and speeds it up by 35%, e.g. (0.4, 0, -1.2)
                        // becomes (-0.54, 0, 1.62).
                        proj.method_18799(vel.method_1021(-1.35));
                        proj.field_6037 = true;
                        sw.method_14199(ExampleMod.ARCANE_LENS, proj.method_23317(), proj.method_23318(), proj.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                        sw.method_14199(ExampleMod.WARP_FLASH, proj.method_23317(), proj.method_23318(), proj.method_23321(), 6, 0.2, 0.2, 0.2, 0.04);
                        sw.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_15150, class_3419.field_15248, 1.4f, 1.6f);
                    }
                }
            }
        }
        // Spell simulation is skipped when nothing is queued, after the shield pass has run.
        if (ACTIVE.isEmpty()) {
            return;
        }
        // Comets spawned by a meteor impact are collected here, because adding to ACTIVE while its
        // iterator is live would throw ConcurrentModificationException.
        List<Active> spawned = new ArrayList<>();
        Iterator<Active> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Active a = it.next();
            // Incremented before dispatch, so each tick method sees ages from 1 through its
            // duration.
            a.age++;
            try {
                switch (a.kind) {
                    case METEOR: tickMeteor(a, spawned); break;
                    case MINI_COMET: tickMiniComet(a); break;
                    case SINGULARITY: tickSingularity(a); break;
                    case DECOY: tickDecoy(a); break;
                    case SUPERNOVA: tickSupernova(a); break;
                    case RIFT_WAVE: tickRiftWave(a); break;
                }
            } catch (Exception ignored) {
                // A failure ends only this entry; the loop continues with the rest of the list.
                a.age = a.duration; // self-heal: drop a broken simulation
            }
            // Removal is checked after the tick method, so the final step (impact, collapse,
            // dissolve) still runs.
            if (a.age >= a.duration) {
                it.remove();
            }
        }
        // Appended after iteration, so new comets take their first step on the next server tick.
        if (!spawned.isEmpty()) {
            ACTIVE.addAll(spawned);
        }
    }

    private static void tickMeteor(Active a, List<Active> spawned) {
        class_3218 w = a.world;
        class_243 t = a.pos;
        // Progress is clamped at 1, and squaring it eases the fall in so it accelerates: at age 11
        // progress is 0.5 but the meteor has covered only a quarter of the path.
        double prog = Math.min(1.0, a.age / (double) METEOR_FALL_TICKS);
        double eased = prog * prog;
        class_243 cur = a.start.method_35590(t, eased);

        // Fiery core of the descending meteor.
        w.method_14199(ExampleMod.COSMIC_EMBER, cur.field_1352, cur.field_1351, cur.field_1350, 14, 0.55, 0.55, 0.55, 0.06);
        w.method_14199(ExampleMod.DRAGON_FIRE, cur.field_1352, cur.field_1351, cur.field_1350, 8, 0.45, 0.45, 0.45, 0.03);
        w.method_14199(ExampleMod.WARP_FLASH, cur.field_1352, cur.field_1351, cur.field_1350, 2, 0.2, 0.2, 0.2, 0.01);
        w.method_14199(class_2398.field_11240, cur.field_1352, cur.field_1351, cur.field_1350, 8, 0.6, 0.6, 0.6, 0.03);
        w.method_14199(class_2398.field_11237, cur.field_1352, cur.field_1351, cur.field_1350, 4, 0.4, 0.4, 0.4, 0.01);
        // Twin flame tendrils spiraling off the core.
        double spiralAng = a.age * 0.7;
        // Two tendrils, π apart, at radius 1.2; the angle advances 0.7 rad per tick.
        for (int arm = 0; arm < 2; arm++) {
            double ang = spiralAng + arm * Math.PI;
            w.method_14199(ExampleMod.MANA_SURGE, cur.field_1352 + Math.cos(ang) * 1.2, cur.field_1351 + 0.4,
                    cur.field_1350 + Math.sin(ang) * 1.2, 2, 0.1, 0.1, 0.1, 0.01);
        }

        // Target marker: sigil plus an outer rotating ring and an inner
        // counter-rotating ring that shrinks as the meteor falls.
        if (a.age % 2 == 1) {
            // The marker is drawn on odd ages only, halving its particle cost.
            w.method_14199(ExampleMod.METEOR_SIGIL, t.field_1352, t.field_1351 + 0.12, t.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            // The outer ring turns +0.12 rad per tick at a fixed 5.5-block radius, and the inner
            // ring uses -rot to counter-rotate.
            double rot = a.age * 0.12;
            for (int i = 0; i < 24; i++) {
                double ang = rot + i * Math.PI * 2 / 24;
                w.method_14199(class_2398.field_22246, t.field_1352 + Math.cos(ang) * 5.5, t.field_1351 + 0.15, t.field_1350 + Math.sin(ang) * 5.5, 1, 0.0, 0.03, 0.0, 0.0);
            }
            // Shrinks with linear progress: age 11 gives 2.75, and age 21 would give 0.25 but is
            // floored at 0.5.
            double innerR = Math.max(0.5, 5.5 * (1.0 - prog));
            for (int i = 0; i < 12; i++) {
                double ang = -rot + i * Math.PI * 2 / 12;
                w.method_14199(ExampleMod.COSMIC_SHARD, t.field_1352 + Math.cos(ang) * innerR, t.field_1351 + 0.2, t.field_1350 + Math.sin(ang) * innerR, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        // Descent wail.
        if (a.age == 9) {
            // Plays once, on the ninth step, midway through the fall.
            w.method_43128(null, cur.field_1352, cur.field_1351, cur.field_1350,
                    class_3417.field_15013, class_3419.field_15248, 3.0f, 0.5f);
        }

        // Every step before age 22 only draws the falling meteor; the impact below runs once, on
        // the final step.
        if (a.age < METEOR_FALL_TICKS) {
            return;
        }

        // --- IMPACT ---
        w.method_43128(null, t.field_1352, t.field_1351, t.field_1350,
                class_3417.field_15152.comp_349(), class_3419.field_15248, 4.0f, 0.55f);
        w.method_43128(null, t.field_1352, t.field_1351, t.field_1350,
                class_3417.field_14865, class_3419.field_15248, 2.5f, 1.35f);
        w.method_43128(null, t.field_1352, t.field_1351, t.field_1350,
                class_3417.field_38830, class_3419.field_15248, 1.8f, 0.75f);

        w.method_14199(class_2398.field_11221, t.field_1352, t.field_1351 + 0.5, t.field_1350, 2, 0.5, 0.2, 0.5, 0.0);
        w.method_14199(class_2398.field_17909, t.field_1352, t.field_1351 + 1.0, t.field_1350, 2, 0.2, 0.2, 0.2, 0.0);
        // Impact burst.
        w.method_14199(ExampleMod.ASTRAL_BLAST, t.field_1352, t.field_1351 + 0.6, t.field_1350, 38, 2.2, 1.0, 2.2, 0.12);
        w.method_14199(ExampleMod.COSMIC_EMBER, t.field_1352, t.field_1351 + 0.6, t.field_1350, 95, 2.8, 1.4, 2.8, 0.38);
        // Fire column rising from the impact.
        for (double py = 0.5; py <= 14.0; py += 0.75) {
            // From 0.5 to 14 in 0.75 steps, giving 19 layers of fire column.
            w.method_14199(ExampleMod.DRAGON_FIRE, t.field_1352, t.field_1351 + py, t.field_1350, 3, 0.35, 0.2, 0.35, 0.02);
            w.method_14199(class_2398.field_11207, t.field_1352, t.field_1351 + py, t.field_1350, 2, 0.25, 0.2, 0.25, 0.05);
        }
        // Expanding shockwave ring plus two static rings.
        for (int i = 0; i < 48; i++) {
            double ang = i * Math.PI * 2 / 48;
            double cos = Math.cos(ang);
            double sin = Math.sin(ang);
            // With a count of 0, the offsets act as a direction and 0.65 as its speed, so these 48
            // particles fly outward as the expanding ring.
            w.method_14199(class_2398.field_22246, t.field_1352, t.field_1351 + 0.3, t.field_1350, 0, cos, 0.06, sin, 0.65);
            w.method_14199(ExampleMod.MANA_SPARK, t.field_1352 + cos * 3.0, t.field_1351 + 0.4, t.field_1350 + sin * 3.0, 1, 0.0, 0.1, 0.0, 0.05);
            w.method_14199(ExampleMod.VOID_RIFT, t.field_1352 + cos * 6.0, t.field_1351 + 0.5, t.field_1350 + sin * 6.0, 1, 0.0, 0.15, 0.0, 0.02);
        }

        // Damage: 6.8-block radius, falloff from direct to edge.
        class_1297 owner = w.method_14190(a.owner);
        // An owner who has left resolves to null, so the damage falls back to a source without an
        // attacker.
        class_1282 src = owner != null ? w.method_48963().method_48815(owner, owner) : w.method_48963().method_48831();
        // The box query is a 13.6-block cube; the distance check below trims it to a sphere
        // measured from each entity's feet.
        for (class_1309 e2 : w.method_8390(class_1309.class, new class_238(t, t).method_1014(6.8), e -> isHostileTarget(e, owner))) {
            double dist = e2.method_19538().method_1022(t);
            if (dist > 6.8) {
                continue;
            }
            // Damage is 30 at the centre and falls linearly, floored at 10: at 3 blocks it is 18,
            // and from 5 blocks out to the 6.8 edge it stays at 10.
            float dmg = (float) Math.max(10.0, 30.0 * (1.0 - dist / 7.5));
            e2.method_5643(src, dmg);
            class_243 push = e2.method_19538().method_1020(t);
            // A target exactly on the impact point gets no horizontal push instead of a normalized
            // zero vector.
            push = push.method_1027() < 1.0E-4 ? new class_243(0, 0, 0) : push.method_1029().method_1021(1.6);
            // Only the horizontal part of the 1.6 push is used; lift is a fixed 0.72, whatever the
            // height difference.
            e2.method_5762(push.field_1352, 0.72, push.field_1350);
            e2.field_6037 = true;
        }

        // CLUSTER RIFT METEOR: split into three mini comets aimed at nearby targets.
        if (a.upgraded) {
            // Comet targets come from a wider 16-block cube around the impact.
            List<class_1309> nearby = w.method_8390(class_1309.class, new class_238(t, t).method_1014(16.0),
                    e -> isHostileTarget(e, owner));
            for (int c = 0; c < 3; c++) {
                double ang = c * (Math.PI * 2 / 3);
                class_243 cometTarget;
                // The first three entities in the query's order are taken as they come, with no
                // sorting by distance.
                if (c < nearby.size()) {
                    cometTarget = nearby.get(c).method_19538().method_1031(0.0, 0.5, 0.0);
                } else {
                    // Comets left without a target aim at 6 blocks out at 0, 120 or 240 degrees,
                    // slightly above ground.
                    cometTarget = t.method_1031(Math.cos(ang) * 6.0, 0.2, Math.sin(ang) * 6.0);
                }
                // Each comet starts 1.5 above the impact; its control offset is 3.5 outward along
                // its angle and 6.5 up, which makes the arc bow upward and out.
                spawned.add(new Active(w, Kind.MINI_COMET, cometTarget, t.method_1031(0.0, 1.5, 0.0),
                        new class_243(Math.cos(ang) * 3.5, 6.5, Math.sin(ang) * 3.5),
                        a.owner, MINI_COMET_TICKS, false));
            }
        }
    }

    private static void tickMiniComet(Active a) {
        class_3218 w = a.world;
        class_1297 owner = w.method_14190(a.owner);
        // Home onto a hostile near the current target.
        List<class_1309> nearby = w.method_8390(class_1309.class, new class_238(a.pos, a.pos).method_1014(9.0),
                e -> isHostileTarget(e, owner));
        if (!nearby.isEmpty()) {
            // Retargets every tick to the first hostile within 9 blocks of the current aim point,
            // lifted 0.8; because pos moves, the comet can drift from target to target.
            a.pos = nearby.get(0).method_19538().method_1031(0.0, 0.8, 0.0);
        }
        // Three lerps form a quadratic Bézier from start through start+dir toward pos; at t = 0.5
        // the point is 0.25·start + 0.5·mid + 0.25·pos.
        double t = Math.min(1.0, a.age / (double) MINI_COMET_TICKS);
        class_243 mid = a.start.method_1019(a.dir);
        class_243 p1 = a.start.method_35590(mid, t);
        class_243 p2 = mid.method_35590(a.pos, t);
        class_243 cur = p1.method_35590(p2, t);
        w.method_14199(ExampleMod.COSMIC_EMBER, cur.field_1352, cur.field_1351, cur.field_1350, 5, 0.2, 0.2, 0.2, 0.02);
        w.method_14199(ExampleMod.DRAGON_FIRE, cur.field_1352, cur.field_1351, cur.field_1350, 3, 0.15, 0.15, 0.15, 0.01);

        // The blast fires at the current aim point even if the drawn comet has not visually
        // reached it.
        if (a.age >= MINI_COMET_TICKS) {
            w.method_43128(null, a.pos.field_1352, a.pos.field_1351, a.pos.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 1.8f, 1.3f);
            w.method_14199(ExampleMod.ASTRAL_BLAST, a.pos.field_1352, a.pos.field_1351, a.pos.field_1350, 12, 0.8, 0.5, 0.8, 0.06);
            w.method_14199(ExampleMod.COSMIC_SHARD, a.pos.field_1352, a.pos.field_1351, a.pos.field_1350, 16, 0.7, 0.7, 0.7, 0.15);
            class_1282 src = owner != null ? w.method_48963().method_48815(owner, owner) : w.method_48963().method_48831();
            // A 7-block cube with no distance trim; each hostile inside takes a flat 12.
            for (class_1309 e2 : w.method_8390(class_1309.class, new class_238(a.pos, a.pos).method_1014(3.5), e -> isHostileTarget(e, owner))) {
                e2.method_5643(src, 12.0f);
            }
        }
    }

    private static void tickSingularity(Active a) {
        class_3218 w = a.world;
        class_243 c = a.pos;
        // The disk is tilted 26 degrees: a flat point (x, z) maps to height z·sin 26° ≈ 0.44z and
        // depth z·cos 26° ≈ 0.90z.
        double tilt = Math.toRadians(26.0);
        double cosT = Math.cos(tilt);
        double sinT = Math.sin(tilt);

        // Tilted accretion disk: particles spiral inward toward the core.
        for (int k = 0; k < 6; k++) {
            // Six arms 60 degrees apart, rotating 0.48 rad per tick.
            double ang = a.age * 0.48 + k * (Math.PI * 2.0 / 6.0);
            // Each arm's radius shrinks over a 24-tick cycle and then jumps back out: for k = 0 it
            // is 4.1 at age 1, 0.8 at age 23 and 4.25 at age 24; the 3·k offset staggers the arms.
            double r = 0.65 + 3.6 * (1.0 - ((a.age + k * 3) % 24) / 24.0);
            double xFlat = Math.cos(ang) * r;
            // The second particle call negates the height term, which reflects the same ring in
            // the horizontal plane.
            double zFlat = Math.sin(ang) * r;
            // Upper half of the disk...
            w.method_14199(ExampleMod.VORTEX_SWIRL, c.field_1352 + xFlat, c.field_1351 + zFlat * sinT,
                    c.field_1350 + zFlat * cosT, 1, 0.0, 0.0, 0.0, 0.0);
            // ...and the mirrored lower half.
            w.method_14199(ExampleMod.COSMIC_EMBER, c.field_1352 + xFlat, c.field_1351 - zFlat * sinT,
                    c.field_1350 + zFlat * cosT, 1, 0.0, 0.0, 0.0, 0.01);
        }
        // Dark core + event-horizon rim.
        w.method_14199(ExampleMod.VOID_RIFT, c.field_1352, c.field_1351, c.field_1350, 3, 0.28, 0.28, 0.28, 0.01);
        w.method_14199(class_2398.field_23190, c.field_1352, c.field_1351, c.field_1350, 8, 1.8, 1.8, 1.8, 0.03);
        w.method_14199(class_2398.field_11233, c.field_1352, c.field_1351, c.field_1350, 3, 0.18, 0.18, 0.18, 0.0);

        // Hum sounds fire at ages 1, 19, 37, 55 and 73.
        if (a.age % 18 == 1) {
            w.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                    class_3417.field_14802, class_3419.field_15248, 1.6f, 0.5f);
            w.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                    class_3417.field_15045, class_3419.field_15248, 1.8f, 0.6f);
        }

        class_1297 owner = w.method_14190(a.owner);
        class_1282 src = owner != null ? w.method_48963().method_48815(owner, owner) : w.method_48963().method_48831();
        // Shredding hits land at ages 10, 20, …, 70; the collapse at 75 is not a multiple of 10,
        // so no shred lands on that step.
        boolean shred = a.age % 10 == 0;
        boolean collapse = a.age >= SINGULARITY_TICKS;
        // The upgrade widens the pull from 11 to 13.5 blocks and raises both the collapse radius
        // and the collapse damage.
        double pullRadius = a.upgraded ? 13.5 : 11.0;

        for (class_1309 e2 : w.method_8390(class_1309.class, new class_238(c, c).method_1014(pullRadius), e -> isHostileTarget(e, owner))) {
            // Distances are taken from each entity's mid-height, and dir points from it toward the
            // core.
            class_243 ec = e2.method_19538().method_1031(0.0, e2.method_17682() * 0.5, 0.0);
            class_243 dir = c.method_1020(ec);
            double dist = dir.method_1033();
            // Trims the cube query to a sphere.
            if (dist > pullRadius) {
                continue;
            }
            // On the collapse step, pull and shred are replaced by one burst; the continue below
            // skips both for every entity.
            if (collapse) {
                // Collapse: burst damage and outward knockback.
                double blastR = a.upgraded ? 8.5 : 6.0;
                if (dist <= blastR) {
                    e2.method_5643(src, a.upgraded ? 32.0f : 18.0f);
                    // Negating the normalized pull direction pushes outward, with lift 0.55 or
                    // 0.95 depending on the upgrade; an entity within 0.01 of the centre gets lift
                    // only.
                    class_243 out = dist < 0.01 ? new class_243(0, 0, 0) : dir.method_1029().method_1021(a.upgraded ? -1.6 : -1.1);
                    e2.method_5762(out.field_1352, a.upgraded ? 0.95 : 0.55, out.field_1350);
                    e2.field_6037 = true;
                }
                continue;
            }
            // Entities within 0.7 blocks of the core are not pulled further, which keeps the
            // normalized direction away from near-zero lengths.
            if (dist > 0.7) {
                // Gravitational pull toward the core.
                double strength = Math.min(0.62, 0.14 + dist * 0.042);
                // Current velocity is halved before the pull is added, damping orbiting. Strength
                // is 0.14 + 0.042·dist, capped at 0.62: 5 blocks gives 0.35, and the cap is
                // reached only beyond about 11.4 blocks, so only the upgraded radius reaches it.
                e2.method_18799(e2.method_18798().method_1021(0.5).method_1019(dir.method_1029().method_1021(strength)));
                e2.field_6037 = true;
                e2.field_6017 = 0.0f; // no fall damage from the yank
            }
            if (shred) {
                // Periodic shredding damage.
                e2.method_5643(src, a.upgraded ? 5.5f : 4.0f);
                w.method_14199(ExampleMod.COSMIC_SHARD, ec.field_1352, ec.field_1351, ec.field_1350, 8, 0.3, 0.3, 0.3, 0.12);
                w.method_14199(ExampleMod.MANA_SPARK, ec.field_1352, ec.field_1351, ec.field_1350, 4, 0.25, 0.25, 0.25, 0.05);
            }
        }

        // Collapse effects are drawn once, after every entity has taken its burst.
        if (collapse) {
            w.method_14199(class_2398.field_17909, c.field_1352, c.field_1351, c.field_1350, a.upgraded ? 4 : 2, 0.1, 0.1, 0.1, 0.0);
            w.method_14199(class_2398.field_38908, c.field_1352, c.field_1351, c.field_1350, a.upgraded ? 3 : 1, 0.3, 0.3, 0.3, 0.0);
            w.method_14199(ExampleMod.ASTRAL_BLAST, c.field_1352, c.field_1351, c.field_1350, a.upgraded ? 45 : 28, 2.2, 2.2, 2.2, 0.18);
            w.method_14199(ExampleMod.MANA_SURGE, c.field_1352, c.field_1351, c.field_1350, 45, 1.6, 1.6, 1.6, 0.32);
            for (int i = 0; i < 32; i++) {
                double ang = i * Math.PI * 2 / 32;
                w.method_14199(ExampleMod.COSMIC_SHARD, c.field_1352 + Math.cos(ang) * 3.8, c.field_1351, c.field_1350 + Math.sin(ang) * 3.8, 2, 0.1, 0.1, 0.1, 0.15);
            }
            w.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                    class_3417.field_38830, class_3419.field_15248, 2.6f, a.upgraded ? 0.85f : 1.15f);
            w.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 2.8f, 0.60f);
        }
    }

    private static void tickSupernova(Active a) {
        class_3218 w = a.world;
        class_1297 owner = w.method_14190(a.owner);
        // If the owner is no longer a player in this world, the beam ends by forcing age to
        // duration.
        if (!(owner instanceof class_1657)) {
            a.age = a.duration;
            return;
        }
        class_1657 p = (class_1657) owner;
        if (!p.method_5805()) {
            a.age = a.duration;
            return;
        }
        // The beam comes from just below the owner's live eyes and follows the current look each
        // step.
        class_243 eye = p.method_33571().method_1023(0, 0.15, 0);
        class_243 look = p.method_5720().method_1029();
        class_243 end = eye.method_1019(look.method_1021(32.0));

        // Lens flash at the beam's muzzle.
        if (a.age % 3 == 1) {
            class_243 muzzle = eye.method_1019(look.method_1021(1.4));
            w.method_14199(ExampleMod.ARCANE_LENS, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
        for (double d = 1.5; d <= 32.0; d += 1.0) {
            // Samples run from 1.5 to 31.5 in whole steps, giving 31 beam points.
            class_243 pt = eye.method_1019(look.method_1021(d));
            // Beam body.
            w.method_14199(ExampleMod.CHAOS_BEAM, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.08, 0.08, 0.08, 0.0);
            // Adding age to the truncated distance shifts which points get embers each tick, so
            // the embers appear to run along the beam.
            if ((((int) d + a.age) % 3) == 0) {
                w.method_14199(ExampleMod.COSMIC_EMBER, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.18, 0.18, 0.18, 0.02);
                w.method_14199(ExampleMod.DRAGON_FIRE, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.12, 0.12, 0.12, 0.01);
            }
        }
        // Damage pulses land at ages 1, 5, 9, …, 25, i.e. 7 pulses of 8.5 over the 26-tick beam.
        if (a.age % 4 == 1) {
            class_1282 src = w.method_48963().method_48815(p, p);
            // The padded box around the full 32-block beam gathers candidates, and the segment
            // distance of at most 2.1 keeps only those near the line.
            class_238 beamBox = new class_238(eye, end).method_1014(2.2);
            for (class_1309 e2 : w.method_8390(class_1309.class, beamBox, e -> isHostileTarget(e, p))) {
                class_243 ec = e2.method_19538().method_1031(0.0, e2.method_17682() * 0.5, 0.0);
                if (distToSegment(ec, eye, end) <= 2.1) {
                    e2.method_5643(src, 8.5f);
                    // Each pulse also calls method_5639 with 3.0 on the struck entity, in addition
                    // to the 8.5 damage.
                    e2.method_5639(3.0f);
                    w.method_14199(ExampleMod.ASTRAL_BLAST, ec.field_1352, ec.field_1351, ec.field_1350, 6, 0.3, 0.4, 0.3, 0.06);
                }
            }
            // A sound plays on every other pulse: ages 1, 9, 17 and 25.
            if (a.age % 8 == 1) {
                w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                        class_3417.field_14970, class_3419.field_15248, 1.4f, 0.6f);
            }
        }
    }

    private static void tickRiftWave(Active a) {
        class_3218 w = a.world;
        class_1297 owner = w.method_14190(a.owner);
        // Moves 1.15 blocks per tick before drawing, so over 18 ticks the front travels 20.7
        // blocks.
        a.pos = a.pos.method_1019(a.dir.method_1021(1.15));
        // Crescent blade front: only enemies inside the swept slab are hit.
        class_243 side = a.dir.method_1036(new class_243(0, 1, 0));
        // Falls back to the x axis when the heading is vertical, so the crescent never collapses
        // to a point.
        if (side.method_1027() < 1.0E-4) {
            side = new class_243(1, 0, 0);
        } else {
            side = side.method_1029();
        }
        for (int i = -6; i <= 6; i++) {
            // Thirteen points, with frac running from -1 to 1 in sixths.
            double frac = i / 6.0;
            // Crescent: the middle bows forward for a blade-arc silhouette.
            double curve = (1.0 - frac * frac) * 0.85;
            // Points spread 2.6 blocks either side; the forward bow is 0.85·(1 - frac²), so it is
            // 0.85 at the centre and 0 at both tips.
            class_243 pt = a.pos.method_1019(side.method_1021(frac * 2.6)).method_1019(a.dir.method_1021(curve));
            w.method_14199(ExampleMod.BLADE_GLINT, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.03, 0.05, 0.03, 0.0);
            // Rift particles go only on even indices: 7 of the 13 points.
            if (Math.abs(i) % 2 == 0) {
                w.method_14199(ExampleMod.VOID_RIFT, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.05, 0.05, 0.05, 0.01);
            }
        }
        class_1282 src = owner != null ? w.method_48963().method_48815(owner, owner) : w.method_48963().method_48831();
        // The hit zone is an axis-aligned box 5.6 wide, 3.6 tall and 5.6 deep around the front,
        // whatever the heading.
        class_238 slab = new class_238(a.pos, a.pos).method_1009(2.8, 1.8, 2.8);
        for (class_1309 e2 : w.method_8390(class_1309.class, slab, e -> isHostileTarget(e, owner))) {
            // Damage is applied on every step the entity is inside; since the box spans 5.6 blocks
            // and the front moves 1.15 per step, a target can be inside for up to five consecutive
            // steps.
            e2.method_5643(src, 13.0f);
            // The knockback follows the wave's horizontal heading with a fixed 0.25 lift.
            e2.method_5762(a.dir.field_1352 * 0.6, 0.25, a.dir.field_1350 * 0.6);
            e2.field_6037 = true;
            w.method_14199(ExampleMod.COSMIC_SHARD, e2.method_23317(), e2.method_23318() + 1.0, e2.method_23321(), 8, 0.3, 0.3, 0.3, 0.12);
        }
    }

    private static void tickDecoy(Active a) {
        class_3218 w = a.world;
        class_243 d = a.pos;
        // Cloaked figure built from particles, narrowing toward the head.
        for (double y = 0.15; y <= 1.75; y += 0.32) {
            // Spread narrows with height: 0.24 below 0.8, 0.20 below 1.45, and 0.12 above, giving
            // a cloak that tapers to the head.
            double spread = y < 0.8 ? 0.24 : (y < 1.45 ? 0.20 : 0.12);
            w.method_14199(ExampleMod.RIFT_SHADOW, d.field_1352, d.field_1351 + y, d.field_1350, 2, spread, 0.08, spread, 0.0);
        }
        // Head.
        w.method_14199(ExampleMod.MANA_SPARK, d.field_1352, d.field_1351 + 1.65, d.field_1350, 2, 0.10, 0.05, 0.10, 0.01);
        // Orbiting rune at mid-body.
        double orbAng = a.age * 0.25;
        // The rune circles at 0.65 blocks, turning 0.25 rad per tick.
        w.method_14199(ExampleMod.VOID_RUNE, d.field_1352 + Math.cos(orbAng) * 0.65, d.field_1351 + 1.0, d.field_1350 + Math.sin(orbAng) * 0.65, 1, 0.0, 0.0, 0.0, 0.0);
        // Extra shimmer on every third step.
        if (a.age % 3 == 0) {
            w.method_14199(class_2398.field_23114, d.field_1352, d.field_1351 + 1.0, d.field_1350, 1, 0.25, 0.5, 0.25, 0.01);
        }
        // A floor ring pulses at ages 1, 16, 31, 46 and 61.
        if (a.age % 15 == 1) {
            for (int i = 0; i < 16; i++) {
                double ang = i * Math.PI * 2 / 16;
                w.method_14199(ExampleMod.VOID_RIFT, d.field_1352 + Math.cos(ang) * 1.4, d.field_1351 + 0.2, d.field_1350 + Math.sin(ang) * 1.4, 1, 0.0, 0.02, 0.0, 0.0);
            }
        }
        // Mobs targeting the owner drop their target and walk to the decoy.
        class_1297 owner = w.method_14190(a.owner);
        // With the owner gone, the decoy keeps drawing but redirects no mobs.
        if (owner != null) {
            // Runs every step, so a mob that reacquires the owner within 16 blocks is pulled off
            // again on the next tick.
            for (class_1308 mob : w.method_8390(class_1308.class, new class_238(d, d).method_1014(16.0), m -> m.method_5968() == owner)) {
                mob.method_5980(null);
                // Each redirected mob walks to the decoy's feet position at speed 1.15.
                mob.method_5942().method_6337(d.field_1352, d.field_1351, d.field_1350, 1.15);
            }
        }
        // The dissolve burst and sounds play only on the final step.
        if (a.age >= DECOY_TICKS) {
            w.method_14199(ExampleMod.WARP_FLASH, d.field_1352, d.field_1351 + 1.0, d.field_1350, 14, 0.35, 0.65, 0.35, 0.06);
            w.method_14199(ExampleMod.COSMIC_SHARD, d.field_1352, d.field_1351 + 1.0, d.field_1350, 20, 0.4, 0.6, 0.4, 0.15);
            w.method_43128(null, d.field_1352, d.field_1351, d.field_1350,
                    class_3417.field_26979, class_3419.field_15248, 1.2f, 0.7f);
            w.method_43128(null, d.field_1352, d.field_1351, d.field_1350,
                    class_3417.field_14941, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    /** Whether an effect should strike this entity: living, not the owner,
     *  not a player, not tamed; monsters always, other mobs only while
     *  targeting the owner. */
    public static boolean isHostileTarget(class_1309 e, class_1297 owner) {
        // Checks run in order, so dead entities and the owner are rejected first, then any player,
        // then tamed animals, even if they would otherwise qualify below.
        if (!e.method_5805() || e == owner) {
            return false;
        }
        if (e instanceof class_1657) {
            return false;
        }
        if (e instanceof class_1321) {
            class_1321 t = (class_1321) e;
            if (t.method_6181()) {
                return false;
            }
        }
        // Monsters qualify even when a null owner is passed.
        if (e instanceof class_1569) {
            return true;
        }
        // Other mobs only qualify while targeting the owner, so with a null owner, as meteor,
        // comet, singularity and wave pass when the caster is gone, only monsters are hit.
        return owner != null && e instanceof class_1308 && ((class_1308) e).method_5968() == owner;
    }

    /**
     * Returns the distance from p to the closest point of segment a–b.
     */
    private static double distToSegment(class_243 p, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double len2 = ab.method_1027();
        // A segment shorter than 0.001 is treated as the point a.
        if (len2 < 1.0E-6) {
            return p.method_1022(a);
        }
        // Projects p onto the line and clamps the parameter into [0, 1]: for p = (1, 1, 0) and a–b
        // from (0, 0, 0) to (2, 0, 0), t is 0.5, the closest point is (1, 0, 0) and the distance
        // is 1.
        double t = Math.max(0.0, Math.min(1.0, p.method_1020(a).method_1026(ab) / len2));
        return p.method_1022(a.method_1019(ab.method_1021(t)));
    }
}
