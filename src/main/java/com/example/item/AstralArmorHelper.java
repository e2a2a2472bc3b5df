/*
 * Implements an armor item whose pieces form a set. Non-crown pieces in the four armor slots are
 * counted, and that count drives two server-side effects. tickPlayerArmor toggles a movement-speed
 * modifier and sprint particles while at least two pieces are worn. At four pieces,
 * tryCosmicDefiance heals and buffs the player, freezes and knocks back nearby hostile targets,
 * and starts a per-player cooldown held in a static map. Crown pieces share this class but never
 * count toward the set, and they show their own tooltip.
 */
package com.example.item;

import com.example.ExampleMod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

public class AstralArmorHelper extends class_1738 {
    /**
     * The fixed id lets later ticks find, test and remove the speed modifier by id instead of
     * stacking new copies.
     */
    private static final class_2960 VOID_STEP_MODIFIER_ID = class_2960.method_60655("modid", "void_step_speed");
    /**
     * Maps each player's UUID to the world time at which Cosmic Defiance is next ready. One map is
     * shared by every player and lives only in memory; entries are overwritten on each trigger,
     * never removed.
     */
    private static final Map<UUID, Long> DEFIANCE_COOLDOWN = new HashMap<>();
    private static final int DEFIANCE_COOLDOWN_TICKS = 6000; // 5 minutes
    
    /**
     * When true, the piece is a crown: countAstralPieces skips it and the tooltip shows the trophy
     * text.
     */
    private final boolean isCrown;

    public AstralArmorHelper(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings, boolean isCrown) {
        super(material, type, settings);
        this.isCrown = isCrown;
    }

    /**
     * Checks the head, chest, legs and feet slots in turn and counts items of this class whose
     * isCrown is false, so the result ranges from 0 to 4. A crown in the head slot adds nothing.
     */
    public static int countAstralPieces(class_1657 player) {
        int count = 0;
        class_1304[] slots = new class_1304[]{
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
        };
        for (class_1304 slot : slots) {
            class_1792 item = player.method_6118(slot).method_7909();
            if (item instanceof AstralArmorHelper && !((AstralArmorHelper) item).isCrown) {
                count++;
            }
        }
        return count;
    }

    // Applies passive set buffs and visual effects on the server side
    public static void tickPlayerArmor(class_3222 player) {
        int pieces = countAstralPieces(player);

        // Manage Void Step (2-piece)
        class_1324 speedAttr = player.method_5996(class_5134.field_23719);
        // Void Step needs both the two-piece count and sprinting; losing either on a later tick
        // turns it off.
        boolean voidStepActive = pieces >= 2 && player.method_5624();
        
        if (speedAttr != null) {
            // The modifier is added only when missing and removed only when present, so each tick
            // leaves at most one copy, tracked by its id.
            boolean hasMod = speedAttr.method_6196(VOID_STEP_MODIFIER_ID);
            if (voidStepActive && !hasMod) {
                // Adds a 0.15 value under the fixed id, which the tooltip presents as +15% sprint
                // speed.
                speedAttr.method_26835(new class_1322(
                        VOID_STEP_MODIFIER_ID, 0.15, class_1322.class_1323.field_6331));
            } else if (!voidStepActive && hasMod) {
                speedAttr.method_6200(VOID_STEP_MODIFIER_ID);
            }
        }

        // When sprinting with Void Step active, emit sleek spatial warping trails and gravity center particles
        if (voidStepActive && player.field_6012 % 2 == 0) {
            // The age parity check limits these particles to even ticks, halving their rate. The
            // rift particle sits near the feet; the sparks spawn higher and spread wider.
            class_3218 sw = player.method_51469();
            sw.method_14199(ExampleMod.VOID_RIFT,
                    player.method_23317(), player.method_23318() + 0.15, player.method_23321(),
                    1, 0.18, 0.05, 0.18, 0.01);
            sw.method_14199(ExampleMod.MANA_SPARK,
                    player.method_23317(), player.method_23318() + 0.4, player.method_23321(),
                    2, 0.25, 0.25, 0.25, 0.02);
        }
    }

    // Try to trigger Cosmic Defiance (4-piece) passive death save
    public static boolean tryCosmicDefiance(class_3222 player) {
        int pieces = countAstralPieces(player);
        // With fewer than four non-crown pieces nothing happens and the caller gets false.
        if (pieces < 4) return false;

        class_3218 sw = player.method_51469();
        long now = sw.method_8510();
        // A player with no entry defaults to 0, so the first trigger is ready at any non-negative
        // world time.
        long readyAt = DEFIANCE_COOLDOWN.getOrDefault(player.method_5667(), 0L);

        if (now >= readyAt) {
            // The cooldown is stored before any effect runs. With 6000 ticks, a trigger at time
            // 12000 blocks the next one until 18000.
            DEFIANCE_COOLDOWN.put(player.method_5667(), now + DEFIANCE_COOLDOWN_TICKS);

            // Heal to 30% health
            player.method_6033(Math.max(6.0f, player.method_6063() * 0.3f));
            // The heal is max(6, 0.3 × max health): 20 max health gives 6, and 40 gives 12.
            // Clearing effects at this point removes existing ones but keeps the two buffs added
            // next.
            player.method_6012();

            // Grant incredible cosmic recovery buffs
            player.method_6092(new class_1293(class_1294.field_5907, 40, 4, false, false));
            player.method_6092(new class_1293(class_1294.field_5924, 80, 1, false, false));

            // Create a temporary time-freeze explosion shockwave around the player!
            class_238 zone = new class_238(player.method_19538(), player.method_19538()).method_1014(10.0);
            for (class_1309 e : sw.method_8390(class_1309.class, zone, ent -> GrimoireSpells.isHostileTarget(ent, player))) {
                // Apply temporary freeze
                e.method_6092(new class_1293(class_1294.field_5909, 25, 255, false, false));
                e.method_6092(new class_1293(class_1294.field_5911, 40, 4, false, false));
                // Push them away powerfully
                class_243 push = e.method_19538().method_1020(player.method_19538());
                // The offset from player to target is normalised and scaled to 1.85; for example,
                // a target 3 blocks due east gets x = 1.85. A target at almost the same spot
                // (squared length under 0.0001) gets a fixed (1, 0, 0) push instead of a
                // normalised near-zero vector.
                push = push.method_1027() < 0.0001 ? new class_243(1, 0, 0) : push.method_1029().method_1021(1.85);
                // Only the x and z of the push are used; vertical velocity is always set to 0.55,
                // whatever the height difference.
                e.method_18800(push.field_1352, 0.55, push.field_1350);
                // Marks the velocity as changed so the new motion is sent to clients.
                e.field_6037 = true;

                // Freeze render particles
                sw.method_14199(ExampleMod.ARCANE_LENS, e.method_23317(), e.method_23318() + 1.0, e.method_23321(), 1, 0, 0, 0, 0);
            }

            // Visual fx
            sw.method_14199(class_2398.field_17909,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 3, 0.2, 0.2, 0.2, 0.0);
            sw.method_14199(ExampleMod.ASTRAL_BLAST,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 1.5, 1.0, 1.5, 0.1);
            
            // Explosive cosmological fields
            for (int i = 0; i < 36; i++) {
                // Places 36 points 10 degrees apart on a circle of radius 4.5, at 0.6 above the
                // player's feet.
                double angle = i * Math.PI * 2.0 / 36;
                sw.method_14199(ExampleMod.MANA_SURGE,
                        player.method_23317() + Math.cos(angle) * 4.5,
                        player.method_23318() + 0.6,
                        player.method_23321() + Math.sin(angle) * 4.5,
                        1, 0.0, 0.08, 0.0, 0.02);
            }

            // Sound explosion
            sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14931, class_3419.field_15248, 2.2f, 0.85f);
            sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_38830, class_3419.field_15248, 1.8f, 1.2f);

            // The message goes to the action bar (overlay true), and true tells the caller the
            // save took place.
            player.method_7353(class_2561.method_43470("§b§l✦ COSMIC DEFIANCE ✦ §dTime fractures — lethal blow defied! §7(5m cooldown)"), true);
            return true;
        }
        return false;
    }

    /**
     * Always renders the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Crowns and set pieces show different lines; the set text describes the two bonuses
        // applied above.
        if (isCrown) {
            tooltip.add(class_2561.method_43470("§6§lAscended Trophy • Floating 3D Halo Crown"));
            tooltip.add(class_2561.method_43470("§e§o\"Forged from the shattered radiance of Level 150.\""));
            tooltip.add(class_2561.method_43470("§7Projects dual rotating cosmic halo rings above your head."));
        } else {
            tooltip.add(class_2561.method_43470("§dAstral Sovereign Set"));
            tooltip.add(class_2561.method_43470("§b2-Piece (Void Step): §7+15% Sprint Speed & Rift Trails"));
            tooltip.add(class_2561.method_43470("§64-Piece (Cosmic Defiance): §7Defy death with a 1s Time-Freeze"));
            tooltip.add(class_2561.method_43470("§7Shockwave & 30% HP restore (5m cooldown)."));
        }
    }
}
