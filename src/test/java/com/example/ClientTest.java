/*
 * Drives a started game through the client and checks what a frame draws: the boss intro's HUD
 * bars and title lines, the vertices a boss and a rift-effect entity put into each render layer,
 * and the intro's particles. Each test joins a viewer, spawns something near it, advances ticks
 * and then reads game.client.frame(). Vertices are stored relative to the local player's camera,
 * so assertAround shifts the entity's position by that same point before measuring. Layer lookups
 * only match when the key is built the way layer builds it.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.entity.OmegaBossEntity;
import com.example.entity.RiftVfxEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import standin.Client;
import standin.Game;

class ClientTest {
    private final Game game = Game.start();

    /**
     * Builds the key that a frame's buffers use to group vertices: a texture under textures/entity
     * in the modid namespace, wrapped by method_23026 when kind is "eyes" and by method_23580 for
     * any other kind. For example, layer("eyes", "rift_vfx") wraps
     * modid:textures/entity/rift_vfx.png.
     */
    private static class_1921 layer(String kind, String texture) {
        class_2960 id = class_2960.method_60655("modid", "textures/entity/" + texture + ".png");
        return kind.equals("eyes") ? class_1921.method_23026(id) : class_1921.method_23580(id);
    }

    /** A player who has seen the prologue, so its letterbox stays out of the way. */
    private class_3222 viewer() {
        class_3222 p = game.join("viewer");
        // Without PROLOGUE_TAG the prologue's own letterbox could also be on the HUD, so the fill
        // checks would no longer isolate the boss intro.
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        return p;
    }

    private static OmegaBossEntity bossNear(class_3222 p) {
        OmegaBossEntity boss = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, p.method_51469());
        // The boss takes the player's x and y and a z twelve greater, with 180 and 0 as its last
        // two arguments, which keeps it well inside the reach checks below.
        boss.method_5808(p.method_23317(), p.method_23318(), p.method_23321() + 12, 180, 0);
        p.method_51469().method_8649(boss);
        return boss;
    }

    /** Every vertex lies within reach of the entity, seen from where the frame's camera stood. */
    private void assertAround(class_1297 e, List<class_287.Vertex> vertices, double reach) {
        // Shifts the entity's position by the local player's method_33571 point, the same origin
        // the vertices use. If that leaves the entity 12 blocks ahead, rel is (0, 0, 12), and a
        // vertex at (0, 3, 12) is 3 away: it passes a reach of 5 but fails a reach of 3.
        class_243 rel = e.method_19538().method_1020(game.client.mc.field_1724.method_33571());
        for (class_287.Vertex v : vertices) {
            assertTrue(new class_243(v.x, v.y, v.z).method_1022(rel) < reach, "vertex far from " + e);
        }
    }

    @Test
    void bossIntroLetterboxesTheHudWithTheTitle() {
        bossNear(viewer());
        // Five ticks in, the intro is showing. It draws two full-width bars 26 pixels high, one
        // along the top edge and one along the bottom.
        game.tick(5);
        class_332 hud = game.client.frame().hud();
        int w = Client.SCREEN_WIDTH, h = Client.SCREEN_HEIGHT;
        assertTrue(hud.fills.contains(new class_332.Fill(0, 0, w, 26, 0xE605020A)));
        assertTrue(hud.fills.contains(new class_332.Fill(0, h - 26, w, h, 0xE605020A)));
        // Each text becomes "y text" with every § pair stripped. One check then covers both the
        // row a line sits on and its wording, whatever colour codes surround it.
        List<String> lines = hud.texts.stream().map(t -> t.y() + " " + t.text().replaceAll("§.", "")).toList();
        assertTrue(lines.contains("39 ✦   D  R  A  G  O  N  S  '   S  O  U  L   ✦"), lines.toString());
        assertTrue(lines.contains("52 —  THE CORRUPTED RIFTWALKER  —"), lines.toString());

        // After 140 more ticks the intro has finished and the HUD holds no fills at all.
        game.tick(140);
        assertTrue(game.client.frame().hud().fills.isEmpty());
    }

    @Test
    void bossRendersItsAccessoriesGlowAndAuraButNoBody() {
        class_3222 p = viewer();
        OmegaBossEntity boss = bossNear(p);
        game.tick(10);
        Client.Buffers drawn = game.client.frame().entities().get(boss);
        List<class_287.Vertex> base = drawn.layers.get(layer("translucent", "riftwalker_boss")).vertices();
        List<class_287.Vertex> glow = drawn.layers.get(layer("eyes", "riftwalker_boss_glow")).vertices();
        List<class_287.Vertex> aura = drawn.layers.get(layer("eyes", "rift_vfx")).vertices();
        // The body is hidden, so the base layer holds only the accessories the glow pass repeats.
        assertFalse(glow.isEmpty());
        assertEquals(glow.size(), base.size());
        assertFalse(aura.isEmpty());
        assertAround(boss, glow, 8);
        // The aura must lie tighter around the boss (within 5) than the glow pass (within 8).
        assertAround(boss, aura, 5);

        // The intro's aura particles reach the client through the registered factories, fully lit.
        List<class_287.Vertex> particles = game.client.frame().particles().vertices();
        assertFalse(particles.isEmpty());
        assertTrue(particles.stream().allMatch(v -> v.light == 0xF000F0));
    }

    @Test
    void vfxEntityDrawsItsTypeAtItsRadius() {
        class_3222 p = viewer();
        // The seal is spawned five blocks along x from the player, with 40 as the fifth argument
        // and 3.2 as the radius; the later arguments are zeros and a -1.
        RiftVfxEntity seal = RiftVfxEntity.spawn(p.method_51469(), RiftVfxEntity.TYPE_OCTAGRAM_SEAL,
                p.method_23317() + 5, p.method_23318(), p.method_23321(), 40, 3.2f, 0, 0, 0, 0, 0, -1, 0);
        game.tick(10);
        List<class_287.Vertex> seen = game.client.frame().entities().get(seal).layers.get(layer("eyes", "rift_vfx")).vertices();
        assertFalse(seen.isEmpty());
        // Allows 0.2 of slack beyond the 3.2 radius passed at spawn, so a vertex at distance 3.35
        // still passes.
        assertAround(seal, seen, 3.2 + 0.2);

        // 41 ticks after the spawn (10 + 31), one more than the 40 passed in, the seal is gone
        // from the frame's entity map.
        game.tick(31);
        assertFalse(game.client.frame().entities().containsKey(seal));
    }
}
