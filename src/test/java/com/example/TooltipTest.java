/*
 * Checks the tooltip text and the glint of ExampleMod's items. tooltip() asks an item for its
 * lines on a fresh one-item stack and turns each line into a string with method_10851. head() also
 * pins the number of lines and returns the first. The expected strings are exact, § formatting
 * codes included, so any change to an item's wording, colour code or line count must be matched
 * here.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import standin.Game;

class TooltipTest {
    private static List<String> tooltip(class_1792 item) {
        List<class_2561> lines = new ArrayList<>();
        // A new stack of the item is built on every call, with class_1792.class_9635.field_51353
        // and class_1836.field_41070 as the fixed other arguments; the item fills the list, which
        // starts empty.
        item.method_7851(new class_1799(item), class_1792.class_9635.field_51353, lines, class_1836.field_41070);
        return lines.stream().map(class_2561::method_10851).toList();
    }

    private static String head(class_1792 item, int size) {
        List<String> lines = tooltip(item);
        // The item's toString() is the failure message, so a wrong count names the item;
        // head(CLUSTER_RUNE, 3), for example, fails unless exactly three lines come back, even
        // when the first line is right.
        assertEquals(size, lines.size(), item.toString());
        return lines.get(0);
    }

    @Test
    void theModsItemsShowTheirOwnLinesAndGlint() {
        // Called only for its effects; the returned Game is not kept.
        Game.start();
        // ASTRAL_STARDUST is the only item checked line by line; for every other item only the
        // first line and the line count are pinned.
        assertEquals(List.of("§bCelestial Reagent • Rift Convergence Drop",
                "§7• Use at §bAstral Inscription Altar §7to unlock §eSupernova Ray",
                "§7• Crafts Astral Sovereign gear, Runes & Empowered Void Core"), tooltip(ExampleMod.ASTRAL_STARDUST));
        assertEquals("§6§lAscended Companion Trophy", head(ExampleMod.MINI_RIFTWALKER_CHARM, 4));
        assertEquals("§6Grimoire Inscription Rune", head(ExampleMod.CLUSTER_RUNE, 3));
        assertEquals("§bGrimoire Inscription Rune", head(ExampleMod.PHASING_RUNE, 3));
        assertEquals("§dGrimoire Inscription Rune", head(ExampleMod.EVENT_HORIZON_RUNE, 3));
        assertEquals("§dAstral Sovereign Set", head(ExampleMod.ASTRAL_SOVEREIGN_BOOTS, 4));
        assertEquals("§6§lAscended Trophy • Floating 3D Halo Crown", head(ExampleMod.CROWN_OF_THE_RIFTWALKER, 3));
        assertEquals("§7Astral Weapon • Wide-Cleave Scythe", head(ExampleMod.VOIDFANG_SCYTHE, 3));
        assertEquals("§5Riftwalker Summoning Core", head(ExampleMod.OMEGA_CORE, 3));
        assertEquals("§6§lAscended Challenge Catalyst", head(ExampleMod.EMPOWERED_VOID_CORE, 4));
        assertEquals("§dCelestial Catalyst • Rift Convergence Loot", head(ExampleMod.UNSTABLE_RIFT_FRAGMENT, 3));
        assertEquals("§bAncient Chronicle • Whispering Astral Echoes", head(ExampleMod.ASTRAL_CODEX, 4));

        // Each item listed must answer true from method_7886 on a plain stack. This list differs
        // from the one above: ASTRAL_SOVEREIGN_HELMET and GRIMOIRE are added, while PHASING_RUNE,
        // EVENT_HORIZON_RUNE and ASTRAL_SOVEREIGN_BOOTS are not checked for it.
        for (class_1792 item : List.of(ExampleMod.ASTRAL_STARDUST, ExampleMod.MINI_RIFTWALKER_CHARM, ExampleMod.CLUSTER_RUNE,
                ExampleMod.ASTRAL_SOVEREIGN_HELMET, ExampleMod.CROWN_OF_THE_RIFTWALKER, ExampleMod.VOIDFANG_SCYTHE, ExampleMod.OMEGA_CORE,
                ExampleMod.EMPOWERED_VOID_CORE, ExampleMod.UNSTABLE_RIFT_FRAGMENT, ExampleMod.ASTRAL_CODEX, ExampleMod.GRIMOIRE)) {
            assertTrue(item.method_7886(new class_1799(item)), item.toString());
        }
    }
}
