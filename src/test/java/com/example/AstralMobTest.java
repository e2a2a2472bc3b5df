/*
 * Drives the astral specter and rift golem in a started Game world and checks their attacks,
 * movement, loot and fall handling by reading players' and mobs' values after exact tick counts.
 * Each test joins players through join, which passes ExampleMod.PROLOGUE_TAG to method_5780 and
 * places them at y 64, then spawns mobs with spawn or hunting and advances the shared game with
 * game.tick. The tick counts in the assertions encode the mobs' attack timings, so any change to
 * those timings moves the expected ticks. The loot test swaps a mob's random source by reflection
 * before the kill, so drop counts follow fixed rolls.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.example.entity.AstralSpecterEntity;
import com.example.entity.RiftGolemEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import standin.Game;

class AstralMobTest {
    private final Game game = Game.start();
    private final class_3218 world = game.server.method_30002();
    /**
     * Grows by 10 on each dropsOf call, so each killed mob lands at its own x (10, 20, 30) and its
     * drops are never gathered with those of an earlier kill.
     */
    private int spot;

    private class_3222 join(String name, double x, double z) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        p.method_5808(x, 64, z, 0, 0);
        return p;
    }

    private <T extends class_1308> T spawn(T mob, double x, double y, double z) {
        mob.method_5808(x, y, z, 0, 0);
        world.method_8649(mob);
        return mob;
    }

    /** A mob that only runs its own tick code against the given target (its goals stay off). */
    private <T extends class_1308> T hunting(T mob, double x, double y, double z, class_3222 target) {
        spawn(mob, x, y, z).method_5977(true);
        mob.method_5980(target);
        return mob;
    }

    private AstralSpecterEntity specter() {
        return new AstralSpecterEntity(ExampleMod.ASTRAL_SPECTER, world);
    }

    /**
     * Angle in degrees of e around `around`, from atan2 of the method_23321 offset over the
     * method_23317 offset, so it lies in (-180, 180].
     */
    private static double bearing(class_1297 e, class_1297 around) {
        return Math.toDegrees(Math.atan2(e.method_23321() - around.method_23321(), e.method_23317() - around.method_23317()));
    }

    /**
     * The specter blinks to y 66 over a player at y 64, yet flat must read exactly 4.0 there, so
     * method_37267 here leaves the vertical gap out.
     */
    private static double flat(class_1297 a, class_1297 b) {
        return a.method_19538().method_1020(b.method_19538()).method_37267();
    }

    @Test
    void aSpecterBoltsBlinksAndCirclesAboveItsTarget() {
        class_3222 p = join("prey", 0.5, 0.5);
        AstralSpecterEntity s = hunting(specter(), 30.5, 65.8, 0.5, p);
        // The bolt comes on tick 45: after 44 ticks the target still reads 20, and one more tick
        // takes it to 14, six points.
        game.tick(44);
        assertEquals(20.0F, p.method_6032());
        game.tick(1);
        assertEquals(14.0F, p.method_6032());
        // After 24 more ticks the specter is still over 6 away; the next tick puts it exactly 4
        // away at y 66, which is the blink.
        game.tick(24);
        assertTrue(flat(s, p) > 6);
        game.tick(1);
        assertEquals(4.0, flat(s, p), 1e-6);
        assertEquals(66.0, s.method_23318(), 1e-6);
        // Ten ticks pass before the reference bearing is taken; 50 ticks later it must have turned
        // by more than 60 degrees while staying within 4.5 and above y 65.5.
        game.tick(10);
        double before = bearing(s, p);
        game.tick(50);
        assertTrue(Math.abs(bearing(s, p) - before) > 60, "circles around");
        assertTrue(flat(s, p) < 4.5 && s.method_23318() > 65.5, "hovers over " + s);
    }

    @Test
    void aSpecterBoltsOnlyATargetInSightAndRange() {
        class_3222 walled = join("walled", 0.5, 0.5);
        // Builds a wall at x 8, y 64 to 67 and z -3 to 3, between the walled player at x 0.5 and
        // its specter at x 14.5, so that specter has no line of sight.
        for (int y = 64; y < 68; y++) for (int z = -3; z <= 3; z++) {
            world.method_8652(new class_2338(8, y, z), class_2246.field_10340.method_9564(), 3);
        }
        hunting(specter(), 14.5, 65.8, 0.5, walled);
        // The second pair stands 40 apart along x, far from the first pair at z 60.5.
        class_3222 far = join("far", 0.5, 60.5);
        hunting(specter(), 40.5, 65.8, 60.5, far);
        // Both players still read 20 after 69 ticks, well past the 45 the open-field specter
        // needed, and both have taken six by tick 71.
        game.tick(69);
        assertEquals(20.0F, walled.method_6032());
        assertEquals(20.0F, far.method_6032());
        game.tick(2);
        assertEquals(14.0F, walled.method_6032());
        assertEquals(14.0F, far.method_6032());
    }

    @Test
    void aGolemsHitThrowsItsTargetUpAndAway() {
        class_3222 p = join("struck", 0.5, 0.5);
        spawn(new RiftGolemEntity(ExampleMod.RIFT_GOLEM, world), 4.5, 64, 0.5);
        // Ticks until the value first drops from 20, capped at 40; this golem is given no target,
        // so it has to pick the player 4 blocks away by itself.
        for (int t = 0; t < 40 && p.method_6032() == 20.0F; t++) game.tick();
        assertEquals(6.0F, p.method_6032());
        // The player at x 0.5 is on the negative side of the golem at x 4.5, so field_1352 below
        // -0.7 means thrown away from it, and field_1351 above 0.3 means thrown up.
        assertTrue(p.method_18798().field_1351 > 0.3 && p.method_18798().field_1352 < -0.7, "thrown " + p.method_18798());
    }

    @Test
    void aGolemsRiftSlamWindsUpThenHitsSurvivalPlayersAround() {
        // The target is 3 along x from the golem at the origin; the creative and spectator players
        // are 3 away as well, but in modes field_9220 and field_9219, and the far one is 10 away.
        class_3222 p = join("target", 3.5, 0.5);
        class_3222 creative = join("creative", -2.5, 0.5);
        creative.method_7336(class_1934.field_9220);
        class_3222 spectator = join("spectator", 0.5, 3.5);
        spectator.method_7336(class_1934.field_9219);
        class_3222 far = join("far", 0.5, -9.5);
        hunting(new RiftGolemEntity(ExampleMod.RIFT_GOLEM, world), 0.5, 64, 0.5, p);
        // The slam lands on tick 104: the target reads 20 after 103 ticks and 9 one tick later, an
        // 11-point hit.
        game.tick(103);
        assertEquals(20.0F, p.method_6032());
        game.tick(1);
        assertEquals(9.0F, p.method_6032());
        assertTrue(p.method_18798().field_1352 > 1.0 && p.method_18798().field_1351 > 0.4, "thrown " + p.method_18798());
        // The spared players keep 20 and a zero velocity length, so the slam leaves out those two
        // modes and anyone 10 away.
        for (class_3222 spared : new class_3222[] {creative, spectator, far}) {
            assertEquals(20.0F, spared.method_6032(), spared.name());
            assertEquals(0.0, spared.method_18798().method_37267(), spared.name());
        }
    }

    /**
     * Puts the given class_5819 into field_5974, declared on class_1297, so the mob's later rolls
     * come from it; getDeclaredField throws NoSuchFieldException if the runtime class has no field
     * of that name.
     */
    private static void rolls(class_1297 e, class_5819 random) throws ReflectiveOperationException {
        Field f = class_1297.class.getDeclaredField("field_5974");
        f.setAccessible(true);
        f.set(e, random);
    }

    private Map<class_1792, Integer> dropsOf(class_1308 mob, class_5819 random) throws ReflectiveOperationException {
        // Each call joins a new killer whose name carries the mob's method_5628 value, so no two
        // calls reuse a name.
        class_3222 killer = join("killer" + mob.method_5628(), 0.5, 0.5);
        spawn(mob, spot += 10, 64, 20.5);
        rolls(mob, random);
        // The drops are gathered right after this call, with no tick in between, from every
        // class_1542 within one block of the mob's box, and stack counts are summed per item.
        mob.method_5643(killer.method_48923().method_48802(killer), 500.0F);
        return world.method_8390(class_1542.class, mob.method_5829().method_1014(1), e -> true).stream()
                .collect(Collectors.groupingBy(e -> e.method_6983().method_7909(), Collectors.summingInt(e -> e.method_6983().method_7947())));
    }

    @Test
    void theMobsDropTheirLootAndTheSpecterTakesNoFallDamage() throws ReflectiveOperationException {
        class_1792 dust = ExampleMod.ASTRAL_STARDUST, fragment = ExampleMod.UNSTABLE_RIFT_FRAGMENT;
        assertEquals(Map.of(dust, 3, fragment, 1), dropsOf(specter(), new Rolls(2, 0.2F, 0.5)));
        assertEquals(Map.of(dust, 1), dropsOf(specter(), new Rolls(0, 0.3F, 0.5)));
        assertEquals(Map.of(dust, 4, fragment, 2), dropsOf(new RiftGolemEntity(ExampleMod.RIFT_GOLEM, world), new Rolls(9, 0.5F, 0.5)));

        // The specter starts at 64.5 moving down with field_6017 set to 10, so it lands on the
        // next tick; it still reads 48 afterwards, so the landing cost it nothing.
        AstralSpecterEntity faller = spawn(specter(), 40.5, 64.5, 0.5);
        faller.method_18800(0, -1, 0);
        faller.field_6017 = 10;
        game.tick();
        assertTrue(faller.method_24828());
        assertEquals(48.0F, faller.method_6032());
    }
}
