/*
 * Tests for the Astral Sovereign armour set bonuses, run in a fresh Game with tagged players
 * wearing chosen pieces. Void Step is checked by looking for the modifier "modid:void_step_speed"
 * on attribute field_23719 and by the attribute's final value. Cosmic Defiance is checked by
 * dealing a 100-point hit and reading health, effects, the nearby mob's state and the cooldown
 * timing. Both tests show that the Crown of the Riftwalker does not count towards the set.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1560;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import standin.Game;

class ArmourTest {
    private final Game game = Game.start();

    private class_3222 wearing(String name, class_1792... pieces) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        for (class_1792 piece : pieces) {
            // Each piece goes into the slot its class_1738 reports, so the helper accepts any mix
            // of armour pieces.
            p.method_5673(((class_1738) piece).method_48398().method_48399(), new class_1799(piece));
        }
        return p;
    }

    private static boolean voidStep(class_3222 p) {
        // Looks for the modifier by its id only; its amount is checked through the attribute
        // value.
        return p.method_5996(class_5134.field_23719).method_6196(class_2960.method_60655("modid", "void_step_speed"));
    }

    @Test
    void voidStepSpeedsSprintersInTwoPiecesAndNeverCountsTheCrown() {
        class_3222 p = wearing("sprinter", ExampleMod.ASTRAL_SOVEREIGN_CHESTPLATE, ExampleMod.ASTRAL_SOVEREIGN_BOOTS);
        game.tick(1);
        // Two pieces without sprinting add no modifier.
        assertFalse(voidStep(p));
        p.method_5728(true);
        game.tick(1);
        assertTrue(voidStep(p));
        // While sprinting, the base 0.1 is multiplied by 1.15.
        assertEquals(0.1 * 1.15, p.method_45325(class_5134.field_23719), 1e-9);
        p.method_5728(false);
        game.tick(1);
        assertFalse(voidStep(p));
        assertEquals(0.1, p.method_45325(class_5134.field_23719), 1e-9);

        p.method_5728(true);
        game.tick(1);
        // Clearing field_6166 leaves one piece, and the modifier goes away on the next tick.
        p.method_5673(class_1304.field_6166, class_1799.field_8037);
        game.tick(1);
        assertFalse(voidStep(p));

        class_3222 crowned = wearing("crowned", ExampleMod.CROWN_OF_THE_RIFTWALKER, ExampleMod.ASTRAL_SOVEREIGN_LEGGINGS);
        crowned.method_5728(true);
        game.tick(1);
        // The crown plus leggings is two items, but the crown is not counted, so there is no
        // bonus.
        assertFalse(voidStep(crowned));
    }

    @Test
    void cosmicDefianceCancelsOneLethalHitPerCooldown() {
        class_3222 p = wearing("defiant", ExampleMod.ASTRAL_SOVEREIGN_HELMET, ExampleMod.ASTRAL_SOVEREIGN_CHESTPLATE,
                ExampleMod.ASTRAL_SOVEREIGN_LEGGINGS, ExampleMod.ASTRAL_SOVEREIGN_BOOTS);
        class_3218 w = p.method_51469();
        class_1560 mob = class_1299.field_6091.method_5883(w);
        mob.method_5808(3.5, 64, 0.5, 0, 0);
        w.method_8649(mob);
        // Given so the test can see Defiance remove it.
        p.method_6092(new class_1293(class_1294.field_5911, 600, 0));
        class_1282 blow = w.method_48963().method_48830();

        p.method_5643(blow, 100);
        assertTrue(p.method_5805());
        // The lethal hit is cancelled, leaving health at exactly 6.0.
        assertEquals(6.0F, p.method_6032());
        assertFalse(p.method_6059(class_1294.field_5911));
        assertEquals(4, p.method_6112(class_1294.field_5907).method_5578());
        assertEquals(255, mob.method_6112(class_1294.field_5909).method_5578());
        // The mob placed 3.5 blocks along x gets amplifier 255 of field_5909 and a velocity of
        // exactly (1.85, 0.55, 0).
        assertEquals(new class_243(1.85, 0.55, 0), mob.method_18798());
        assertTrue(Sent.told(p, "bar: §b§l✦ COSMIC DEFIANCE ✦"));

        game.tick(39);
        p.method_5643(blow, 100);
        // At 39 ticks another 100-point hit leaves health at 6.0; one tick later the next hit
        // kills, so the window ends at 40 ticks.
        assertEquals(6.0F, p.method_6032());
        game.tick(1);
        p.method_5643(blow, 100);
        assertTrue(p.method_29504());

        class_3222 crowned = wearing("crowned3", ExampleMod.CROWN_OF_THE_RIFTWALKER, ExampleMod.ASTRAL_SOVEREIGN_CHESTPLATE,
                ExampleMod.ASTRAL_SOVEREIGN_LEGGINGS, ExampleMod.ASTRAL_SOVEREIGN_BOOTS);
        // Three set pieces plus the crown do not trigger Defiance, and the hit kills.
        crowned.method_5643(blow, 100);
        assertTrue(crowned.method_29504());
    }
}
