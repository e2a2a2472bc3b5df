/*
 * Chapter progress is stored only as player tags made of TAG_PREFIX plus the chapter index, so
 * hasChapter and countUnlocked read state that unlockEcho writes. tick must run once per server
 * tick: every 100th tick it asks detectEligibleChapter for each player without an echo and queues
 * one through spawnEchoNear, and on every tick it advances each queued echo. An echo first plays
 * idle particles, then unlocks its chapter when the player comes close, then plays the diorama
 * until it is removed. All echoes share the static ECHOES list, which only tick drains.
 */
package com.example.world;

import com.example.ExampleMod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Manages the ancient Whispering Echoes. When players venture close to chapter
 * sites, a glowing spectral echo materialises near them; approaching it unlocks
 * the chapter in the player's Astral Codex and plays a Holographic Diorama of
 * the backstory made of particles (rift shadows, arcane runes, sparkles).
 */
public final class AstralEchoManager {

    /**
     * Bounds every chapter loop and clamp; TITLES, LOCATIONS and LORE_LINES are indexed by the
     * same 0 to 5 chapter number, so all four must stay in step.
     */
    public static final int CHAPTER_COUNT = 6;
    /**
     * A chapter's tag is this prefix followed by its index, so chapter 3 is stored as "ds_echo_3".
     */
    private static final String TAG_PREFIX = "ds_echo_";

    private AstralEchoManager() {
    }

    public static final String[] TITLES = {
            "Echo I: The Binding of the Vessel",
            "Echo II: The Silverfish Ward",
            "Echo III: The First Riftwalker",
            "Echo IV: Pages of the Sentient Tome",
            "Echo V: The Convergence Prophecy",
            "Echo VI: Beyond the Shattered Sanctum"
    };

    public static final String[] LOCATIONS = {
            "Strongholds (Near End Portals)",
            "Strongholds (Portal Sanctuaries)",
            "The End (Outer Void & End Cities)",
            "End Cities (Purpur Spires)",
            "The End (During Exploration / Convergence)",
            "The Shattered Sanctum"
    };

    public static final String[][] LORE_LINES = {
            {"§d\"The scholars of the First Dawn could not slay what waited beyond the veil...\"",
                    "§b\"So they forged a vessel of black scales and bound the nameless Entity within the Ender Dragon.\"",
                    "§7— Recorded in the shattered halls beneath the Overworld."},
            {"§d\"Before sealing the Portal Rooms, the wardens set an iron oath upon the threshold...\"",
                    "§b\"None bearing less than ten bulwarks of steel or Netherite may cross, lest the silverfish swarm claim them.\"",
                    "§7— Inscription beside the Stronghold Portal Frame."},
            {"§d\"One guardian stayed behind in the obsidian expanse to watch the vessel's slumber...\"",
                    "§b\"Centuries of cosmic whispers hollowed his spirit until only the Corrupted Riftwalker remained.\"",
                    "§7— Echo drifting among the End islands."},
            {"§d\"In the highest Purpur towers, archivists bound starlight into parchment and echo shards...\"",
                    "§b\"The Grimoire of the Void remembers every spell its master ever cast—and waits for a worthy successor.\"",
                    "§7— Spectral glyph inside an End City."},
            {"§d\"When the void sky blooms with violet auroras, the ancient seal trembles...\"",
                    "§b\"Endermen gaze skyward in silent reverence as Astral Specters and Rift Golems spill through the cracks.\"",
                    "§7— Astral observatory chronicle."},
            {"§d\"The Shattered Sanctum was never a temple—it was the original lock.\"",
                    "§b\"Even should the Ascended Riftwalker fall, the Entity that pulled the Dragon's strings still watches.\"",
                    "§7— Final whisper at the edge of reality."}
    };

    /**
     * Holds echoes from every world; tick removes an entry when its player is gone, changes world,
     * times out or finishes the diorama.
     */
    private static final List<ActiveEcho> ECHOES = new ArrayList<>();

    private static final class ActiveEcho {
        /**
         * Compared by reference in tick, so an echo dies as soon as its player's current world is
         * a different object.
         */
        final class_3218 world;
        final class_243 pos;
        final int chapter;
        final UUID targetPlayer;
        /**
         * Switches the echo from idle particles to the diorama, and is set once, by tick.
         */
        boolean triggered = false;
        /**
         * Counts diorama frames once the echo is triggered; it stays at 0 until then.
         */
        int sceneTicks = 0;
        /**
         * Counts every tick the echo exists, including diorama ticks, and is checked against the
         * 2400 cap.
         */
        int lifeTicks = 0;

        ActiveEcho(class_3218 world, class_243 pos, int chapter, UUID targetPlayer) {
            this.world = world;
            this.pos = pos;
            this.chapter = chapter;
            this.targetPlayer = targetPlayer;
        }
    }

    public static boolean hasChapter(class_3222 player, int chapter) {
        return player.method_5752().contains(TAG_PREFIX + chapter);
    }

    /**
     * Counts chapters 0 to 5 with a tag, so tags for other indices are ignored.
     */
    public static int countUnlocked(class_3222 player) {
        int c = 0;
        for (int i = 0; i < CHAPTER_COUNT; i++) {
            if (hasChapter(player, i)) c++;
        }
        return c;
    }

    public static void displayCodexPage(class_3222 player, int page) {
        // Clamps out-of-range pages instead of failing; page 9 shows chapter 5 and page -2 shows
        // chapter 0.
        int idx = Math.max(0, Math.min(CHAPTER_COUNT - 1, page));
        int total = countUnlocked(player);
        player.method_7353(class_2561.method_43470("§5§m━━━━━━━━§r §b§l✦ Astral Codex ("
                + total + "/6) ✦ §5§m━━━━━━━━"), false);
        if (!hasChapter(player, idx)) {
            player.method_7353(class_2561.method_43470("§8[Locked] §7" + TITLES[idx]), false);
            player.method_7353(class_2561.method_43470("§7Hint: Explore §d" + LOCATIONS[idx]
                    + " §7to discover this Whispering Echo."), false);
            // A locked chapter only shows its title and location hint, never its lore.
            return;
        }
        player.method_7353(class_2561.method_43470("§6§l" + TITLES[idx]), false);
        for (String line : LORE_LINES[idx]) {
            player.method_7353(class_2561.method_43470(line), false);
        }
    }

    /**
     * Draws a circle and plays a sound at the player every time, and spawns an echo only if a
     * chapter is eligible. Unlike tick, it does not check whether an echo already targets this
     * player.
     */
    public static void pulseEchoResonance(class_3222 player) {
        class_3218 sw = player.method_51469();
        sw.method_14199(ExampleMod.SPELL_CIRCLE, player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                1, 0.0, 0.0, 0.0, 0.0);
        sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_43154, class_3419.field_15248, 1.4F, 1.3F);

        int chapter = detectEligibleChapter(player);
        if (chapter >= 0) {
            spawnEchoNear(player, chapter);
            player.method_7353(class_2561.method_43470("§b✦ §dA Whispering Astral Echo resonates nearby! Approach the spectral light..."),
                    true);
        }
    }

    public static void tick(MinecraftServer server) {
        // Every 100 ticks, try to spawn an echo for players without an active one
        if (server.method_3780() % 100 == 0) {
            // A player with any queued echo is skipped, so the timed spawn gives each player at
            // most one echo.
            for (class_3222 p : server.method_3760().method_14571()) {
                boolean hasActive = ECHOES.stream().anyMatch(echo -> echo.targetPlayer.equals(p.method_5667()));
                if (hasActive) continue;
                int chapter = detectEligibleChapter(p);
                if (chapter >= 0) spawnEchoNear(p, chapter);
            }
        }

        if (ECHOES.isEmpty()) return;

        Iterator<ActiveEcho> it = ECHOES.iterator();
        while (it.hasNext()) {
            ActiveEcho e = it.next();
            e.lifeTicks++;

            class_3222 p = server.method_3760().method_14602(e.targetPlayer);
            // The 2400-tick cap also counts diorama ticks, so an echo triggered at life tick 2350
            // is removed after about 50 diorama ticks.
            if (p == null || p.method_51469() != e.world || e.lifeTicks > 2400) {
                it.remove();
                continue;
            }

            if (!e.triggered) {
                // Runs on every fourth tick. The rune angle grows by 0.48 radians each time, so it
                // circles the echo at radius 0.8 about every 13 emissions, roughly 52 ticks.
                if (e.lifeTicks % 4 == 0) {
                    double ang = e.lifeTicks * 0.12;
                    e.world.method_14199(ExampleMod.VOID_RUNE,
                            e.pos.field_1352 + Math.cos(ang) * 0.8,
                            e.pos.field_1351 + 1.2,
                            e.pos.field_1350 + Math.sin(ang) * 0.8,
                            1, 0.0, 0.04, 0.0, 0.0);
                    e.world.method_14199(class_2398.field_22246,
                            e.pos.field_1352, e.pos.field_1351 + 1.0, e.pos.field_1350,
                            2, 0.25, 0.5, 0.25, 0.01);
                    e.world.method_14199(class_2398.field_11215,
                            e.pos.field_1352, e.pos.field_1351 + 1.5, e.pos.field_1350,
                            4, 0.4, 0.5, 0.4, 0.3);
                }
                // A chime every 50 ticks while the echo waits to be found.
                if (e.lifeTicks % 50 == 0) {
                    e.world.method_43128(null, e.pos.field_1352, e.pos.field_1351, e.pos.field_1350,
                            class_3417.field_26980, class_3419.field_15256, 1.1F, 1.35F);
                }
                // Within 6 blocks of the echo
                if (p.method_19538().method_1025(e.pos) <= 36.0) {
                    e.triggered = true;
                    // The diorama starts on the next tick with sceneTicks at 1. Removal at 100
                    // gives 99 rendered ticks.
                    e.sceneTicks = 1;
                    // Runs in the same tick as the trigger, before any diorama frame, so the
                    // unlock messages arrive first.
                    unlockEcho(p, e.chapter);
                }
            } else {
                renderHolographicDiorama(e);
                e.sceneTicks++;
                if (e.sceneTicks >= 100) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Draws one diorama frame from sceneTicks alone. Particles appear only on multiples of 3,
     * which gives 33 drawn frames across scene ticks 3 to 99.
     */
    private static void renderHolographicDiorama(ActiveEcho e) {
        class_3218 w = e.world;
        class_243 c = e.pos;

        if (e.sceneTicks % 3 == 0) {
            for (int s = 0; s < 3; s++) {
                // Places three posts 120 degrees apart on a 2.4-block circle and turns them 0.03
                // radians per scene tick, about 0.09 between drawn frames.
                double ang = s * Math.PI * 2.0 / 3.0 + e.sceneTicks * 0.03;
                double sx = c.field_1352 + Math.cos(ang) * 2.4;
                double sz = c.field_1350 + Math.sin(ang) * 2.4;

                w.method_14199(ExampleMod.RIFT_SHADOW, sx, c.field_1351 + 0.9, sz,
                        2, 0.12, 0.45, 0.12, 0.0);
                w.method_14199(ExampleMod.MANA_SPARK, sx, c.field_1351 + 1.5, sz,
                        1, 0.06, 0.06, 0.06, 0.0);

                // Puts four runes on the line from each post toward the centre at fractions 0.2 to
                // 0.8, rising as they go; step 2 sits 40 percent of the way in at height 1.3 +
                // 0.36 = 1.66.
                for (int step = 1; step <= 4; step++) {
                    double frac = step / 5.0;
                    w.method_14199(ExampleMod.VOID_RUNE,
                            sx + (c.field_1352 - sx) * frac,
                            c.field_1351 + 1.3 + frac * 0.9,
                            sz + (c.field_1350 - sz) * frac,
                            1, 0.02, 0.02, 0.02, 0.0);
                }
            }

            w.method_14199(ExampleMod.SPAWN_AURA, c.field_1352, c.field_1351 + 2.2, c.field_1350,
                    1, 0.1, 0.1, 0.1, 0.0);

            // The two shards sit opposite each other on a 1.1-block ring at height 2.2 and turn
            // 0.25 radians per scene tick.
            double ringAng = e.sceneTicks * 0.25;
            w.method_14199(ExampleMod.COSMIC_SHARD,
                    c.field_1352 + Math.cos(ringAng) * 1.1, c.field_1351 + 2.2, c.field_1350 + Math.sin(ringAng) * 1.1,
                    1, 0.0, 0.0, 0.0, 0.0);
            w.method_14199(ExampleMod.COSMIC_SHARD,
                    c.field_1352 - Math.cos(ringAng) * 1.1, c.field_1351 + 2.2, c.field_1350 - Math.sin(ringAng) * 1.1,
                    1, 0.0, 0.0, 0.0, 0.0);
        }

        // Chimes at scene ticks 1, 45 and 85, and pitch rises with the tick: 0.905, 1.125 and
        // 1.325.
        if (e.sceneTicks == 1 || e.sceneTicks == 45 || e.sceneTicks == 85) {
            w.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                    class_3417.field_26980, class_3419.field_15256, 1.5F, 0.9F + e.sceneTicks * 0.005F);
        }
    }

    private static void unlockEcho(class_3222 p, int chapter) {
        // Read before the tag is added, so it is true only when this unlock is the player's first,
        // and it decides the Codex gift below.
        boolean firstEver = (countUnlocked(p) == 0);
        p.method_5780(TAG_PREFIX + chapter);

        class_3218 w = p.method_51469();
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                class_3417.field_15195, class_3419.field_15248, 1.2F, 1.3F);

        p.method_7353(class_2561.method_43470("§5§m━━━━━━━━§r §b§l✦ Whispering Astral Echo Discovered ✦ §5§m━━━━━━━━"), false);
        // countUnlocked is called after the tag is added, so the first unlock shows 1/6.
        p.method_7353(class_2561.method_43470("§6§l" + TITLES[chapter] + " §7(" + countUnlocked(p) + "/6)"), false);
        for (String line : LORE_LINES[chapter]) {
            p.method_7353(class_2561.method_43470(line), false);
        }
        p.method_7353(class_2561.method_43470("§d✦ §bUnlocked in your Astral Codex!"), true);

        if (firstEver) {
            boolean hasCodex = false;
            // Scans every inventory slot for the Codex and gives one only if none is found, so a
            // player who already holds it gets no second copy.
            for (int i = 0; i < p.method_31548().method_5439(); i++) {
                if (p.method_31548().method_5438(i).method_31574(ExampleMod.ASTRAL_CODEX)) {
                    hasCodex = true;
                    break;
                }
            }
            if (!hasCodex) {
                p.method_7270(new class_1799(ExampleMod.ASTRAL_CODEX));
                p.method_7353(class_2561.method_43470("§b✦ You received the §dAstral Codex §bto chronicle discovered Echoes!"), false);
            }
        }
    }

    /**
     * Places the echo 5 blocks ahead of the player along the horizontal part of the look vector
     * and 0.3 blocks above the feet.
     */
    private static void spawnEchoNear(class_3222 p, int chapter) {
        class_243 look = p.method_5720();
        // The 0.001 floor avoids division by zero when looking straight up or down; then both
        // horizontal parts are 0, so the echo appears at the player's position. For a look of
        // (0.6, -0.8, 0), the horizontal length is 0.6 and the echo lands 5 blocks along x.
        double hLen = Math.max(0.001, Math.hypot(look.field_1352, look.field_1350));
        class_243 pos = new class_243(
                p.method_23317() + (look.field_1352 / hLen) * 5.0,
                p.method_23318() + 0.3,
                p.method_23321() + (look.field_1350 / hLen) * 5.0);
        ECHOES.add(new ActiveEcho(p.method_51469(), pos, chapter, p.method_5667()));
    }

    /**
     * Returns one chapter index or -1. Order matters: in each world branch the first matching
     * check wins, so a player can unlock a later chapter before an earlier one.
     */
    private static int detectEligibleChapter(class_3222 p) {
        class_3218 sw = p.method_51469();
        if (sw.method_27983().equals(CrimsonColosseumManager.COLOSSEUM_KEY)
                || sw.method_27983().equals(ShatteredSanctumManager.SANCTUM_KEY)) {
            // In the colosseum or sanctum world, chapter 5 is the only chapter ever offered.
            return hasChapter(p, 5) ? -1 : 5;
        }
        if (sw.method_27983() == class_1937.field_25181) {
            // Chapters 3 and 4 need their own conditions, while chapter 2 is offered whenever it
            // is missing, so this world always yields something until chapters 2, 3 and 4 are all
            // unlocked.
            if (!hasChapter(p, 3) && hasBlockNearby(sw, p.method_24515(), class_2246.field_10286, 10)) return 3;
            // Offered while the convergence is active or when the position value from method_37267
            // exceeds 400.
            if (!hasChapter(p, 4) && (RiftConvergenceManager.isActive() || p.method_19538().method_37267() > 400.0)) return 4;
            if (!hasChapter(p, 2)) return 2;
            return -1;
        }
        if (sw.method_27983() == class_1937.field_25179) {
            if (!hasChapter(p, 0) && hasBlockNearby(sw, p.method_24515(), class_2246.field_10398, 14)) return 0;
            // Uses the same block test as the line above, so chapter 1 can only be offered once
            // chapter 0 is already unlocked.
            if (!hasChapter(p, 1) && hasBlockNearby(sw, p.method_24515(), class_2246.field_10398, 14)) return 1;
            // A second way to reach chapter 0 is to go below y 45 near a different block within a
            // radius of 8. It is tried only when the portal-block test above found nothing.
            if (!hasChapter(p, 0) && p.method_23318() < 45.0 && hasBlockNearby(sw, p.method_24515(), class_2246.field_10065, 8)) {
                return 0;
            }
        }
        return -1;
    }

    // Coarse search: samples every second block in a box around the center
    private static boolean hasBlockNearby(class_3218 sw, class_2338 center, class_2248 target, int r) {
        // Only even offsets are sampled, so a block at an odd offset is missed. A radius of 14
        // checks 15 by 7 by 15, or 1575 positions, and a radius of 8 checks 567.
        for (int dx = -r; dx <= r; dx += 2) {
            for (int dy = -6; dy <= 6; dy += 2) {
                for (int dz = -r; dz <= r; dz += 2) {
                    if (sw.method_8320(center.method_10069(dx, dy, dz)).method_27852(target)) return true;
                }
            }
        }
        return false;
    }
}
