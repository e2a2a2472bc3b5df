/*
 * Runs a timed event in the End, advanced by one step per tick call and kept in static counters
 * shared by every call. While idle, the cooldown counts down only when players are in the End.
 * Once it reaches zero, each world time that is a multiple of 1200 rolls a 10% chance to call
 * startConvergence. While active, tick shrinks the boss bar, keeps its viewers matched to the
 * End's players, plays particles and sounds around each player, and now and then spawns one Astral
 * Specter or Rift Golem near a random player. On the last active tick it starts the long cooldown
 * and clears the bar.
 */
package com.example.world;

import com.example.ExampleMod;
import com.example.entity.AstralSpecterEntity;
import com.example.entity.RiftGolemEntity;

import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1309;
import net.minecraft.class_1560;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Dimension-wide celestial event: the void sky fractures, a shared
 * warning fans out to every player in the End, and Astral Specters +
 * Rift Golems materialize around the players.
 */
public final class RiftConvergenceManager {

    private RiftConvergenceManager() {}

    private static final int DURATION_TICKS = 3600;     // ~3 min surge
    private static final int COOLDOWN_TICKS = 12000;    // ~10 min between surges

    /**
     * Active-event counter: isActive and the idle/active split in tick both depend only on it
     * being positive.
     */
    private static int remainingTicks = 0;
    /**
     * Starts below COOLDOWN_TICKS, so the first natural roll after loading is possible once 2400
     * idle ticks have passed with someone in the End.
     */
    private static int cooldownTicks = 2400;
    /**
     * Ticks until the next mini-wave attempt; it only counts down while the event is active and
     * the End has players.
     */
    private static int spawnTimer = 0;

    /**
     * One bar shared by all viewers: startConvergence fills it to 1.0, and tick scales it by
     * remaining over duration.
     */
    private static final class_3213 CONVERGENCE_BAR =
            (class_3213) new class_3213(class_2561.method_43470("§5§l✦ THE RIFT CONVERGENCE ✦ §d(Celestial Anomaly)"),
                    class_1259.class_1260.field_5783, class_1259.class_1261.field_5793).method_5406(false);

    public static boolean isActive() {
        return remainingTicks > 0;
    }

    /**
     * Only players in the End at this moment get the bar and the announcements; later arrivals are
     * added by the viewer check in tick. Calling this during an event restarts the full duration.
     * With spawnTimer at 40, the first mini-wave is tried on the 40th active tick.
     */
    public static void startConvergence(class_3218 end) {
        remainingTicks = DURATION_TICKS;
        spawnTimer = 40;
        CONVERGENCE_BAR.method_5408(1.0F);
        for (class_3222 player : end.method_18456()) {
            CONVERGENCE_BAR.method_14088(player);
            player.field_13987.method_14364(new class_5905(15, 70, 20));
            player.field_13987.method_14364(new class_5904(
                    class_2561.method_43470("§5§l✦ THE RIFT CONVERGENCE ✦")));
            player.field_13987.method_14364(new class_5903(
                    class_2561.method_43470("§bThe void sky fractures — Astral Specters & Rift Golems emerge!")));
            end.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14703, class_3419.field_15256, 2.2F, 0.70F);
            end.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_26980, class_3419.field_15256, 2.5F, 0.85F);
        }
    }

    public static void tick(MinecraftServer server) {
        // The End is looked up on every call; if it is missing, no counter changes.
        class_3218 end = server.method_3847(class_1937.field_25181);
        if (end == null) return;
        List<class_3222> endPlayers = end.method_18456();

        if (!isActive()) {
            // Clear any leftover boss bar viewers
            if (!CONVERGENCE_BAR.method_14092().isEmpty()) CONVERGENCE_BAR.method_14094();
            // Returning before the decrement pauses the cooldown while the End is empty.
            if (endPlayers.isEmpty()) return;
            if (cooldownTicks > 0) {
                cooldownTicks--;
                return;
            }
            // Rare natural trigger
            if (end.method_8510() % 1200L == 0 && end.field_9229.method_43057() < 0.10F) {
                startConvergence(end);
            }
            return;
        }

        remainingTicks--;
        // Example: with 2700 ticks left, 2700 / 3600 gives 0.75. The max keeps the value from
        // going below zero.
        CONVERGENCE_BAR.method_5408(Math.max(0.0F, remainingTicks / (float) DURATION_TICKS));

        for (class_3222 player : endPlayers) {
            if (!CONVERGENCE_BAR.method_14092().contains(player)) CONVERGENCE_BAR.method_14088(player);

            // Sparks and runes drift around each player
            if (remainingTicks % 4 == 0) {
                // Each spark point is random within ±13 blocks on X and Z and from 2 below to 8
                // above the player. Runes reuse the same point 2 blocks higher, on ticks that are
                // also multiples of 12.
                double wx = player.method_23317() + (end.field_9229.method_43058() - 0.5D) * 26.0D;
                double wz = player.method_23321() + (end.field_9229.method_43058() - 0.5D) * 26.0D;
                double wy = player.method_23318() - 2.0D + end.field_9229.method_43058() * 10.0D;
                end.method_14199(ExampleMod.MANA_SPARK, wx, wy, wz, 1, 0.05D, 0.12D, 0.05D, 0.03D);
                if (remainingTicks % 12 == 0)
                    end.method_14199(ExampleMod.VOID_RUNE, wx, wy + 2.0D, wz, 1, 0.10D, 0.10D, 0.10D, 0.02D);
            }

            // Periodic ambient sound
            if (remainingTicks % 160 == 0) {
                // Pitch varies from 0.7 up to just under 1.1 on each play.
                end.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_26980, class_3419.field_15256, 1.3F,
                        0.7F + end.field_9229.method_43057() * 0.4F);
            }

            // Endermen near the player that target them without having been attacked drop that target
            if (remainingTicks % 15 == 0) {
                // Only endermen in the player's box grown by 28 blocks and passing the method
                // reference filter are checked. Sparks show on each enderman found, whether or not
                // its target was cleared.
                for (class_1560 eman : end.method_8390(class_1560.class,
                        player.method_5829().method_1014(28.0D), class_1309::method_5805)) {
                    if (eman.method_6065() == null && eman.method_5968() == player) {
                        eman.method_5980(null);
                    }
                    end.method_14199(ExampleMod.MANA_SPARK, eman.method_23317(), eman.method_23320(), eman.method_23321(),
                            2, 0.20D, 0.10D, 0.20D, 0.01D);
                }
            }
        }

        // Drop absent players from the boss bar
        for (class_3222 barP : List.copyOf(CONVERGENCE_BAR.method_14092())) {
            if (!endPlayers.contains(barP)) CONVERGENCE_BAR.method_14089(barP);
        }

        // Dynamic event-only mini-wave
        if (!endPlayers.isEmpty() && --spawnTimer <= 0) {
            // The timer is reset before the elite cap check, so a skipped wave still waits a full
            // 170 to 259 ticks before the next attempt.
            spawnTimer = 170 + end.field_9229.method_43048(90);
            class_3222 anchor = endPlayers.get(end.field_9229.method_43048(endPlayers.size()));
            // Both elite types within 52 blocks of the anchor's box count toward the cap of 6.
            int nearbyElites = end.method_8390(AstralSpecterEntity.class,
                    anchor.method_5829().method_1014(52.0D), class_1309::method_5805).size()
                    + end.method_8390(RiftGolemEntity.class,
                    anchor.method_5829().method_1014(52.0D), class_1309::method_5805).size();
            // keep dynamic spawns bounded so it never drowns the fight
            if (nearbyElites < 6) {
                double ang = end.field_9229.method_43058() * Math.PI * 2.0D;
                // Picks a point at a random angle, 12 to just under 26 blocks from the anchor,
                // floored to block coordinates.
                double dist = 12.0D + end.field_9229.method_43058() * 14.0D;
                int sx = (int) Math.floor(anchor.method_23317() + Math.cos(ang) * dist);
                int sz = (int) Math.floor(anchor.method_23321() + Math.sin(ang) * dist);
                int sy = end.method_8624(class_2902.class_2903.field_13203, sx, sz);
                // Columns whose heightmap value is 20 or less get no effects and no spawn.
                if (sy > 20) {
                    end.method_14199(ExampleMod.VOID_RIFT, sx + 0.5D, sy + 1.5D, sz + 0.5D, 22, 0.8D, 1.2D, 0.8D, 0.04D);
                    end.method_14199(ExampleMod.WARP_FLASH, sx + 0.5D, sy + 1.5D, sz + 0.5D, 8, 0.5D, 0.8D, 0.5D, 0.03D);
                    end.method_14199(class_2398.field_23190, sx + 0.5D, sy + 1.5D, sz + 0.5D,
                            25, 0.6D, 1.0D, 0.6D, 0.06D);
                    end.method_43128(null, sx + 0.5D, sy + 1.5D, sz + 0.5D, class_3417.field_14879,
                            class_3419.field_15251, 1.8F, 0.6F);
                    // A golem is chosen about 38% of the time and a specter otherwise. The specter
                    // is placed 2 blocks higher than a golem would be.
                    if (end.field_9229.method_43057() < 0.38F) {
                        RiftGolemEntity golem = new RiftGolemEntity(ExampleMod.RIFT_GOLEM, end);
                        golem.method_5808(sx + 0.5D, sy + 0.2D, sz + 0.5D, end.field_9229.method_43057() * 360.0F, 0.0F);
                        end.method_8649(golem);
                    } else {
                        AstralSpecterEntity specter = new AstralSpecterEntity(ExampleMod.ASTRAL_SPECTER, end);
                        specter.method_5808(sx + 0.5D, sy + 2.2D, sz + 0.5D, end.field_9229.method_43057() * 360.0F, 0.0F);
                        end.method_8649(specter);
                    }
                }
            }
        }

        // Runs on the same tick the counter reaches zero, after that tick's effects. The next call
        // takes the idle branch and starts counting down from COOLDOWN_TICKS.
        if (remainingTicks <= 0) {
            cooldownTicks = COOLDOWN_TICKS;
            CONVERGENCE_BAR.method_14094();
            for (class_3222 player : endPlayers) {
                player.method_7353(class_2561.method_43470("§d✦ §7The Rift Convergence subsides... the void sky grows calm."), true);
                end.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_19344, class_3419.field_15256, 1.6F, 0.9F);
            }
        }
    }
}
