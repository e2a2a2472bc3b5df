/*
 * Covers the Rift Convergence started by sneaking with an Unstable Rift Fragment: where and how
 * the use is accepted, the boss bar, the calming of targets, the elite waves and the ending. The
 * manager keeps its state in statics shared by every test in the JVM, so each test first ticks
 * until any earlier Convergence is over. Helpers move players into the End, replay sent packets to
 * rebuild the bar a player sees, and count the elites in a box around the End's origin.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.entity.AstralSpecterEntity;
import com.example.entity.RiftGolemEntity;
import com.example.world.RiftConvergenceManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1560;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2629;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import standin.Game;

/** The Rift Convergence keeps its state in statics: each test first lets a running one end. */
class ConvergenceTest {
    private final Game game = Game.start();
    private final class_3218 end = game.server.method_3847(class_1937.field_25181);

    /**
     * isActive reads static state, so a Convergence started by an earlier test could still be
     * running; this keeps ticking until it ends.
     */
    private void waitOut() {
        while (RiftConvergenceManager.isActive()) game.tick();
    }

    /** Joins and goes to the End (through creative, which the End gate lets pass). */
    private class_3222 inEnd(String name, class_1934 mode) {
        class_3222 p = game.join(name);
        p.method_7336(class_1934.field_9220);
        p.method_5731(new class_5454(end, new class_243(0.5, 61, 0.5), class_243.field_1353, 0, 0));
        // The requested mode is set only after arrival, so a survival player still ends up in the
        // End.
        p.method_7336(mode);
        return p;
    }

    /**
     * Sets the main-hand stack and the sneaking state before the use, because both decide the
     * outcome, and returns the interaction result for the caller to check.
     */
    private static class_1269 use(class_3222 p, class_1799 stack, boolean sneaking) {
        p.method_6122(class_1268.field_5808, stack);
        p.method_5660(sneaking);
        return p.field_13974.method_14256(p, p.method_51469(), stack, class_1268.field_5808);
    }

    /** The bar's progress as the player last saw it, or null when it is not shown. */
    static Float bar(class_3222 p) {
        Float shown = null;
        // Walks every packet in the order it was sent, so the last bar packet decides: "remove"
        // resets the result to null, and any other action leaves that packet's percent.
        for (var s : p.field_13987.sent()) {
            if (s.packet() instanceof class_2629 b) shown = b.action().equals("remove") ? null : b.percent();
        }
        return shown;
    }

    /**
     * Finds Astral Specters and Rift Golems in a box 400 wide on x and z around the End's origin,
     * from y 0 to 256.
     */
    private List<class_1588> elites() {
        return end.method_8390(class_1588.class, new class_238(-200, 0, -200, 200, 256, 200),
                e -> e instanceof AstralSpecterEntity || e instanceof RiftGolemEntity);
    }

    @Test
    void theFragmentStartsTheConvergenceOnlyOnASneakingUseInTheEnd() {
        waitOut();
        class_3222 p = game.join("shatterer");
        class_1799 fragments = new class_1799(ExampleMod.UNSTABLE_RIFT_FRAGMENT, 3);
        // Outside the End even a sneaking use is refused, with a bar message naming The End.
        assertEquals(class_1269.field_5814, use(p, fragments, true));
        assertTrue(Sent.told(p, "bar: §c✖ Shatter this fragment in §dThe End"));

        p = inEnd("shatterer2", class_1934.field_9215);
        // In the End a plain use passes without starting anything and leaves all three fragments.
        assertEquals(class_1269.field_5811, use(p, fragments, false));
        assertFalse(RiftConvergenceManager.isActive());
        assertEquals(3, fragments.method_7947());

        // Only a sneaking use in the End starts it, and it takes exactly one fragment. A second
        // sneaking use while it runs is refused and consumes nothing.
        assertEquals(class_1269.field_21466, use(p, fragments, true));
        assertTrue(RiftConvergenceManager.isActive());
        assertEquals(2, fragments.method_7947());
        assertEquals(class_1269.field_5814, use(p, fragments, true));
        assertTrue(Sent.told(p, "bar: §d✦ The Rift Convergence is already active!"));
        assertEquals(2, fragments.method_7947());
    }

    @Test
    void theConvergenceRunsItsBarWavesAndCalmingThenEnds() {
        waitOut();
        end.field_9229 = new Rolls(0, 0.5F, 0.5D);
        class_3222 a = inEnd("caller", class_1934.field_9220);
        class_3222 home = game.join("homebody");
        class_1560 calmed = class_1299.field_6091.method_5883(end);
        class_1560 angry = class_1299.field_6091.method_5883(end);
        for (class_1560 e : List.of(calmed, angry)) {
            e.method_5808(5.5, 61, 0.5, 0, 0);
            end.method_8649(e);
            // Both endermen target the caller, but only angry also records the caller through
            // method_6015. After 15 ticks the calming has cleared calmed's target, while angry
            // keeps the caller.
            e.method_5980(a);
        }
        angry.method_6015(a);

        class_1799 fragment = new class_1799(ExampleMod.UNSTABLE_RIFT_FRAGMENT);
        use(a, fragment, true);
        assertEquals(1, fragment.method_7947());
        assertEquals(List.of(game.server.method_3780() + " §5§l✦ THE RIFT CONVERGENCE ✦"), Sent.titles(a));
        assertEquals(1.0F, bar(a));
        assertNull(bar(home));

        game.tick(15);
        assertNull(calmed.method_5968());
        assertSame(a, angry.method_5968());
        // No elite exists at tick 39. The first one appears on tick 40, between 12 and 26 blocks
        // from the caller.
        game.tick(24);
        assertTrue(elites().isEmpty());
        game.tick(1);
        assertEquals(1, elites().size());
        double d = elites().get(0).method_19538().method_1020(a.method_19538()).method_37267();
        assertTrue(d >= 12 && d <= 26, "spawned " + d + " away");

        end.field_9229 = new Rolls(0, 0.3F, 0.5D);
        game.tick(1760);
        // 1800 ticks in (15 + 24 + 1 + 1760) the bar reads 0.5, which fits a 3600-tick run
        // counting down from 1.0.
        assertEquals(0.5F, bar(a));
        class_3222 late = inEnd("latecomer", class_1934.field_9220);
        // The caller leaves for the overworld. One tick later their bar is removed, while the
        // latecomer who just arrived in the End sees it below half.
        a.method_5731(new class_5454(game.server.method_30002(), new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0));
        game.tick(1);
        assertNull(bar(a));
        assertTrue(bar(late) < 0.5F);
        game.tick(1798);
        assertTrue(RiftConvergenceManager.isActive());
        assertFalse(Sent.told(late, "subsides"));
        // After 3599 ticks it is still active and six elites are present, golems and specters
        // both. It ends on tick 3600.
        assertEquals(6, elites().size());
        assertTrue(elites().stream().anyMatch(e -> e instanceof RiftGolemEntity));
        assertTrue(elites().stream().anyMatch(e -> e instanceof AstralSpecterEntity));
        game.tick(1);
        assertFalse(RiftConvergenceManager.isActive());
        // Only players still in the End hear that it subsides; the caller, already in the
        // overworld, is not told, and the latecomer's bar is removed.
        assertTrue(Sent.told(late, "bar: §d✦ §7The Rift Convergence subsides"));
        assertFalse(Sent.told(a, "subsides"));
        assertNull(bar(late));
    }
}
