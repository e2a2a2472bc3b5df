/*
 * A melee weapon with two area attacks on top of its normal hit. A player's melee hit also damages
 * other hostile entities in a frontal arc for 8. Sneak-use, gated by a cooldown, hits hostile
 * entities around the user for 11, pushes them outward and launches a rift wave through
 * GrimoireSpells. GrimoireSpells.isHostileTarget picks the victims for both attacks.
 */
package com.example.item;

import com.example.ExampleMod;
import com.example.entity.RiftVfxEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class VoidfangScytheItem extends class_1829 {

    public VoidfangScytheItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, settings);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Only a server-side hit by a player triggers the sweep; any other attacker goes straight
        // to the base behaviour at the end.
        if (!attacker.method_37908().field_9236 && attacker.method_37908() instanceof class_3218 sw && attacker instanceof class_1657 p) {
            // Horizontal facing direction; falls back to +Z when looking straight up or down
            class_243 fwd = p.method_5720();
            class_243 flatFwd = new class_243(fwd.field_1352, 0.0D, fwd.field_1350);
            if (flatFwd.method_1027() < 0.0001D) {
                flatFwd = new class_243(0.0D, 0.0D, 1.0D);
            } else {
                flatFwd = flatFwd.method_1029();
            }

            RiftVfxEntity.spawn(sw, RiftVfxEntity.TYPE_VOIDFANG_CLEAVE, p.method_23317(), p.method_23318() + 1.15, p.method_23321(), 12, 4.2F, p.method_36454(), 0.0F, 0.0, 0.0, 0.0, -1, 0);
            sw.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.3F, 0.75F);

            class_1282 src = sw.method_48963().method_48802(p);
            // The box grows the player's bounds by 4.2 horizontally and 2 vertically; the struck
            // target is excluded, so it takes only the normal hit.
            for (class_1309 other : sw.method_8390(class_1309.class, p.method_5829().method_1009(4.2D, 2.0D, 4.2D), e -> e != target && GrimoireSpells.isHostileTarget(e, p))) {
                class_243 toE = other.method_19538().method_1020(p.method_19538());
                class_243 flatToE = new class_243(toE.field_1352, 0.0D, toE.field_1350);
                // Trims the square box to a circle: an entity offset by (4, 0, 4) lies inside the
                // box but is about 5.66 away horizontally, so it is skipped.
                if (flatToE.method_1033() > 4.2D) continue;
                // Only hit entities inside the frontal cone
                if (flatToE.method_1029().method_1026(flatFwd) > 0.25D) {
                    // Reached when the cosine between facing and direction exceeds 0.25, about
                    // 75.5° either side: an entity 45° off gives about 0.71 and is hit, while one
                    // directly to the side gives 0 and is not.
                    other.method_5643(src, 8.0F);
                    sw.method_14199(ExampleMod.VOID_RIFT, other.method_23317(), other.method_23318() + 1.0, other.method_23321(), 4, 0.25D, 0.3D, 0.25D, 0.02D);
                }
            }
        }

        return super.method_7873(stack, target, attacker);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!user.method_5715()) return class_1271.method_22430(stack);
        if (world.field_9236) return class_1271.method_29237(stack, true);

        // A use during cooldown fails before any effect; the 80 ticks set next equal the tooltip's
        // 4 seconds at 20 ticks per second.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        class_3218 sw = (class_3218) world;
        user.method_7357().method_7906(this, 80);

        RiftVfxEntity.spawn(sw, RiftVfxEntity.TYPE_VOIDFANG_CLEAVE, user.method_23317(), user.method_23318() + 1.1, user.method_23321(), 16, 5.2F, user.method_36454(), 0.0F, 0.0, 0.0, 0.0, -1, 1);

        class_1282 src = sw.method_48963().method_48815(user, user);
        // A zero-size box at the user's feet, expanded by 4, 2, 4, covers an 8 by 4 by 8 region
        // with no circle or cone filter, so corners about 5.66 away are hit.
        for (class_1309 e : sw.method_8390(class_1309.class, new class_238(user.method_19538(), user.method_19538()).method_1009(4.0D, 2.0D, 4.0D), entity -> GrimoireSpells.isHostileTarget(entity, user))) {
            e.method_5643(src, 11.0F);
            // Knock the target away from the user
            class_243 push = e.method_19538().method_1020(user.method_19538()).method_1029().method_1021(0.85D);
            // Only the x and z parts of the 0.85-length push are used, so an entity above or below
            // the user is pushed more weakly sideways, and every hit entity gets a fixed 0.35
            // upward.
            e.method_5762(push.field_1352, 0.35D, push.field_1350);
            e.field_6037 = true;
        }

        GrimoireSpells.launchRiftWave(sw, user);

        sw.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.8F, 0.55F);
        sw.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14588, class_3419.field_15248, 1.2F, 1.4F);
        user.method_7353(class_2561.method_43470("§d§l✦ §5Spinning Rift Cleave §funleashed!"), true);
        return class_1271.method_29237(stack, false);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§7Astral Weapon • Wide-Cleave Scythe"));
        tooltip.add(class_2561.method_43470("§b✦ Sweeping Arc: §7Melee hits cleave all foes in a 140° cone"));
        tooltip.add(class_2561.method_43470("§d✦ Sneak + Right-Click: §7Spinning Rift Cleave wave (4s)"));
    }
}
