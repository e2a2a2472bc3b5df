/*
 * Checks what the client renders for the mod's mobs, effect entities, worn items, sky, fog and
 * particles, reading each frame's per-entity buffers and their layers grouped by texture. drawn
 * gathers the vertices an entity emitted over modid's textures/entity/<name>.png and can assert
 * the names of the layers used, while positions turns vertices into comparable strings. Assertions
 * compare vertex counts, positions, blend functions and lifetimes rather than pixels, so any
 * change to model geometry, glow passes or particle ages shows up as a count or shape difference.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.example.client.CrimsonColosseumSkyRenderer;
import com.example.client.particle.VoidRuneParticle;
import com.example.entity.RiftVfxEntity;
import com.example.item.GrimoireItem;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5498;
import net.minecraft.class_703;
import net.minecraft.class_7923;
import standin.Client;
import standin.Game;

class ClientRenderTest {
    private final Game game = Game.start();

    private static class_2960 texture(String name) {
        return class_2960.method_60655("modid", "textures/entity/" + name + ".png");
    }

    private class_3222 viewer(String name) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        return p;
    }

    /** The vertices an entity drew over a texture, and the layers it drew them in. */
    private List<class_287.Vertex> drawn(class_1297 e, String texture, String... layers) {
        Client.Buffers b = game.client.frame().entities().get(e);
        // An entity the frame did not draw gives an empty list, so callers that expect drawing
        // must assert that the list is non-empty.
        if (b == null) return List.of();
        List<class_1921> over = b.layers.keySet().stream().filter(l -> l.texture().equals(texture(texture))).toList();
        // When layer names are passed, the names of the layers over this texture must equal them
        // exactly.
        if (layers.length > 0) assertEquals(List.of(layers), over.stream().map(class_1921::name).toList(), texture);
        return over.stream().flatMap(l -> b.layers.get(l).vertices().stream()).toList();
    }

    private static List<String> positions(List<class_287.Vertex> vertices) {
        return vertices.stream().map(v -> v.x + " " + v.y + " " + v.z).toList();
    }

    @Test
    void specterAndGolemRepeatTheirBodiesInAGlowLayer() {
        class_3222 p = viewer("watcher");
        Map.of(ExampleMod.ASTRAL_SPECTER, "astral_specter", ExampleMod.RIFT_GOLEM, "rift_golem").forEach((type, texture) -> {
            class_1297 mob = type.method_5883(p.method_51469());
            // x comes from the texture name's length, which keeps the two mobs apart:
            // "astral_specter" has 14 letters, giving x 2, and "rift_golem" has 10, giving x -2.
            mob.method_5808(texture.length() - 12, 64, 8, 0, 0);
            p.method_51469().method_8649(mob);
            game.tick(1);
            List<class_287.Vertex> body = drawn(mob, texture);
            assertFalse(body.isEmpty(), texture);
            assertEquals(positions(body), positions(drawn(mob, texture + "_glow", "eyes")), texture);
        });
    }

    @Test
    void everyVfxTypeDrawsItsOwnShapeInTheGlowLayer() {
        class_3222 p = viewer("seer");
        List<RiftVfxEntity> all = new ArrayList<>();
        for (int type = 1; type <= 20; type++) {
            // The 20 types are laid on a grid with 8 blocks of spacing; for example, type 7 goes
            // to x 7 % 5 * 8 - 16 = 0 and z 7 / 5 * 8 + 8 = 16.
            all.add(RiftVfxEntity.spawn(p.method_51469(), type, type % 5 * 8 - 16, 64, type / 5 * 8 + 8, 40, 3.0F, 30, 0, 2, 65, 2, -1, 1));
        }
        game.tick(20);
        List<List<String>> shapes = all.stream().map(v -> positions(drawn(v, "rift_vfx", "eyes"))).toList();
        assertFalse(shapes.contains(List.of()));
        // Every type draws something in the eyes layer, and no two types draw the same positions.
        assertEquals(20, shapes.stream().distinct().count());
    }

    /** Vertices in the player's two accessory passes: base and glow (24 to a cuboid). */
    private String accessories() {
        class_1297 me = game.client.mc.field_1724;
        return drawn(me, "omega_boss_spirit").size() + " " + drawn(me, "omega_boss_spirit_glow").size();
    }

    @Test
    void playersWearCrownCharmAndGrimoireWhichOpensOnACastWithAegisShieldsWhileTheyHold() {
        class_3222 p = viewer("mage");
        game.client.mc.field_1690.method_31043(class_5498.field_26665);
        class_1799 book = new class_1799(ExampleMod.GRIMOIRE);
        GrimoireItem.setFlag(book, GrimoireItem.KEY_AEGIS, true);
        List<String> worn = new ArrayList<>();
        // Items are added one at a time, starting with nothing, with a tick and a count after
        // each.
        for (Runnable put : List.<Runnable>of(() -> {}, () -> p.method_5673(class_1304.field_6169, new class_1799(ExampleMod.CROWN_OF_THE_RIFTWALKER)),
                () -> p.method_31548().method_5447(3, new class_1799(ExampleMod.MINI_RIFTWALKER_CHARM)), () -> p.method_6122(class_1268.field_5808, book))) {
            put.run();
            game.tick(1);
            // Each entry is the base count then the glow count; at 24 a cuboid, the crown adds 144
            // and 336 (6 and 14 cuboids), the charm adds 72 to each pass (3 cuboids), and the book
            // adds 144 to each pass (6 cuboids).
            worn.add(accessories());
        }
        // crown: 6 spikes in both passes and 8 glowing halo pieces; charm: head and body in both,
        // cloak in the base, gem in the glow; book: 6 parts in both; aegis: 3 shields in both
        assertEquals(List.of("0 0", "144 336", "216 408", "360 552"), worn);

        // The open book sheds void runes on every other tick; closed, it sheds none.
        List<Integer> runes = new ArrayList<>();
        Map<class_703, Boolean> seen = new IdentityHashMap<>();
        p.method_5660(true);
        // Three casts happen with method_5660(true), then one more with it set to false.
        for (int i = 0; i < 3; i++) p.field_13974.method_14256(p, p.method_51469(), book, class_1268.field_5808);
        p.method_5660(false);
        p.field_13974.method_14256(p, p.method_51469(), book, class_1268.field_5808);
        for (int t = 1; t <= 210; t++) {
            game.tick();
            // At tick 5 the aegis adds 72 to each pass, which is 3 shields; by tick 210 they are
            // gone and the counts are back to 360 and 552.
            if (t == 5) assertEquals("432 624", accessories());
            for (class_703 q : game.client.mc.particleManager.particles()) {
                // The identity map marks each particle once, so a rune counts only on the tick it
                // first appears, and tick 1 is left out.
                if (seen.put(q, true) == null && q instanceof VoidRuneParticle && t > 1) runes.add(t);
            }
        }
        // Runes appear on the even ticks from 2 to 26, thirteen in all, and then stop.
        assertEquals(List.of(2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26), runes);
        assertEquals("360 552", accessories());
    }

    @Test
    void colosseumSkyAndFogShowWhileThePlayerIsThere() {
        class_2338 beacon = new class_2338(5, 64, 0);
        class_3222 p = viewer("pilgrim");
        p.method_51469().method_8652(beacon, ExampleMod.RIFT_BEACON.method_9564(), 3);
        game.tick(1);
        // Before the beacon is used, the frame has no sky draws and no fog.
        assertTrue(game.client.frame().sky().isEmpty());
        assertNull(game.client.frame().fog());

        // The beacon is used through method_14262 with class_1799.field_8037 in the main hand,
        // hitting its block at y 65.
        p.field_13974.method_14262(p, p.method_51469(), class_1799.field_8037, class_1268.field_5808,
                new class_3965(new class_243(5.5, 65, 0.5), class_2350.field_11036, beacon, false));
        game.tick(1);
        // Each sky draw becomes its vertex count and blend function, followed by the texture when
        // one is set.
        List<String> sky = game.client.frame().sky().stream().map(d -> d.buffer().vertices().size() + " " + d.state().blendFunc()
                + (d.state().texture() == null ? "" : " " + d.state().texture())).toList();
        String blend = "SRC_ALPHA, ONE_MINUS_SRC_ALPHA", add = "SRC_ALPHA, ONE";
        // dome, two nebula rings, stars, moon
        assertEquals(List.of("960 " + blend, "288 " + add, "288 " + add, "720 " + add, "4 " + blend + " " + CrimsonColosseumSkyRenderer.BLOOD_MOON_TEX), sky);
        Client.Fog fog = game.client.frame().fog();
        assertEquals(new class_243(0.34, 0.035, 0.055), fog.color());
        assertNull(fog.sunrise());
        assertFalse(fog.thick());
    }

    @Test
    void everyParticleTypeIsMadeByItsFactoryAndLivesOutItsAge() {
        class_3222 p = viewer("stargazer");
        // Every particle id in the modid namespace, in registry order, is spawned once.
        List<String> types = class_7923.field_41180.method_10235().stream().filter(id -> id.method_12836().equals("modid")).map(class_2960::method_12832).toList();
        for (int i = 0; i < types.size(); i++) {
            // Each particle spawns 3 along method_23317 from the player at y 66, with half a block
            // between them along method_23321 by index.
            p.method_51469().method_14199((class_2394) class_7923.field_41180.method_10223(class_2960.method_60655("modid", types.get(i))),
                    p.method_23317() + 3, 66, p.method_23321() + i * 0.5, 0, 0, 0, 0, 0);
        }
        game.tick(1);
        Map<class_703, String> made = new IdentityHashMap<>();
        Map<class_703, Integer> lived = new IdentityHashMap<>();
        // Pairing index i with types.get(i) relies on the manager listing particles in spawn
        // order.
        for (int i = 0; i < types.size(); i++) made.put(game.client.mc.particleManager.particles().get(i), types.get(i));
        while (!game.client.mc.particleManager.particles().isEmpty()) {
            List<class_703> live = game.client.mc.particleManager.particles();
            // Each live particle draws one quad, 4 vertices, on every tick.
            assertEquals(4 * live.size(), game.client.frame().particles().vertices().size());
            // The number of ticks each particle was seen alive becomes its expected lifetime in
            // the final string.
            live.forEach(q -> lived.merge(q, 1, Integer::sum));
            game.tick(1);
        }
        // Sorted "type class ticks" entries: most types use the Attack class, and lifetimes run
        // from 14 for mana_spark to 45 for meteor_sigil.
        assertEquals("arcane_lens Attack 25, astral_blast Attack 20, blade_glint Attack 20, chaos_beam Attack 15, "
                + "cosmic_ember Attack 25, cosmic_shard CosmicShard 30, dragon_fire DragonFire 20, glacial_frost Attack 30, "
                + "ice_shard Attack 25, mana_spark ManaSpark 14, mana_surge Attack 25, meteor_sigil Attack 45, "
                + "rift_shadow Attack 35, soul_frost SoulFrost 40, spawn_aura Attack 40, spell_circle SpellCircle 40, "
                + "void_rift Attack 25, void_rune VoidRune 36, vortex_swirl Attack 30, warp_flash Attack 15",
                made.entrySet().stream().map(e -> e.getValue() + " " + e.getKey().getClass().getSimpleName().replace("Particle", "") + " " + lived.get(e.getKey()))
                        .sorted().collect(Collectors.joining(", ")));
    }
}
