/*
 * Keeps players out of the End portal unless their worn armour scores enough points. Each tick
 * checkPlayerPortal tests whether the player stands in a portal block. If so, canEnterEnd compares
 * wardArmor's sum with REQUIRED_ARMOR, and a refusal calls teleportSafelyFromPortal, which moves
 * the player off the portal and shows their score. The class holds only constants.
 */
package com.example;

import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The Silverfish Ward: survival players may cross into The End only while wearing at least ten
 * points of iron or Netherite armour. Creative and spectator players are never checked.
 */
public final class EndGatekeeper {
    public static final int REQUIRED_ARMOR = 10;

    /**
     * Four equipment slots read by wardArmor. Their points are only summed, so the order does not
     * matter.
     */
    private static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    private EndGatekeeper() {}

    /** Armour points from worn iron and Netherite pieces; other materials give nothing. */
    public static int wardArmor(class_3222 player) {
        int points = 0;
        for (class_1304 slot : ARMOR_SLOTS) {
            class_1792 item = player.method_6118(slot).method_7909();
            // Only armour items of the two materials compared here count. Any other item or an
            // empty slot adds zero, so a full set of another material scores 0.
            if (item instanceof class_1738 armor
                    && (armor.method_7686() == class_1740.field_7892 || armor.method_7686() == class_1740.field_21977)) {
                points += armor.method_7687();
            }
        }
        return points;
    }

    public static boolean canEnterEnd(class_3222 player) {
        // Inclusive: a score of exactly REQUIRED_ARMOR passes.
        return wardArmor(player) >= REQUIRED_ARMOR;
    }

    private static boolean isPortal(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_27852(class_2246.field_10027);
    }

    /**
     * Moves the player to the nearest spot beside the portal where feet and head are clear and the
     * floor is solid, then tells them why they were turned back.
     */
    public static void teleportSafelyFromPortal(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 at = player.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        // Searches square shells of radius 1 to 6 around the feet block. The loop condition stops
        // after the first shell that holds any candidate, so a nearer shell wins even when a spot
        // in the next shell is closer in straight-line distance.
        for (int r = 1; r <= 6 && best == null; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Skips inner cells, so each r visits only the cells exactly r out.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    for (int dy = -1; dy <= 2; dy++) {
                        class_2338 feet = at.method_10069(dx, dy, dz);
                        // Feet and head must be air, and the block beneath must be neither air nor
                        // portal, so the player is not set back onto the portal.
                        if (world.method_8320(feet).method_26215() && world.method_8320(feet.method_10084()).method_26215()
                                && !world.method_8320(feet.method_10087(1)).method_26215() && !isPortal(world, feet.method_10087(1))) {
                            // Squared distance picks within the shell, and ties keep the first
                            // spot found. At r = 1, (1, 0, 0) scores 1 and beats (1, -1, 1) at 3.
                            double d = dx * dx + dy * dy + dz * dz;
                            if (d < bestDist) {
                                bestDist = d;
                                best = feet;
                            }
                        }
                    }
                }
            }
        }
        // With no spot within six blocks, the player goes three blocks straight up.
        if (best == null) best = at.method_10069(0, 3, 0);
        player.method_48105(world, best.method_10263() + 0.5, best.method_10264(), best.method_10260() + 0.5,
                Set.of(), player.method_36454(), player.method_36455());
        // Velocity and field_6017 are cleared so the player arrives at rest.
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0.0F;
        player.method_7353(class_2561.method_43470("§c✖ The Silverfish Ward bars your way: §7wear at least §f" + REQUIRED_ARMOR
                + " §7armour of iron or Netherite §8(" + wardArmor(player) + "/" + REQUIRED_ARMOR + ")§7 to enter §dThe End§7."), true);
    }

    /** Each tick: a survival player standing in an End portal without the armour is moved off it. */
    public static void checkPlayerPortal(class_3222 player) {
        if (player.method_7337() || player.method_7325()) return;
        // In the world compared here the check never runs.
        if (player.method_37908().method_27983() == class_1937.field_25181) return;
        if (!isPortal(player.method_51469(), player.method_24515())) return;
        if (!canEnterEnd(player)) {
            teleportSafelyFromPortal(player);
        }
    }
}
