/*
 * Exercises the Whispering Astral Echoes, the six chapters tracked as ds_echo_N player tags and
 * read through the Astral Codex. Echo checks run on a 100-tick rhythm: a player near a block the
 * echo looks for gets the next chapter, its messages and a single codex, and a diorama shows for a
 * while. The codex reads its current page on a plain use and turns the page on a sneaking use.
 * Turning to a locked chapter near such a block summons an echo that waits only for that player,
 * and it vanishes if they leave the dimension or its life runs out.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.example.world.AstralEchoManager;
import com.example.world.CrimsonColosseumManager;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import standin.Game;

class EchoTest {
    private final Game game = Game.start();
    private final class_3218 overworld = game.server.method_30002();

    /**
     * Every player is tagged with PROLOGUE_TAG and placed at y 64, so the prologue never gets in
     * the way of the echo checks.
     */
    private class_3222 join(String name, double x, double z) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        p.method_5808(x, 64, z, 0, 0);
        return p;
    }

    private static void put(class_3218 world, int x, int y, int z, class_2248 block) {
        // Each test builds the block an echo looks for by hand, at a chosen spot.
        world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    /**
     * The mode is switched to field_9220 for the teleport and to field_9215 after it, so the
     * player arrives in any dimension and ends in field_9215 mode.
     */
    private static void moveTo(class_3222 p, class_3218 world, double x, double y, double z) {
        p.method_7336(class_1934.field_9220);
        p.method_5731(new class_5454(world, new class_243(x, y, z), class_243.field_1353, 0, 0));
        p.method_7336(class_1934.field_9215);
    }

    /**
     * Counts the inventory slots that hold an ASTRAL_CODEX, not the items in them, so a codex
     * given twice would show as 2.
     */
    private static int codices(class_3222 p) {
        int n = 0;
        for (int i = 0; i < p.method_31548().method_5439(); i++) n += p.method_31548().method_5438(i).method_31574(ExampleMod.ASTRAL_CODEX) ? 1 : 0;
        return n;
    }

    /** Where the Whispering Echo's diorama shows, seen by its aura above the centre. */
    private boolean dioramaAt(class_3218 world, double x, double y, double z) {
        return world.particles.stream().anyMatch(q -> q.type() == ExampleMod.SPAWN_AURA
                && q.time() == world.method_8510() && new class_243(q.x(), q.y() - 2.2, q.z()).method_1025(new class_243(x, y, z)) < 1e-9);
    }

    @Test
    void anEchoNearAPortalFrameUnlocksItsChapterAndGivesTheCodexOnce() {
        class_3222 p = join("seeker", 0.5, 0.5);
        // Each of seeker and holder gets the block ten along x. away, 100 blocks off, is near
        // neither block.
        put(overworld, 10, 64, 0, class_2246.field_10398);
        class_3222 holder = join("holder", 200.5, 0.5);
        put(overworld, 210, 64, 0, class_2246.field_10398);
        // Slot 5 already holds a codex, so holder must not be given another.
        holder.method_31548().method_5447(5, new class_1799(ExampleMod.ASTRAL_CODEX));
        class_3222 away = join("away", 100.5, 0.5);
        // Nothing is unlocked at tick 99; the check runs on tick 100.
        game.tick(99);
        assertFalse(p.method_5752().contains("ds_echo_0"));
        game.tick(1);
        assertTrue(p.method_5752().contains("ds_echo_0"));
        assertTrue(Sent.messages(p).containsAll(List.of("§6§lEcho I: The Binding of the Vessel §7(1/6)",
                AstralEchoManager.LORE_LINES[0][0], AstralEchoManager.LORE_LINES[0][2], "bar: §d✦ §bUnlocked in your Astral Codex!")));
        // The seeker gets one codex. The holder keeps its single codex with no "You received"
        // message, and away gains no tag beyond the prologue.
        assertEquals(1, codices(p));
        assertEquals(1, codices(holder));
        assertFalse(Sent.told(holder, "You received"));
        assertEquals(Set.of(ExampleMod.PROLOGUE_TAG), away.method_5752());
        game.tick(3);
        // The diorama is centred at (0.5, 64.3, 5.5), five blocks along z of the seeker. It is
        // still showing at tick 199, and on tick 200 the next check unlocks Echo II.
        assertTrue(dioramaAt(overworld, 0.5, 64.3, 5.5));
        game.tick(96);
        assertTrue(dioramaAt(overworld, 0.5, 64.3, 5.5));
        assertFalse(p.method_5752().contains("ds_echo_1"));
        game.tick(1);
        assertTrue(Sent.told(p, "§6§lEcho II: The Silverfish Ward §7(2/6)"));
        assertEquals(1, codices(p));
    }

    @Test
    void echoesComeForPurpurInTheEndForAnyEndVisitAndInTheArenas() {
        class_3218 end = game.server.method_3847(class_1937.field_25181);
        class_3218 arena = game.server.method_3847(CrimsonColosseumManager.COLOSSEUM_KEY);
        class_3222 purpur = join("purpur", 0.5, 0.5);
        moveTo(purpur, end, 0.5, 61, 0.5);
        // Purpur in the End gives chapter 3. Any other End visitor, even 40 blocks away, gets
        // chapter 2, and a player in the arena gets chapter 5.
        put(end, 4, 61, 0, class_2246.field_10286);
        class_3222 visitor = join("visitor", 0.5, 0.5);
        moveTo(visitor, end, 40.5, 61, 0.5);
        class_3222 fighter = join("fighter", 0.5, 0.5);
        put(arena, 0, 69, 0, class_2246.field_10340);
        moveTo(fighter, arena, 0.5, 70, 0.5);
        game.tick(100);
        assertTrue(purpur.method_5752().contains("ds_echo_3"));
        assertTrue(visitor.method_5752().contains("ds_echo_2"));
        assertTrue(fighter.method_5752().contains("ds_echo_5"));
    }

    private static int page(class_1799 codex) {
        // Reads the "page" int from the codex's custom data component, with class_9279.field_49302
        // supplied as the default.
        return codex.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10550("page");
    }

    private static void use(class_3222 p, class_1799 stack, boolean sneaking) {
        p.method_6122(class_1268.field_5808, stack);
        p.method_5660(sneaking);
        p.field_13974.method_14256(p, p.method_51469(), stack, class_1268.field_5808);
    }

    @Test
    void theCodexReadsAPageAndASneakingUseTurnsItAndPulsesForEchoes() {
        class_3222 p = join("reader", 0.5, 0.5);
        put(overworld, 10, 64, 0, class_2246.field_10398);
        p.method_5780("ds_echo_0");
        class_1799 codex = new class_1799(ExampleMod.ASTRAL_CODEX);
        // With only ds_echo_0 unlocked, a plain use prints page 1 of 6: the chapter title and its
        // lore.
        use(p, codex, false);
        assertTrue(Sent.messages(p).containsAll(List.of("§5§m━━━━━━━━§r §b§l✦ Astral Codex (1/6) ✦ §5§m━━━━━━━━",
                "§6§lEcho I: The Binding of the Vessel", AstralEchoManager.LORE_LINES[0][1])));

        // A sneaking use moves to page index 1, which is locked, so it prints the hint. Because
        // the block is near, it also summons an echo that grants ds_echo_1 on the next tick.
        use(p, codex, true);
        assertEquals(1, page(codex));
        assertTrue(Sent.messages(p).containsAll(List.of("§8[Locked] §7Echo II: The Silverfish Ward",
                "§7Hint: Explore §dStrongholds (Portal Sanctuaries) §7to discover this Whispering Echo.")));
        assertTrue(Sent.told(p, "bar: §b✦ §dA Whispering Astral Echo resonates nearby!"));
        game.tick();
        assertTrue(p.method_5752().contains("ds_echo_1"));

        // Five more turns go from index 1 through 6 and wrap to 0, since there are six pages. The
        // resonance message is still sent only once.
        for (int i = 0; i < 5; i++) use(p, codex, true);
        assertEquals(0, page(codex));
        assertEquals(1, Sent.messages(p).stream().filter(m -> m.contains("resonates")).count());
    }

    @Test
    void anEchoWaitsForItsPlayerAloneAndGoesWhenTheyLeaveOrItsLifeEnds() {
        class_3222 p = join("wanderer", 0.5, 0.5);
        put(overworld, 10, 64, 0, class_2246.field_10398);
        class_1799 codex = new class_1799(ExampleMod.ASTRAL_CODEX);
        use(p, codex, true);
        // Standing twelve blocks from the echo's spot for 100 ticks grants nothing. Stepping onto
        // (0.5, 64, 2.5) grants the chapter on the very next tick.
        p.method_5808(10.5, 64, -9.5, 0, 0);
        game.tick(100);
        assertFalse(p.method_5752().contains("ds_echo_0"));
        p.method_5808(0.5, 64, 2.5, 0, 0);
        game.tick();
        assertTrue(p.method_5752().contains("ds_echo_0"));

        p.method_5808(0.5, 64, 0.5, 0, 0);
        use(p, codex, true);
        // Leaving for another dimension and coming back removes the waiting echo, so standing on
        // its spot grants nothing.
        moveTo(p, game.server.method_3847(class_1937.field_25180), 0.5, 64, 0.5);
        game.tick();
        moveTo(p, overworld, 0.5, 64, 2.5);
        game.tick();
        assertFalse(p.method_5752().contains("ds_echo_1"));

        p.method_5808(0.5, 64, 0.5, 0, 0);
        use(p, codex, true);
        p.method_5808(0.5, 64, -30.5, 0, 0);
        // After 2400 ticks away, the echo's life has run out, and returning to its spot grants
        // nothing.
        game.tick(2400);
        p.method_5808(0.5, 64, 2.5, 0, 0);
        game.tick();
        assertFalse(p.method_5752().contains("ds_echo_1"));
    }
}
