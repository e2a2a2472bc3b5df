/*
 * Tests the Grimoire: sneaking uses cycle through the unlocked spells, plain uses cast the attuned
 * one, and the item's custom data stores the spell, per-spell cooldown ends, the cast tick, flags
 * and the aegis end. Flags set through setFlag unlock spells 3 and 4 and upgrade spells 0 to 2.
 * Each cast's test spawns endermen at chosen health and spots, then checks damage, knockback and
 * timing tick by tick. The tooltip lists the attuned spell and the locked or inscribed entries.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.item.GrimoireItem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1560;
import net.minecraft.class_1680;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import standin.Game;

class GrimoireTest {
    private final Game game = Game.start();
    private final class_3218 world = game.server.method_30002();

    /** A player at (x+0.5, 64, 0.5) looking along +z, the grimoire in the main hand, prologue already seen. */
    private class_3222 caster(String name, double x, String... flags) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        p.method_5808(x + 0.5, 64, 0.5, 0, 0);
        class_1799 book = new class_1799(ExampleMod.GRIMOIRE);
        // Flags go onto the book before it reaches the hand, so the first use already sees them.
        for (String f : flags) GrimoireItem.setFlag(book, f, true);
        p.method_6122(class_1268.field_5808, book);
        return p;
    }

    private static class_1269 use(class_3222 p) {
        return p.field_13974.method_14256(p, p.method_51469(), p.method_6047(), class_1268.field_5808);
    }

    /**
     * Sneaking stays on only for these uses and is turned off afterwards, so the next plain use
     * casts instead of cycling.
     */
    private static void cycle(class_3222 p, int times) {
        p.method_5660(true);
        for (int i = 0; i < times; i++) use(p);
        p.method_5660(false);
    }

    private static class_2487 data(class_3222 p) {
        return GrimoireItem.getData(p.method_6047());
    }

    private class_1560 enderman(double x, double z, double health) {
        class_1560 e = class_1299.field_6091.method_5883(world);
        // The health is written both as the base of class_5134.field_23716 and directly, so values
        // such as 100 hold from the start.
        e.method_5996(class_5134.field_23716).method_6192(health);
        e.method_6033((float) health);
        e.method_5808(x, 64, z, 0, 0);
        world.method_8649(e);
        return e;
    }

    @Test
    void sneakUseCyclesTheUnlockedSpellsOnly() {
        class_3222 p = caster("cycler", 0);
        // With nothing unlocked, three turns go 1, 2, 0. Adding supernova, three more go 1, 2, 4,
        // skipping 3. Adding aegis, four more go 0, 1, 2, 3.
        cycle(p, 3);
        assertEquals(0, GrimoireItem.getSpell(p.method_6047()));
        GrimoireItem.setFlag(p.method_6047(), GrimoireItem.KEY_SUPERNOVA, true);
        cycle(p, 3);
        assertEquals(4, GrimoireItem.getSpell(p.method_6047()));
        GrimoireItem.setFlag(p.method_6047(), GrimoireItem.KEY_AEGIS, true);
        cycle(p, 4);
        assertEquals(3, GrimoireItem.getSpell(p.method_6047()));
        List<String> bar = Sent.messages(p).stream().map(m -> m.replace("bar: §d✦ Grimoire attuned: ", "")).toList();
        assertEquals(List.of(GrimoireItem.SPELL_NAMES[1], GrimoireItem.SPELL_NAMES[2], GrimoireItem.SPELL_NAMES[0],
                GrimoireItem.SPELL_NAMES[1], GrimoireItem.SPELL_NAMES[2], GrimoireItem.SPELL_NAMES[4],
                GrimoireItem.SPELL_NAMES[0], GrimoireItem.SPELL_NAMES[1], GrimoireItem.SPELL_NAMES[2], GrimoireItem.SPELL_NAMES[3]), bar);
    }

    @Test
    void aCastWritesItsCooldownAndIsRefusedWhileItRuns() {
        class_3222 p = caster("recharging", 0);
        game.tick(5);
        use(p);
        // A cast at tick 5 writes cd0 as 125, which is 5 + 120, and cast as 5. At tick 75, 50
        // ticks remain, so the refusal reads 2.5s and cast is unchanged.
        assertEquals(125L, data(p).method_10537("cd0"));
        assertEquals(5L, data(p).method_10537("cast"));
        game.tick(70);
        assertEquals(class_1269.field_5814, use(p));
        assertTrue(Sent.told(p, "bar: §c✖ " + GrimoireItem.SPELL_NAMES[0] + " §7is recharging... §f2.5s"));
        assertEquals(5L, data(p).method_10537("cast"));
        cycle(p, 1);
        use(p);
        // Each spell keeps its own cooldown key: spell 1 cast at tick 75 writes cd1 as 135 (75 +
        // 60) and leaves cd0 at 125.
        assertEquals(75L, data(p).method_10537("cast"));
        assertEquals(135L, data(p).method_10537("cd1"));
        assertEquals(125L, data(p).method_10537("cd0"));
    }

    @Test
    void theMeteorLandsAfter22TicksAndClusterCometsFollow() {
        class_3222 p = caster("meteor", 0, GrimoireItem.KEY_CLUSTER);
        // Looking level over flat ground, the meteor falls 40 blocks ahead on the surface: (0.5, 64, 40.5).
        class_1560 near = enderman(2.5, 40.5, 100);
        class_1560 far = enderman(-10.5, 40.5, 100);
        use(p);
        // The meteor strikes on tick 22 and not before. near, two blocks off the impact, loses 22
        // health and is pushed along +x and upward.
        game.tick(21);
        assertEquals(100.0F, near.method_6032());
        game.tick(1);
        assertEquals(78.0F, near.method_6032(), 1.0E-4);
        assertTrue(near.method_18798().field_1352 > 1.5 && near.method_18798().field_1351 > 0.6);
        assertEquals(100.0F, far.method_6032());
        // far, eleven blocks off the impact, is untouched until tick 40, when a cluster comet
        // takes 12 health.
        game.tick(17);
        assertEquals(100.0F, far.method_6032());
        game.tick(1);
        assertEquals(88.0F, far.method_6032());
    }

    @Test
    void voidBlinkWarpsAheadLeavesADecoyAndIsRefusedWhenBlocked() {
        class_3222 p = caster("blinker", 0);
        class_1560 chaser = enderman(0.5, -6.5, 20);
        chaser.method_5980(p);
        cycle(p, 1);
        // The blink puts the caster 12 blocks ahead at z 12.5. The chaser drops its target on the
        // next tick and, within four more ticks, has moved toward where the caster stood.
        assertEquals(class_1269.field_21466, use(p));
        assertEquals(new class_243(0.5, 64, 12.5), p.method_19538());
        game.tick(1);
        assertNull(chaser.method_5968());
        game.tick(4);
        assertTrue(chaser.method_23321() > -5.0);

        class_3222 phaser = caster("phaser", 100, GrimoireItem.KEY_PHASING);
        cycle(phaser, 1);
        use(phaser);
        // Phasing adds effects on the caster: amplifier 4 of class_1294.field_5907 and the
        // presence of field_5906.
        assertEquals(4, phaser.method_6112(class_1294.field_5907).method_5578());
        assertNotNull(phaser.method_6112(class_1294.field_5906));
        game.tick(1);
        // Both decoys stand at the old place, the second 1.8 to the side of the path: their heads glow.
        for (double x : new double[] {100.5, 98.7}) {
            assertTrue(world.particles.stream().anyMatch(pa -> pa.type() == ExampleMod.MANA_SPARK
                    && Math.abs(pa.x() - x) < 1.0E-6 && Math.abs(pa.y() - 65.65) < 1.0E-6 && pa.count() == 2), "decoy at " + x);
        }

        class_3222 caged = caster("caged", 200);
        // Stone fills every side at y 64 and 65 and the whole layer at y 66, leaving the caster in
        // a one-block shaft with no space ahead.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int y = 64; y <= 66; y++) {
            if (dx != 0 || dz != 0 || y == 66) world.method_8652(new class_2338(200 + dx, y, dz), class_2246.field_10340.method_9564(), 3);
        }
        cycle(caged, 1);
        // The refused blink moves nothing and writes no cd1, so the failed attempt costs no
        // cooldown.
        assertEquals(class_1269.field_5814, use(caged));
        assertEquals(new class_243(200.5, 64, 0.5), caged.method_19538());
        assertFalse(data(caged).method_10545("cd1"));
        assertTrue(Sent.told(caged, "The rift is blocked"));
    }

    @Test
    void singularityPullsShredsAndCollapsesAndEventHorizonReachesFurther() {
        // Looking level, the core floats 16 blocks ahead of the eye.
        class_3222 p = caster("well", 0);
        class_1560 inner = enderman(6.5, 16.5, 100);
        class_1560 outer = enderman(0.5, 29.0, 100);
        class_3222 q = caster("horizon", 100, GrimoireItem.KEY_HORIZON);
        class_1560 reached = enderman(100.5, 29.0, 100);
        cycle(p, 2);
        cycle(q, 2);
        use(p);
        use(q);
        // After ten ticks, inner has been pulled toward the core and has lost 4 health. outer,
        // 28.5 along z, is untouched, while reached, at the same spot beside the Event Horizon
        // caster, has already lost 5.5.
        game.tick(10);
        assertTrue(inner.method_23317() < 6.0);
        assertEquals(96.0F, inner.method_6032());
        assertEquals(100.0F, outer.method_6032());
        assertEquals(94.5F, reached.method_6032());
        game.tick(64);
        assertEquals(72.0F, inner.method_6032());
        // The collapse on tick 75 takes inner from 72 to 54 and reached from 94.5 to 29.5, and
        // throws both upward. outer still has all 100.
        game.tick(1);
        assertEquals(54.0F, inner.method_6032());
        assertTrue(inner.method_18798().field_1351 > 0.4);
        assertEquals(100.0F, outer.method_6032());
        assertEquals(29.5F, reached.method_6032());
        assertTrue(reached.method_18798().field_1351 > 0.8);
    }

    @Test
    void aegisHalvesDamageWhileItHoldsAndTurnsProjectilesBack() {
        class_3222 p = caster("aegis", 0, GrimoireItem.KEY_AEGIS);
        cycle(p, 3);
        use(p);
        // The aegis end is written as 200. During it a hit of 6 leaves the caster at 17, and after
        // 199 more ticks a hit of 4 is taken in full, leaving 13.
        assertEquals(200L, data(p).method_10537(GrimoireItem.KEY_AEGIS_END));
        p.method_5643(p.method_48923().method_48830(), 6.0F);
        assertEquals(17.0F, p.method_6032());
        class_1680 ball = class_1299.field_6068.method_5883(world);
        ball.method_5808(0.5, 65.5, 3.0, 0, 0);
        ball.method_18800(0, 0, -1);
        world.method_8649(ball);
        game.tick(1);
        // A fireball flying along -z into the shield comes back with the caster as its
        // method_24921 and a z speed above 1.3.
        assertSame(p, ball.method_24921());
        assertTrue(ball.method_18798().field_1350 > 1.3);
        game.tick(199);
        p.method_5643(p.method_48923().method_48830(), 4.0F);
        assertEquals(13.0F, p.method_6032());
    }

    @Test
    void supernovaBurnsHostilesAlongTheBeamAndThrowsTheCasterBack() {
        class_3222 p = caster("nova", 0, GrimoireItem.KEY_SUPERNOVA);
        class_1560 inBeam = enderman(0.5, 10.5, 100);
        class_1560 aside = enderman(6.5, 10.5, 100);
        cycle(p, 3);
        use(p);
        // The recoil (0, 0.15, -0.65) is set at cast time, opposite the +z look. By the next tick
        // the caster has moved behind its start.
        assertEquals(new class_243(0, 0.15, -0.65), p.method_18798());
        game.tick(1);
        // Only the enderman on the beam line loses 8.5 and catches fire; the one six blocks to the
        // side is untouched.
        assertEquals(91.5F, inBeam.method_6032());
        assertTrue(inBeam.method_5809());
        assertEquals(100.0F, aside.method_6032());
        assertFalse(aside.method_5809());
        assertTrue(p.method_23321() < 0.0);
    }

    private static List<String> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        // Gathers the tooltip lines that method_7851 adds and keeps their plain strings for
        // matching.
        ExampleMod.GRIMOIRE.method_7851(stack, class_1792.class_9635.field_51353, lines, class_1836.field_41070);
        return lines.stream().map(class_2561::method_10851).toList();
    }

    @Test
    void theTooltipNamesTheAttunedSpellAndTheInscriptions() {
        class_1799 book = new class_1799(ExampleMod.GRIMOIRE);
        class_2487 nbt = GrimoireItem.getData(book);
        // Spell 4 is stored without the supernova flag, and the tooltip shows SPELL_NAMES[0] as
        // attuned instead. With every flag set, the stored 4 shows.
        nbt.method_10569("spell", 4);
        book.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        List<String> plain = tooltip(book);
        assertTrue(plain.contains("§fAttuned: " + GrimoireItem.SPELL_NAMES[0]));
        assertTrue(plain.contains("§8❖ [Locked] Inscribe Unstable Rift Fragment at Altar"));
        assertTrue(plain.contains("§8☀ [Locked] Inscribe Astral Stardust at Altar"));
        // The Inscriptions line appears only once an inscription flag is set.
        assertFalse(plain.stream().anyMatch(l -> l.contains("Inscriptions")));
        for (String f : new String[] {GrimoireItem.KEY_CLUSTER, GrimoireItem.KEY_PHASING, GrimoireItem.KEY_HORIZON,
                GrimoireItem.KEY_AEGIS, GrimoireItem.KEY_SUPERNOVA}) GrimoireItem.setFlag(book, f, true);
        List<String> full = tooltip(book);
        assertTrue(full.contains("§fAttuned: " + GrimoireItem.SPELL_NAMES[4]));
        assertTrue(full.contains("§6☄ Meteor Call §e[Cluster] §7— rift meteor (6s)"));
        assertTrue(full.contains("§b❖ Aegis of the Cosmos §7— 3 astral shields, 50% DR & reflect (12s)"));
        assertTrue(full.contains("§e☀ Supernova Ray §7— piercing cosmic beam + recoil (14s)"));
        assertTrue(full.contains("§dInscriptions: §fCluster, Phasing, Event Horizon"));
    }
}
