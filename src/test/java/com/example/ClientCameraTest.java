/*
 * Checks the client camera scripts through the client player in game.client.mc.field_1724: the
 * prologue look sweep, the turn and shakes while a dragon dies, the boss intro and death orbits,
 * and shakes from boss steps. Tests move players and bosses on the server side, advance the shared
 * Game, and then read the client player's yaw, pitch and position on each tick. viewer raises a
 * player's values to 1000 so long fights never end it, and boss places an OmegaBossEntity dz ahead
 * along method_23321 with yaw 180. Several assertions need the camera to return the player exactly
 * to where it started once a cutscene ends.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.entity.OmegaBossEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5454;
import net.minecraft.class_746;
import standin.Game;

class ClientCameraTest {
    private final Game game = Game.start();

    private class_746 me() {
        return game.client.mc.field_1724;
    }

    private class_3222 viewer(String name) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        // The attribute base and the current value are both set to 1000, so the 5000-point killing
        // blows and boss attacks in these tests never end the viewer.
        p.method_5996(class_5134.field_23716).method_6192(1000.0);
        p.method_6033(1000.0F);
        return p;
    }

    private OmegaBossEntity boss(class_3222 p, double dz) {
        OmegaBossEntity boss = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, p.method_51469());
        boss.method_5808(p.method_23317(), p.method_23318(), p.method_23321() + dz, 180, 0);
        p.method_51469().method_8649(boss);
        return boss;
    }

    /**
     * Distance in the plane of method_23317 and method_23321 only, so height changes of the camera
     * do not count.
     */
    private double across(OmegaBossEntity boss) {
        return Math.hypot(me().method_23317() - boss.method_23317(), me().method_23321() - boss.method_23321());
    }

    @Test
    void prologueSweepsTheViewAroundWhereThePlayerLooked() {
        class_3222 p = game.join("newcomer");
        // The newcomer faces yaw 30 before the prologue, so the sweep should be centred on 30.
        p.method_36456(30);
        // The first 64 ticks are skipped; over the next 261 ticks yaw must span 16 to 44, which is
        // 30 plus or minus 14, and pitch must dip to -16 without ever rising above 0.
        game.tick(64);
        float minYaw = 30, maxYaw = 30, minPitch = 0;
        for (int i = 0; i < 261; i++) {
            game.tick();
            minYaw = Math.min(minYaw, me().method_36454());
            maxYaw = Math.max(maxYaw, me().method_36454());
            minPitch = Math.min(minPitch, me().method_36455());
            assertTrue(me().method_36455() <= 0);
        }
        assertEquals(16, minYaw, 0.5);
        assertEquals(44, maxYaw, 0.5);
        assertEquals(-16, minPitch, 0.5);
        // Five ticks after the sweep the yaw has not moved, so the camera has let go of the
        // player.
        float yaw = me().method_36454();
        game.tick(5);
        assertEquals(yaw, me().method_36454());
    }

    @Test
    void aDyingDragonTurnsTheViewAndShakesItOnItsBeats() {
        class_3222 p = viewer("mourner");
        p.method_7336(class_1934.field_9220);
        class_3218 end = game.server.method_3847(class_1937.field_25181);
        p.method_5731(new class_5454(end, new class_243(0.5, 61, 0.5), class_243.field_1353, 0, 0));
        class_1510 dragon = class_1299.field_6116.method_5883(end);
        dragon.method_5808(60.5, 70, 0.5, 0, 0);
        end.method_8649(dragon);
        // Any shake an earlier test of this JVM left running dies away first.
        game.tick(12);
        dragon.method_5643(end.method_48963().method_48830(), 1000);
        List<float[]> views = new ArrayList<>();
        while (!dragon.method_31481()) {
            game.tick();
            views.add(new float[] {me().method_36454(), me().method_36455()});
        }
        assertEquals(-90, views.get(60)[0], 0.5);
        // Easing toward a still target, each step is 0.9 of the one before; a shake breaks that.
        List<Integer> beats = new ArrayList<>();
        int calm = 99;
        for (int t = 3; t < views.size(); t++) {
            boolean shaken = false;
            // The expression equals (v1 - v2) - 0.9 (v2 - v3), which is zero when each step is 0.9
            // of the one before; for example, steps of 1.0 and then 0.9 give exactly 0, and a
            // shake adds a jitter larger than 2e-4.
            for (int a = 0; a < 2; a++) shaken |= Math.abs(views.get(t - 1)[a] - 1.9F * views.get(t - 2)[a] + 0.9F * views.get(t - 3)[a]) > 2e-4;
            // A beat counts only after more than 12 calm ticks, so a shake lasting several ticks
            // is logged once, at its first tick; calm starts at 99 so the first shake counts.
            if (shaken && calm > 12) beats.add(t);
            calm = shaken ? 0 : calm + 1;
        }
        assertEquals(List.of(15, 70, 130, 185), beats);
    }

    @Test
    void bossIntroOrbitsPullsBackDivesAndPutsThePlayerBack() {
        class_3222 p = viewer("witness");
        OmegaBossEntity boss = boss(p, 12);
        class_243 start = p.method_19538();
        do {
            game.tick();
            int t = boss.getCutsceneTicks();
            class_243 at = me().method_19538();
            // Intro ticks up to 64 orbit between 8.5 and 11 from the boss; up to 122 the camera is
            // held at least 34 above the boss and at least 26 behind it, with fixed angles 180 and
            // -24.
            if (t <= 64) {
                assertTrue(across(boss) > 8.5 - 1e-9 && across(boss) < 11 + 1e-9);
            } else if (t <= 122) {
                assertTrue(at.field_1351 >= boss.method_23318() + 34 && at.field_1350 <= boss.method_23321() - 26);
                assertEquals(180.0F, me().method_36454());
                assertEquals(-24.0F, me().method_36455());
            } else if (t < 140) {
                // share is the fraction of a 6-block run covered along field_1350; for example, 3
                // blocks gives 0.5, which expects a height 2.25 above start while field_1352 stays
                // at the start value.
                double share = (at.field_1350 - start.field_1350) / 6;
                assertTrue(share >= 0 && share <= 1);
                assertEquals(start.field_1352, at.field_1352);
                assertEquals(start.field_1351 + share * 4.5, at.field_1351, 1e-9);
            }
        } while (boss.isCutsceneActive());
        // Both the client view and the server player must end exactly at start, with no drift left
        // by the dive.
        assertEquals(start, me().method_19538());
        assertEquals(start, p.method_19538());
    }

    @Test
    void aCutsceneLeftByQuittingPutsNoPlayerOfTheNextGameBack() {
        class_3222 p = viewer("quitter");
        p.method_5808(30.5, 64, 30.5, 0, 0);
        boss(p, 12);
        game.tick(20);
        // A second Game is started while the first intro is 20 ticks in; after 2 ticks the new
        // quitter must still be at its join spot on both client and server, so the old cutscene's
        // saved start is not applied.
        Game next = Game.start();
        class_3222 q = next.join("quitter");
        class_243 spawn = q.method_19538();
        next.tick(2);
        assertEquals(spawn, next.client.mc.field_1724.method_19538());
        assertEquals(spawn, q.method_19538());
    }

    @Test
    void deathOrbitCirclesTheBossAndPutsThePlayerBack() {
        class_3222 p = viewer("victor");
        OmegaBossEntity boss = boss(p, 12);
        // 140 ticks let the intro finish before the 5000-point blow starts the death sequence.
        game.tick(140);
        class_243 start = me().method_19538();
        boss.method_5643(p.method_48923().method_48802(p), 5000);
        // The boss's last step lands before the orbit is measured.
        game.tick(2);
        double radius = across(boss), angle = Double.NaN, top = 0;
        while (true) {
            game.tick();
            if (boss.method_31481()) break;
            // The orbit keeps the radius fixed to 1e-9, and the angle grows by exactly 0.012
            // radians a tick until the boss is removed.
            assertEquals(radius, across(boss), 1e-9);
            double now = Math.atan2(me().method_23321() - boss.method_23321(), me().method_23317() - boss.method_23317());
            if (!Double.isNaN(angle)) assertEquals(0.012, now - angle, 1e-9);
            angle = now;
            top = Math.max(top, me().method_23318());
        }
        // The highest point reached is 2.8 above start, and the camera ends back at start.
        assertEquals(start.field_1351 + 2.8, top, 1e-9);
        assertEquals(start, me().method_19538());
    }

    @Test
    void onlyTheStepsOfANearbyBossShakeTheView() {
        class_3222 host = viewer("host");
        // The boss starts 45 away from host, and bait stands at z 59.5 beyond it, so the boss
        // walks away from host.
        OmegaBossEntity boss = boss(host, 45);
        class_3222 bait = viewer("bait");
        bait.method_5808(0.5, 64, 59.5, 0, 0);
        game.tick(145);
        float[] still = {me().method_36454(), me().method_36455()};
        double from = boss.method_23321();
        game.tick(5);
        // The boss moved more than a block in those five ticks, yet host's view stayed exactly
        // still at that distance.
        assertTrue(boss.method_23321() > from + 1);
        assertEquals(still[0], me().method_36454());
        assertEquals(still[1], me().method_36455());

        // Host is moved to 10 behind the boss with the same angles, so any change after that comes
        // from the shake alone.
        host.method_5808(0.5, 64, boss.method_23321() - 10, still[0], still[1]);
        game.tick(5);
        // Five ticks of shake at most at full strength: yaw within 0.45 and pitch within 0.7 a tick.
        assertNotEquals(still[0], me().method_36454());
        assertTrue(Math.abs(me().method_36454() - still[0]) <= 5 * 0.45 && Math.abs(me().method_36455() - still[1]) <= 5 * 0.7);
    }
}
