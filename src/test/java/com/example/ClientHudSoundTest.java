/*
 * Checks what the client draws in the HUD and which sounds it plays during the prologue, dragon
 * defeat, boss intro and boss death sequences. hud reads the texts and fills of the frame the
 * client renders, headers keeps only the texts in the header row, and headersWhile advances the
 * shared game while a condition holds, logging a counter each time the joined headers change.
 * letterboxed matches a full-width accent row of a given colour ending at the bar height. Sound
 * checks read sounds.played and keep only the sounds that sounds.method_4877 still reports.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.Test;

import com.example.entity.OmegaBossEntity;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_5134;
import net.minecraft.class_5454;
import standin.Client;
import standin.Game;

class ClientHudSoundTest {
    private final Game game = Game.start();
    private final class_3218 end = game.server.method_3847(class_1937.field_25181);
    private final class_1144 sounds = game.client.mc.method_1483();

    private class_3222 viewer(String name) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        return p;
    }

    /** A viewer in the End, with health enough to outlast a fight. */
    private class_3222 inTheEnd(String name) {
        class_3222 p = viewer(name);
        p.method_5996(class_5134.field_23716).method_6192(1000.0);
        p.method_6033(1000.0F);
        // The viewer is moved with method_5731 while in mode field_9220 and ends the method in
        // mode field_9215.
        p.method_7336(class_1934.field_9220);
        p.method_5731(new class_5454(end, new class_243(0.5, 61, 0.5), class_243.field_1353, -90, 0));
        p.method_7336(class_1934.field_9215);
        return p;
    }

    private OmegaBossEntity bossNear(class_3222 p) {
        OmegaBossEntity boss = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, p.method_51469());
        // Twelve ahead along method_23321 with yaw 180, the same placement ClientCameraTest's boss
        // helper uses, so the intro timings match.
        boss.method_5808(p.method_23317(), p.method_23318(), p.method_23321() + 12, 180, 0);
        p.method_51469().method_8649(boss);
        return boss;
    }

    private class_1510 dyingDragon(class_3218 world) {
        class_1510 dragon = class_1299.field_6116.method_5883(world);
        dragon.method_5808(0.5, 80, 30.5, 0, 0);
        world.method_8649(dragon);
        // The 1000-point blow from method_48830 lands before any tick, so each test sees the
        // dragon dying from its first tick.
        dragon.method_5643(world.method_48963().method_48830(), 1000);
        return dragon;
    }

    private class_332 hud() {
        return game.client.frame().hud();
    }

    /** The narrative boxes' headers (drawn 66 above the bottom), without formatting or spaces. */
    private List<String> headers() {
        // The regex drops each § with the character after it and every space, so a header such as
        // "§l✦ THE PATH HOME ✦" compares as "✦THEPATHHOME✦".
        return hud().texts.stream().filter(t -> t.y() == Client.SCREEN_HEIGHT - 66).map(t -> t.text().replaceAll("§.| ", "")).toList();
    }

    /** Ticks while the condition holds, noting the counter on each tick the header changes. */
    private List<String> headersWhile(BooleanSupplier running, IntSupplier counter) {
        List<String> changes = new ArrayList<>();
        // Starting from the empty string, the first entry logged is the first header shown, and
        // the entry for boxes going away reads as the counter followed by a space alone, such as
        // "200 ".
        String last = "";
        while (running.getAsBoolean()) {
            game.tick();
            String now = String.join("", headers());
            if (!now.equals(last)) changes.add(counter.getAsInt() + " " + (last = now));
        }
        return changes;
    }

    private boolean letterboxed(int bar, int accent) {
        // A fill from y bar - 1 to bar across the whole screen width in the given accent colour.
        return hud().fills.contains(new class_332.Fill(0, bar - 1, Client.SCREEN_WIDTH, bar, accent));
    }

    @Test
    void bossDeathShowsTheLamentStanzasInTurn() {
        class_3222 p = viewer("witness");
        OmegaBossEntity boss = bossNear(p);
        // 141 ticks let the intro finish before the killing blow.
        game.tick(141);
        boss.method_5643(p.method_48923().method_48802(p), 5000);
        game.tick(1);
        // One tick into the death sequence, a bar of height 24 shows with accent 0xAA9D4EDD.
        assertTrue(letterboxed(24, 0xAA9D4EDD));
        assertEquals(List.of("3 ✦THEDRAGON'SLAMENT✦", "65 ✦STOLENREALMS✦", "110 ✦VENGEFULGRIEF✦", "155 ✦THESOULRESTS✦", "200 "),
                headersWhile(() -> !boss.method_31481(), boss::getDeathCutsceneTicks));
        // Once the boss is removed no fill remains, so the letterbox goes together with the last
        // stanza.
        assertTrue(hud().fills.isEmpty());
    }

    @Test
    void prologueBoxShowsWhileTheMarkerIsNear() {
        game.join("newcomer");
        // The counter is the server tick count: the prologue box shows from tick 65, changes
        // stanza about every 65 ticks, and is gone at 325.
        assertEquals(List.of("65 ✦PROLOGUE:THEFADINGECHO✦", "134 ✦THESOLITARYSOVEREIGN✦", "199 ✦BEHINDTHEVEIL✦",
                "264 ✦THEOMENPASSES✦", "325 "), headersWhile(() -> game.server.method_3780() < 340, game.server::method_3780));
    }

    @Test
    void dragonDefeatBoxFollowsTheDyingDragon() {
        inTheEnd("mourner");
        class_1510 dragon = dyingDragon(end);
        game.tick(1);
        assertTrue(letterboxed(24, 0xAAFF4D6D));
        assertEquals(List.of("2 ✦THESILENCEBROKEN✦", "65 ✦UNSEENTREMORS✦", "130 ✦THEPATHHOME✦", "200 "),
                headersWhile(() -> !dragon.method_31481(), () -> dragon.field_7031));
    }

    @Test
    void prologueAndDragonBoxesGiveWayToTheBossIntro() {
        class_3222 p = game.join("latecomer");
        game.tick(70);
        dyingDragon(p.method_51469());
        game.tick(1);
        assertEquals(List.of("✦PROLOGUE:THEFADINGECHO✦", "✦THESILENCEBROKEN✦"), headers());
        // The prologue box (accent 0xAA7B2CBF) and the dragon box (0xAAFF4D6D) show together, each
        // with its own 24-high bar.
        assertTrue(letterboxed(24, 0xAA7B2CBF) && letterboxed(24, 0xAAFF4D6D));
        bossNear(p);
        game.tick(5);
        // Five ticks after a boss appears nearby, both headers are hidden and a 26-high bar in
        // 0xAA00E5FF takes their place.
        assertTrue(headers().isEmpty());
        assertTrue(letterboxed(26, 0xAA00E5FF));
        game.tick(140);
        // After the intro, both boxes come back at later stanzas.
        assertEquals(List.of("✦BEHINDTHEVEIL✦", "✦THEPATHHOME✦"), headers());
    }

    private List<class_1113> playing() {
        return sounds.played.stream().filter(sounds::method_4877).toList();
    }

    private class_1109 music() {
        List<class_1113> now = playing();
        // Exactly one sound may be playing, and it must be DRAGONS_SOUL_MUSIC_ID; it is cast to
        // class_1109 so the test can read its pitch.
        assertEquals(1, now.size(), now.toString());
        assertEquals(ExampleMod.DRAGONS_SOUL_MUSIC_ID, now.get(0).method_4775());
        return (class_1109) now.get(0);
    }

    @Test
    void bossMusicPlaysNearALivingBossRestartsInPhaseThreeAndStopsAwayOrInTheDeathSequence() {
        class_3222 p = inTheEnd("listener");
        game.tick(1);
        // No music plays before a boss exists.
        assertTrue(playing().isEmpty());
        p.method_6122(class_1268.field_5808, new class_1799(ExampleMod.EMPOWERED_VOID_CORE));
        p.field_13974.method_14256(p, end, p.method_6047(), class_1268.field_5808);
        // Using EMPOWERED_VOID_CORE through method_14256 produces the boss, which is found by
        // searching 40 around the player.
        OmegaBossEntity boss = end.method_8390(OmegaBossEntity.class, p.method_5829().method_1014(40), b -> true).get(0);
        game.tick(1);
        class_1109 first = music();
        assertEquals(1.0F, first.pitch());

        game.tick(140);
        // 70 percent of method_6063 plus 10 crosses the phase threshold; 196 ticks later the boss
        // is in phase three, playing a new instance at pitch 1.12.
        boss.method_5643(p.method_48923().method_48802(p), boss.method_6063() * 0.7F + 10);
        game.tick(196);
        assertTrue(boss.isPhase3());
        class_1109 phase3 = music();
        assertNotSame(first, phase3);
        assertEquals(1.12F, phase3.pitch());

        // Out of range, then back: a fresh instance.
        class_243 at = p.method_19538();
        // Moving 130 along x from the boss stops the music within one tick, and returning starts
        // another new instance.
        p.method_5808(boss.method_23317() + 130, at.field_1351, boss.method_23321(), 0, 0);
        game.tick(1);
        assertTrue(playing().isEmpty());
        p.method_5808(at.field_1352, at.field_1351, at.field_1350, 0, 0);
        game.tick(1);
        assertNotSame(phase3, music());

        boss.method_5643(p.method_48923().method_48802(p), 2000);
        game.tick(1);
        // The 2000-point blow starts the death cutscene, and the music stops on that same tick.
        assertTrue(boss.isDeathCutsceneActive());
        assertTrue(playing().isEmpty());
        // The death sequence runs out, so no later test of this JVM starts inside it.
        game.tick(200);
    }

    @Test
    void theDragonsDeathSoundIsStoppedAsSoonAsItStarts() {
        inTheEnd("mourner");
        dyingDragon(end);
        game.tick(2);
        // Two ticks after the kill the only sound ever queued is DEATH_SOUND, and method_4877
        // already reports it as not playing.
        assertEquals(List.of(class_1510.DEATH_SOUND), sounds.played.stream().map(class_1113::method_4775).toList());
        assertFalse(sounds.method_4877(sounds.played.get(0)));
    }
}
