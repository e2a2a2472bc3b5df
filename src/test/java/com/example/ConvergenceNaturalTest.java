/*
 * Checks that the Rift Convergence can start on its own, using Rolls to fix the End's random
 * source. No start happens before the player's grace in the End is spent. A minute mark with a
 * high roll passes without a start, and the next mark with a low roll starts it. After it
 * subsides, the next natural start comes exactly 13200 ticks later.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.example.world.RiftConvergenceManager;

import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import standin.Game;

/** Its own JVM: the natural start needs the Convergence's first grace period untouched. */
class ConvergenceNaturalTest {
    @Test
    void itStartsByChanceOnTheMinuteMarkOnceTheGraceInTheEndIsSpent() {
        Game game = Game.start();
        class_3218 end = game.server.method_3847(class_1937.field_25181);
        // Rolls replaces the End's field_9229, so draws made during these ticks return the fixed
        // values; 0.05 is the low float used for the passing mark.
        end.field_9229 = new Rolls(0, 0.05F, 0.5D);
        class_3222 p = game.join("stargazer");
        p.method_7336(class_1934.field_9220);
        // 3000 ticks pass outside the End before the player arrives, and the 2999 that follow
        // inside it are still not enough.
        game.tick(3000);
        p.method_5731(new class_5454(end, new class_243(0.5, 61, 0.5), class_243.field_1353, 0, 0));
        game.tick(2999);
        assertFalse(RiftConvergenceManager.isActive());
        // The server's tick 6000 falls on a minute mark, but with the float draw at 0.5 nothing
        // starts.
        end.field_9229 = new Rolls(0, 0.5F, 0.5D);
        game.tick(1);
        assertFalse(RiftConvergenceManager.isActive());
        end.field_9229 = new Rolls(0, 0.05F, 0.5D);
        game.tick(1199);
        assertFalse(RiftConvergenceManager.isActive());
        // The next mark, tick 7200, starts it with the roll back at 0.05; the title is stamped
        // 7200.
        game.tick(1);
        assertTrue(Sent.titles(p).contains("7200 §5§l✦ THE RIFT CONVERGENCE ✦"));

        // It runs 3600 ticks, then tells the player it subsides. The next start comes 13200 ticks
        // after that and not one tick sooner.
        game.tick(3600);
        assertFalse(RiftConvergenceManager.isActive());
        assertTrue(Sent.told(p, "subsides"));
        game.tick(13199);
        assertFalse(RiftConvergenceManager.isActive());
        game.tick(1);
        assertTrue(RiftConvergenceManager.isActive());
    }
}
