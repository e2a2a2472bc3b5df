/*
 * Starts a game for its effect on the registries, then looks up each of the mod's names under the
 * modid namespace. Block items must point back to their blocks, and the three living entities must
 * pass the class_5135 check. Each creative tab must list the mod's items in an exact order.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_5135;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import standin.Game;

class RegistrationTest {
    /**
     * Every lookup is in the modid namespace, so a name registered under another namespace fails
     * the assertNotNull here.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("modid", path);
    }

    private static List<String> tab(net.minecraft.class_5321<net.minecraft.class_1761> key) {
        // Maps each stack in the tab to its registry path with the namespace dropped. The list
        // keeps the tab's order, so the assertEquals calls also check order and count.
        return Game.creativeTab(key).stream().map(class_1799::method_7909).map(i -> class_7923.field_41178.method_10221(i).method_12832()).toList();
    }

    @Test
    void theLoaderRegistersEveryPartOfTheMod() {
        // The returned game is not kept, because only the registrations made during start are
        // needed.
        Game.start();

        // The order matters: subList(2, 9) is reused for the building tab. It takes the seven
        // stone and brick entries and leaves out the altar and beacon, which have a tab of their
        // own.
        List<String> blocks = List.of("astral_inscription_altar", "rift_beacon", "crimson_arena_stone", "blood_stained_stone",
                "blood_soaked_bricks", "crimson_pillar", "congealed_blood_block", "gilded_bloodstone", "crimson_brazier");
        for (String b : blocks) {
            class_2248 block = class_7923.field_41175.method_10223(id(b));
            assertNotNull(block, b);
            class_1792 item = class_7923.field_41178.method_10223(id(b));
            // The cast fails with a ClassCastException rather than an assertion if a block's item
            // is not a class_1747.
            assertSame(block, ((class_1747) item).method_7711(), b);
        }
        for (String i : List.of("omega_core", "grimoire_of_the_void", "astral_stardust", "unstable_rift_fragment", "cluster_rune",
                "phasing_rune", "event_horizon_rune", "astral_sovereign_helmet", "astral_sovereign_chestplate",
                "astral_sovereign_leggings", "astral_sovereign_boots", "voidfang_scythe", "empowered_void_core",
                "crown_of_the_riftwalker", "mini_riftwalker_charm", "astral_codex", "omega_boss_spawn_egg",
                "astral_specter_spawn_egg", "rift_golem_spawn_egg")) {
            assertNotNull(class_7923.field_41178.method_10223(id(i)), i);
        }
        // omega_core is the only item whose method_7882 value is pinned, at 1.
        assertEquals(1, class_7923.field_41178.method_10223(id("omega_core")).method_7882());

        for (String e : List.of("omega_boss", "astral_specter", "rift_golem")) {
            assertTrue(class_5135.method_26875(class_7923.field_41177.method_10223(id(e))), e);
        }
        // rift_vfx is only required to exist. It is not held to the class_5135 check the three
        // living entities pass.
        assertNotNull(class_7923.field_41177.method_10223(id("rift_vfx")));

        for (String p : List.of("void_rune", "dragon_fire", "mana_spark", "cosmic_shard", "spell_circle", "soul_frost",
                "spawn_aura", "void_rift", "mana_surge", "meteor_sigil", "cosmic_ember", "astral_blast", "glacial_frost",
                "ice_shard", "arcane_lens", "chaos_beam", "rift_shadow", "warp_flash", "vortex_swirl", "blade_glint")) {
            assertNotNull(class_7923.field_41180.method_10223(id(p)), p);
        }
        // The sound event's own id must equal its registry id, not merely be present.
        assertEquals(id("music.dragons_soul"), class_7923.field_41172.method_10223(id("music.dragons_soul")).method_14833());
        assertNotNull(class_7923.field_48976.method_10223(id("astral_sovereign")));
        assertNotNull(class_7923.field_48976.method_10223(id("riftwalker_crown")));

        assertEquals(List.of("omega_boss_spawn_egg", "astral_specter_spawn_egg", "rift_golem_spawn_egg"), tab(class_7706.field_40205));
        assertEquals(List.of("omega_core", "grimoire_of_the_void", "voidfang_scythe", "astral_sovereign_helmet",
                "astral_sovereign_chestplate", "astral_sovereign_leggings", "astral_sovereign_boots",
                "crown_of_the_riftwalker", "mini_riftwalker_charm"), tab(class_7706.field_40202));
        assertEquals(List.of("astral_inscription_altar", "rift_beacon"), tab(class_7706.field_40197));
        assertEquals(blocks.subList(2, 9), tab(class_7706.field_40195));
        assertEquals(List.of("astral_stardust", "unstable_rift_fragment", "cluster_rune", "phasing_rune",
                "event_horizon_rune", "empowered_void_core", "astral_codex"), tab(class_7706.field_41062));
    }
}
