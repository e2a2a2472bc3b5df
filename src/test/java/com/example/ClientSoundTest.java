package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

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
import net.minecraft.class_5134;
import net.minecraft.class_5454;
import standin.Game;

class ClientSoundTest {
    private final Game game = Game.start();
    private final class_1144 sounds = game.client.mc.method_1483();
    private final class_3218 end = game.server.method_3847(class_1937.field_25181);

    /** The player in the End, prologue seen, with health enough to outlast the fight. */
    private class_3222 inTheEnd(String name) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        p.method_5996(class_5134.field_23716).method_6192(1000.0);
        p.method_6033(1000.0F);
        p.method_7336(class_1934.field_9220);
        p.method_5731(new class_5454(end, new class_243(0.5, 61, 0.5), class_243.field_1353, -90, 0));
        return p;
    }

    private List<class_1113> playing() {
        return sounds.played.stream().filter(sounds::method_4877).toList();
    }

    private class_1109 music() {
        List<class_1113> now = playing();
        assertEquals(1, now.size(), now.toString());
        assertEquals(ExampleMod.DRAGONS_SOUL_MUSIC_ID, now.get(0).method_4775());
        return (class_1109) now.get(0);
    }

    @Test
    void bossMusicPlaysNearALivingBossRestartsInPhaseThreeAndStopsAwayOrInTheDeathSequence() {
        class_3222 p = inTheEnd("listener");
        game.tick(1);
        assertTrue(playing().isEmpty());
        p.method_6122(class_1268.field_5808, new class_1799(ExampleMod.EMPOWERED_VOID_CORE));
        p.method_7336(class_1934.field_9215);
        p.field_13974.method_14256(p, end, p.method_6047(), class_1268.field_5808);
        OmegaBossEntity boss = end.method_8390(OmegaBossEntity.class, p.method_5829().method_1014(40), b -> true).get(0);
        game.tick(1);
        class_1109 first = music();
        assertEquals(1.0F, first.pitch());

        game.tick(140);
        boss.method_5643(p.method_48923().method_48802(p), boss.method_6063() * 0.7F + 10);
        game.tick(196);
        assertTrue(boss.isPhase3());
        class_1109 phase3 = music();
        assertNotSame(first, phase3);
        assertEquals(1.12F, phase3.pitch());

        // Out of range, then back: a fresh instance.
        class_243 at = p.method_19538();
        p.method_5808(boss.method_23317() + 130, at.field_1351, boss.method_23321(), 0, 0);
        game.tick(1);
        assertTrue(playing().isEmpty());
        p.method_5808(at.field_1352, at.field_1351, at.field_1350, 0, 0);
        game.tick(1);
        assertNotSame(phase3, music());

        boss.method_5643(p.method_48923().method_48802(p), 2000);
        game.tick(1);
        assertTrue(boss.isDeathCutsceneActive());
        assertTrue(playing().isEmpty());
    }

    @Test
    void theDragonsDeathSoundIsStoppedAsSoonAsItStarts() {
        inTheEnd("mourner");
        class_1510 dragon = class_1299.field_6116.method_5883(end);
        dragon.method_5808(0.5, 80, 30.5, 0, 0);
        end.method_8649(dragon);
        game.tick(1);
        dragon.method_5643(end.method_48963().method_48830(), 1000);
        game.tick(2);
        assertEquals(List.of(class_1510.DEATH_SOUND), sounds.played.stream().map(class_1113::method_4775).toList());
        assertFalse(sounds.method_4877(sounds.played.get(0)));
    }
}
