/*
 * Tests for the Astral Inscription Altar, run against a Game instance built fresh for each test.
 * Each test places the altar at (2, 64, 0), joins a player holding chosen stacks in both hands,
 * and uses the altar through field_13974.method_14262 with a hit on its top face. The checks cover
 * Grimoire flags read through GrimoireItem.hasFlag, stack counts, the returned class_1269 and the
 * messages recorded by Sent. One test instead ticks the game and gathers the classes of client
 * particles.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.example.client.particle.DragonFireParticle;
import com.example.client.particle.VoidRuneParticle;
import com.example.item.GrimoireItem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_703;
import standin.Game;

class AltarTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with its own Game
     * and world.
     */
    private final Game game = Game.start();
    private final class_3218 world = game.server.method_30002();
    private final class_2338 altar = new class_2338(2, 64, 0);

    /**
     * INPUTS and FLAGS are parallel arrays: INPUTS[i] should set FLAGS[i], so reordering one means
     * reordering the other.
     */
    private static final class_1792[] INPUTS = {ExampleMod.CLUSTER_RUNE, ExampleMod.PHASING_RUNE,
            ExampleMod.EVENT_HORIZON_RUNE, ExampleMod.UNSTABLE_RIFT_FRAGMENT, ExampleMod.ASTRAL_STARDUST};
    private static final String[] FLAGS = {GrimoireItem.KEY_CLUSTER, GrimoireItem.KEY_PHASING,
            GrimoireItem.KEY_HORIZON, GrimoireItem.KEY_AEGIS, GrimoireItem.KEY_SUPERNOVA};

    private class_3222 player(String name, class_1799 main, class_1799 off) {
        // Places the altar again for every new player, so a test that makes several players always
        // finds it in place.
        world.method_8652(altar, ExampleMod.ASTRAL_INSCRIPTION_ALTAR.method_9564(), 3);
        class_3222 p = game.join(name);
        p.method_6122(class_1268.field_5808, main);
        p.method_6122(class_1268.field_5810, off);
        return p;
    }

    private class_1269 useAltar(class_3222 p, class_1268 hand) {
        // The hit point (2.5, 65, 0.5) is the centre of the top face of the altar block at (2, 64,
        // 0).
        class_3965 hit = new class_3965(new class_243(2.5, 65, 0.5), class_2350.field_11036, altar, false);
        return p.field_13974.method_14262(p, world, p.method_5998(hand), hand, hit);
    }

    @Test
    void eachInputInscribesTheOffHandGrimoireAndIsUsedUp() {
        class_1799 book = new class_1799(ExampleMod.GRIMOIRE);
        // The Grimoire sits in the off hand; the loop then swaps each input into the main hand.
        class_3222 p = player("scribe", class_1799.field_8037, book);
        for (int i = 0; i < INPUTS.length; i++) {
            // A stack of 2 shows that exactly one item is used, going from 2 to 1 and not emptied.
            class_1799 input = new class_1799(INPUTS[i], 2);
            p.method_6122(class_1268.field_5808, input);
            assertFalse(GrimoireItem.hasFlag(book, FLAGS[i]));
            assertEquals(class_1269.field_5812, useAltar(p, class_1268.field_5808));
            assertTrue(GrimoireItem.hasFlag(book, FLAGS[i]), FLAGS[i]);
            assertEquals(1, input.method_7947());
        }
        // One INSCRIBED message is expected for each of the five inputs, counted by prefix.
        assertEquals(5, Sent.messages(p).stream().filter(m -> m.startsWith("§d§l✦ INSCRIBED: ")).count());
    }

    @Test
    void theGrimoireIsFoundInTheMainHandOrInventoryAndCreativeKeepsTheInput() {
        class_1799 held = new class_1799(ExampleMod.GRIMOIRE);
        class_1799 rune = new class_1799(ExampleMod.CLUSTER_RUNE, 2);
        class_3222 p = player("mainhand", held, rune);
        // The rune is used from the off hand while the Grimoire is in the main hand, and it is
        // still used up.
        useAltar(p, class_1268.field_5810);
        assertTrue(GrimoireItem.hasFlag(held, GrimoireItem.KEY_CLUSTER));
        assertEquals(1, rune.method_7947());

        class_1799 packed = new class_1799(ExampleMod.GRIMOIRE);
        class_1799 dust = new class_1799(ExampleMod.ASTRAL_STARDUST);
        // Creative mode with the Grimoire in inventory slot 20: the flag is still set, but the
        // single dust is not used up.
        class_3222 c = player("creative", dust, class_1799.field_8037);
        c.method_7336(class_1934.field_9220);
        c.method_31548().method_5447(20, packed);
        useAltar(c, class_1268.field_5808);
        assertTrue(GrimoireItem.hasFlag(packed, GrimoireItem.KEY_SUPERNOVA));
        assertEquals(1, dust.method_7947());
    }

    @Test
    void withoutAGrimoireOrWithTheFlagSetTheInputIsRefusedAndKept() {
        class_1799 rune = new class_1799(ExampleMod.PHASING_RUNE);
        class_3222 p = player("empty", rune, class_1799.field_8037);
        // With no Grimoire anywhere, the result is field_5814 and the rune stays at 1.
        assertEquals(class_1269.field_5814, useAltar(p, class_1268.field_5808));
        assertEquals(1, rune.method_7947());
        assertTrue(Sent.told(p, "bar: §c✖ Keep your §dGrimoire of the Void"));

        class_1799 book = new class_1799(ExampleMod.GRIMOIRE);
        // KEY_AEGIS pairs with UNSTABLE_RIFT_FRAGMENT, so the fragment is refused because its flag
        // is already set.
        GrimoireItem.setFlag(book, GrimoireItem.KEY_AEGIS, true);
        class_1799 fragment = new class_1799(ExampleMod.UNSTABLE_RIFT_FRAGMENT);
        class_3222 q = player("again", fragment, book);
        useAltar(q, class_1268.field_5808);
        assertEquals(1, fragment.method_7947());
        assertTrue(Sent.told(q, "bar: §e✦ Your Grimoire already holds §b❖ Aegis of the Cosmos"));
    }

    @Test
    void voidRunesRiseOverTheAltarAndFlamesOverABeaconOnTheClient() {
        player("watcher", class_1799.field_8037, class_1799.field_8037);
        // A beacon three blocks from the altar; this test needs both particle sources to be
        // present.
        world.method_8652(new class_2338(-1, 64, 0), ExampleMod.RIFT_BEACON.method_9564(), 3);
        Set<Class<?>> seen = new HashSet<>();
        // 200 ticks gives each source time to spawn; only the class of any live particle is
        // recorded, never a count.
        for (int t = 0; t < 200; t++) {
            game.tick();
            for (class_703 q : game.client.mc.particleManager.particles()) seen.add(q.getClass());
        }
        assertTrue(seen.contains(VoidRuneParticle.class));
        assertTrue(seen.contains(DragonFireParticle.class));
    }

    @Test
    void anyOtherUseShowsTheStatus() {
        class_3222 p = player("curious", class_1799.field_8037, class_1799.field_8037);
        // An empty hand is not refused: it returns field_5812 and shows the status header.
        assertEquals(class_1269.field_5812, useAltar(p, class_1268.field_5808));
        assertTrue(Sent.told(p, "§7Carry a §dGrimoire of the Void §7and right-click with:"));

        class_1799 book = new class_1799(ExampleMod.GRIMOIRE);
        GrimoireItem.setFlag(book, GrimoireItem.KEY_HORIZON, true);
        // OMEGA_CORE is not an altar input, so it gets the status reply, not a refusal.
        class_3222 q = player("reader", new class_1799(ExampleMod.OMEGA_CORE), book);
        useAltar(q, class_1268.field_5808);
        List<String> lines = Sent.messages(q);
        // Exactly seven status lines; the three checked here show ✔ only for the set KEY_HORIZON
        // flag and ✖ for the unset ones.
        assertEquals(7, lines.size());
        assertTrue(lines.contains("§8✖ §6Cluster Rune §7→ Meteor Mini-Comets"));
        assertTrue(lines.contains("§a✔ §dEvent Horizon Rune §7→ Singularity Implosion"));
        assertTrue(lines.contains("§8✖ §eAstral Stardust §7→ Unlock Supernova Ray"));
    }
}
