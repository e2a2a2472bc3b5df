/*
 * Follows the story around the End. A player returning from the End is pulled into the Crimson
 * Colosseum, where a single Omega boss is spawned once. Defeating the boss sends living players
 * back to their saved spawn or to the world origin and then forgets those saved points, while a
 * dead player stays put. A dragon's death drives three timed titles, shown only to players in the
 * End.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.entity.OmegaBossEntity;
import com.example.world.CrimsonColosseumManager;

import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import standin.Game;

class EndStoryTest {
    private final Game game = Game.start();
    private final class_3218 overworld = game.server.method_30002();
    private final class_3218 end = game.server.method_3847(class_1937.field_25181);
    private final class_3218 colosseum = game.server.method_3847(CrimsonColosseumManager.COLOSSEUM_KEY);

    private class_3222 player(String name) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        // field_9220 mode lets the player move into and out of the End freely.
        p.method_7336(class_1934.field_9220);
        return p;
    }

    private static void move(class_3222 p, class_3218 world, double x, double y, double z) {
        p.method_5731(new class_5454(world, new class_243(x, y, z), class_243.field_1353, 0, 0));
    }

    /** A tick in the End, then a tick back in the overworld. */
    private void returnFromEnd(class_3222 p) {
        move(p, end, 0.5, 61, 0.5);
        game.tick(1);
        move(p, overworld, 20.5, 64, 20.5);
        game.tick(1);
    }

    private List<OmegaBossEntity> bosses() {
        return colosseum.method_8390(OmegaBossEntity.class, new class_238(-60, 0, -60, 60, 220, 60), b -> true);
    }

    @Test
    void returningFromTheEndStartsTheColosseumAmbush() {
        class_3222 first = player("returner");
        returnFromEnd(first);
        // The first returner lands in the colosseum and a boss appears at (0.5, 81, -8.5). A
        // second returner is also pulled in, but no second boss is spawned.
        assertSame(colosseum, first.method_51469());
        assertTrue(Sent.subtitles(first).contains("§cThe Dragon's ambush drags you into the blood-soaked arena!"));
        assertEquals(1, bosses().size());
        assertEquals(new class_243(0.5, 81, -8.5), bosses().get(0).method_19538());

        class_3222 second = player("follower");
        returnFromEnd(second);
        assertSame(colosseum, second.method_51469());
        assertEquals(1, bosses().size());
    }

    @Test
    void bossDefeatSendsSavedPlayersHome() {
        class_3222 bedded = player("bedded");
        // A spawn is saved in the overworld at block (30, 64, -7) with 90 passed as the angle;
        // that 90 reappears as bedded's method_36454 after the return.
        bedded.method_26284(class_1937.field_25179, new class_2338(30, 64, -7), 90, true, false);
        class_3222 homeless = player("homeless");
        class_3222 fallen = player("fallen");
        for (class_3222 p : List.of(bedded, homeless, fallen)) returnFromEnd(p);
        fallen.method_7336(class_1934.field_9215);
        // fallen is switched to field_9215 mode and dealt 100 damage, so it is dead when the
        // defeat runs and is left in the colosseum.
        fallen.method_5643(fallen.method_48923().method_48830(), 100);

        ExampleMod.onBossDefeated(colosseum);
        assertSame(overworld, bedded.method_51469());
        // bedded lands on the centre of the saved block raised by 0.1 on y, while homeless, with
        // nothing saved, lands at (0.5, 65, 0.5).
        assertEquals(new class_243(30.5, 64.1, -6.5), bedded.method_19538());
        assertEquals(90, bedded.method_36454());
        assertSame(overworld, homeless.method_51469());
        assertEquals(new class_243(0.5, 65, 0.5), homeless.method_19538());
        assertSame(colosseum, fallen.method_51469());
        assertTrue(Sent.titles(homeless).get(Sent.titles(homeless).size() - 1).endsWith(" §6§l✦ SAFE AT LAST ✦"));
        assertTrue(Sent.subtitles(bedded).contains("§aThe dragon's spirit rests. You return to your sanctuary."));

        // the saved points are forgotten
        move(bedded, colosseum, 0.5, 81, 0.5);
        // A second defeat leaves bedded in the colosseum, because the saved points were cleared by
        // the first.
        ExampleMod.onBossDefeated(colosseum);
        assertSame(colosseum, bedded.method_51469());
    }

    @Test
    void aDyingDragonDrivesTheTitlesForTheEndsPlayers() {
        class_3222 watcher = player("watcher");
        class_3222 elsewhere = player("elsewhere");
        move(watcher, end, 0.5, 61, 0.5);
        class_1510 dragon = class_1299.field_6116.method_5883(end);
        dragon.method_5808(0.5, 80, 0.5, 0, 0);
        end.method_8649(dragon);
        // While the dragon lives, three ticks pass without a title.
        game.tick(3);
        assertTrue(Sent.titles(watcher).isEmpty());

        dragon.method_5643(end.method_48963().method_48830(), 1000);
        int killed = game.server.method_3780();
        game.tick(150);
        // Titles arrive 5, 75 and 145 ticks after the killing tick, and only the player in the End
        // receives them.
        assertEquals(List.of((killed + 5) + " §5§l✦ THE CROWN FALLS ✦", (killed + 75) + " §9§l✦ AN AWAKENING UNBOUND ✦",
                (killed + 145) + " §c§l✦ THE RIFT STIRS ✦"), Sent.titles(watcher));
        assertTrue(Sent.titles(elsewhere).isEmpty());
    }
}
