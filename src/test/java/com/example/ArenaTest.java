/*
 * Tests for the Crimson Colosseum and the Shattered Sanctum, run in a fresh Game. They move tagged
 * players by using a Rift Beacon or by calling the managers directly. They check exact positions
 * and worlds, the arena blocks, boss summons from cores, and the ambience particles recorded by
 * the colosseum world. They also cover void rescues, the sanctum hazards driven by a fixed random
 * source, and messages recorded by Sent. Arrival in the colosseum is the top of CENTRE, (0.5, 81,
 * 0.5); arrival in the sanctum is (0.5, 81.2, 20.5).
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.example.entity.OmegaBossEntity;
import com.example.world.CrimsonColosseumManager;
import com.example.world.ShatteredSanctumManager;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import standin.Game;

class ArenaTest {
    /**
     * The overworld beacon used to enter; it is also the origin passed to enterSanctum.
     */
    private static final class_2338 BEACON = new class_2338(5, 64, 0);
    /**
     * Where the colosseum's own beacon stands; players arrive one block above it.
     */
    private static final class_2338 CENTRE = new class_2338(0, 80, 0);
    private final Game game = Game.start();
    private final class_3218 overworld = game.server.method_30002();
    /**
     * Looked up when the test instance is built, before beaconReportsAMissingColosseum removes
     * that world.
     */
    private final class_3218 colosseum = game.server.method_3847(CrimsonColosseumManager.COLOSSEUM_KEY);
    private final class_3218 sanctum = game.server.method_3847(ShatteredSanctumManager.SANCTUM_KEY);

    private class_3222 player(String name, double x, double y, double z) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        p.method_5808(x, y, z, 0, 0);
        return p;
    }

    private static void use(class_3222 p, class_2338 pos, class_1799 stack) {
        p.method_6122(class_1268.field_5808, stack);
        // Uses the player's current world, so the same helper works for beacons in the overworld,
        // the colosseum and the sanctum.
        p.field_13974.method_14262(p, p.method_51469(), stack, class_1268.field_5808,
                new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
    }

    private static void assertAt(class_3222 p, class_3218 world, double x, double y, double z) {
        assertSame(world, p.method_51469(), p.toString());
        // Compared with class_243 equality, so arrival and return points must match to the exact
        // double.
        assertEquals(new class_243(x, y, z), p.method_19538(), p.toString());
    }

    private List<OmegaBossEntity> bosses(class_3218 world) {
        // Searches a box grown by 200 blocks around CENTRE and counts every OmegaBossEntity there,
        // whatever its state.
        return world.method_8390(OmegaBossEntity.class, new class_238(CENTRE).method_1014(200), b -> true);
    }

    @Test
    void beaconOutsideAnArenaTakesThePartyToTheColosseum() {
        overworld.method_8652(BEACON, ExampleMod.RIFT_BEACON.method_9564(), 3);
        class_3222 user = player("user", 5.5, 64, 2.5);
        class_3222 friend = player("friend", 10.5, 64, 0.5);
        class_3222 far = player("far", 20.5, 64, 0.5);
        // Measured from the beacon at (5, 64, 0), the friend stands about 5.5 blocks away and the
        // far player about 15.5, so the test pins the party range only between those distances.
        class_3222 dead = player("dead", 4.5, 64, 0.5);
        // Killed before the use, to show that a dead player near the beacon is left behind.
        dead.method_5643(dead.method_48923().method_48830(), 100);
        use(user, BEACON, class_1799.field_8037);

        assertAt(user, colosseum, 0.5, 81, 0.5);
        assertAt(friend, colosseum, 0.5, 81, 0.5);
        assertSame(overworld, far.method_51469());
        assertSame(overworld, dead.method_51469());
        // The arena is built on first entry: a GILDED_BLOODSTONE block two below the arrival point
        // and the beacon at CENTRE.
        assertTrue(colosseum.method_8320(new class_2338(0, 79, 0)).method_27852(ExampleMod.GILDED_BLOODSTONE));
        assertTrue(colosseum.method_8320(CENTRE).method_27852(ExampleMod.RIFT_BEACON));
        assertTrue(Sent.titles(friend).get(0).endsWith("THE CRIMSON COLOSSEUM ✦"));

        // the return points were kept: empty-handed, or with any other item, the beacon sends each home
        use(user, CENTRE, class_1799.field_8037);
        use(friend, CENTRE, new class_1799(ExampleMod.ASTRAL_STARDUST));
        // Each player goes back to the exact spot they left from, not to the beacon.
        assertAt(user, overworld, 5.5, 64, 2.5);
        assertAt(friend, overworld, 10.5, 64, 0.5);
        assertTrue(Sent.told(user, "bar: §c✦ §7Returned from The Crimson Colosseum."));

        // built once: a changed arena block stays on the next entry
        colosseum.method_8652(new class_2338(3, 81, 3), class_2246.field_10340.method_9564(), 3);
        use(user, BEACON, class_1799.field_8037);
        // The stone placed at (3, 81, 3) survives a second entry, so the arena is not rebuilt over
        // changes.
        assertTrue(colosseum.method_8320(new class_2338(3, 81, 3)).method_27852(class_2246.field_10340));
    }

    @Test
    void beaconReportsAMissingColosseum() {
        // Removing the world makes the beacon fail with a message and leaves the player where they
        // stood.
        game.server.removeWorld(CrimsonColosseumManager.COLOSSEUM_KEY);
        overworld.method_8652(BEACON, ExampleMod.RIFT_BEACON.method_9564(), 3);
        class_3222 p = player("stranded", 5.5, 64, 2.5);
        use(p, BEACON, class_1799.field_8037);
        assertAt(p, overworld, 5.5, 64, 2.5);
        assertTrue(Sent.told(p, "bar: §c✖ The Crimson Colosseum dimension failed to load."));
    }

    @Test
    void theAmbushKeepsWhereItTookThePlayerFromAndWithoutAPointTheBeaconSendsToOverworldSpawn() {
        class_3222 p = player("ambushed", 7.5, 64, 3.5);
        // The ambush records (7.5, 64, 3.5) as the return point, and the beacon uses it.
        CrimsonColosseumManager.enterColosseumForAmbush(p);
        use(p, CENTRE, class_1799.field_8037);
        assertAt(p, overworld, 7.5, 64, 3.5);

        // Moving in directly records no point, and the earlier one was used up, so the beacon
        // falls back to (0.5, 65, 0.5) in the overworld.
        p.method_48105(colosseum, 0.5, 81, 0.5, Set.of(), 0, 0);
        use(p, CENTRE, class_1799.field_8037);
        assertAt(p, overworld, 0.5, 65, 0.5);
    }

    @Test
    void coresAtTheBeaconSummonTheBoss() {
        overworld.method_8652(BEACON, ExampleMod.RIFT_BEACON.method_9564(), 3);
        class_3222 p = player("summoner", 5.5, 64, 2.5);
        use(p, BEACON, class_1799.field_8037);

        class_1799 omega = new class_1799(ExampleMod.OMEGA_CORE);
        use(p, CENTRE, omega);
        assertEquals(1, bosses(colosseum).size());
        OmegaBossEntity first = bosses(colosseum).get(0);
        // The boss appears nine blocks along -z from the arrival point and is not ascended.
        assertEquals(new class_243(0.5, 81, -8.5), first.method_19538());
        assertFalse(first.isAscended());
        // An OMEGA_CORE is kept after summoning.
        assertEquals(1, omega.method_7947());

        use(p, CENTRE, omega);
        assertEquals(1, bosses(colosseum).size());
        // A second core while the first boss is near is refused and spawns nothing.
        assertTrue(Sent.told(p, "bar: §c✖ A Riftwalker is already manifesting"));

        // a boss more than 80 blocks away no longer blocks a summon
        first.method_5808(100.5, 81, 0.5, 0, 0);
        class_1799 empowered = new class_1799(ExampleMod.EMPOWERED_VOID_CORE);
        use(p, CENTRE, empowered);
        List<OmegaBossEntity> now = bosses(colosseum);
        assertEquals(2, now.size());
        assertTrue(now.get(1).isAscended());
        // An EMPOWERED_VOID_CORE summons an ascended boss and is used up in survival.
        assertEquals(0, empowered.method_7947());

        now.get(1).method_31472();
        p.method_7336(class_1934.field_9220);
        empowered = new class_1799(ExampleMod.EMPOWERED_VOID_CORE);
        // In creative the empowered core still summons an ascended boss but stays at 1.
        use(p, CENTRE, empowered);
        assertTrue(bosses(colosseum).get(1).isAscended());
        assertEquals(1, empowered.method_7947());
    }

    @Test
    void colosseumRescuesFallersAndRunsItsAmbience() {
        overworld.method_8652(BEACON, ExampleMod.RIFT_BEACON.method_9564(), 3);
        class_3222 p = player("faller", 5.5, 64, 2.5);
        use(p, BEACON, class_1799.field_8037);
        // The counts below hold after exactly eight ticks; changing the ambience rate or the tick
        // count breaks them.
        game.tick(8);
        List<class_3218.Particle> smoke = colosseum.particles.stream().filter(s -> s.type() == class_2398.field_11240).toList();
        assertEquals(48, smoke.size());
        for (class_3218.Particle s : smoke) {
            // Every field_11240 particle must lie over a CRIMSON_BRAZIER at y 102, in the same
            // column.
            assertTrue(colosseum.method_8320(new class_2338((int) Math.floor(s.x()), 102, (int) Math.floor(s.z()))).method_27852(ExampleMod.CRIMSON_BRAZIER));
        }
        assertEquals(24, colosseum.particles.stream().filter(s -> s.type() == ExampleMod.DRAGON_FIRE).count());
        assertEquals(12, colosseum.particles.stream().filter(s -> s.type() == class_2398.field_18304).count());

        p.method_5808(40.5, 56, 40.5, 0, 0);
        game.tick(1);
        // At y 56 the player is left alone; at 54.9 they are rescued, so the threshold lies
        // between the two.
        assertEquals(40.5, p.method_23317());
        p.method_5808(40.5, 54.9, 40.5, 0, 0);
        game.tick(1);
        assertAt(p, colosseum, 0.5, 81.2, 0.5);
        // The rescue also applies field_5906 and sends a message.
        assertNotNull(p.method_6112(class_1294.field_5906));
        assertTrue(Sent.told(p, "Blood Rift Rescue"));
    }

    @Test
    void sanctumTakesThePartyInAndLetsThemOut() {
        class_3222 user = player("pilgrim", 5.5, 64, 2.5);
        class_3222 friend = player("companion", 10.5, 64, 0.5);
        class_3222 far = player("loner", 20.5, 64, 0.5);
        // Entered by calling the manager with BEACON as origin; the companion within range comes
        // along, and the loner does not.
        ShatteredSanctumManager.enterSanctum(user, BEACON);
        assertAt(user, sanctum, 0.5, 81.2, 20.5);
        assertAt(friend, sanctum, 0.5, 81.2, 20.5);
        assertSame(overworld, far.method_51469());
        class_2338 altar = new class_2338(0, 81, 0);
        assertTrue(sanctum.method_8320(altar).method_27852(ExampleMod.RIFT_BEACON));
        assertTrue(Sent.titles(user).get(0).endsWith("THE SHATTERED SANCTUM ✦"));

        use(friend, altar, new class_1799(ExampleMod.OMEGA_CORE));
        // A core used at the sanctum altar places the boss at (0.5, 82.5, 0.5), above the altar.
        assertEquals(new class_243(0.5, 82.5, 0.5), bosses(sanctum).get(0).method_19538());
        use(user, altar, class_1799.field_8037);
        // The user returns to their own recorded spot, not to BEACON.
        assertAt(user, overworld, 5.5, 64, 2.5);
        assertTrue(Sent.told(user, "Returned from The Shattered Sanctum."));
    }

    @Test
    void sanctumHazardsActOnPlayersInThem() {
        class_3222 user = player("diver", 5.5, 64, 2.5);
        class_3222 padded = player("padded", 5.5, 64, 2.5);
        class_3222 ringed = player("ringed", 5.5, 64, 2.5);
        class_3222 geysered = player("geysered", 5.5, 64, 2.5);
        ShatteredSanctumManager.enterSanctum(user, BEACON);
        // Each player stands at one hazard: padded on a pad, ringed in a ring, geysered at the
        // geyser spot, and user below the void line at y 51.9.
        padded.method_5808(16.5, 81, 0.5, 0, 0);
        ringed.method_5808(24.5, 85.5, 24.5, 0, 0);
        geysered.method_5808(9.5, 81, 0.5, 0, 0);
        user.method_5808(0.5, 51.9, 0.5, 0, 0);
        // every draw 0: the next geyser rises at (9, 81, 0)
        sanctum.field_9229 = new class_5819() {
            @Override public int method_43048(int bound) { return 0; }
            @Override public float method_43057() { return 0; }
            @Override public double method_43058() { return 0; }
        };
        game.tick(1);
        // The sanctum rescue spot (0.5, 81.5, 14.5) differs from its entry point.
        assertAt(user, sanctum, 0.5, 81.5, 14.5);
        assertTrue(Sent.told(user, "Sanctum Rift Rescue"));
        assertEquals(1, padded.method_6112(class_1294.field_5902).method_5578());
        // Exactly 0.85 upward, while x and z are both below -0.9, a push from (24.5, 24.5) back
        // towards the origin.
        assertEquals(0.85, ringed.method_18798().field_1351);
        assertTrue(ringed.method_18798().field_1352 < -0.9 && ringed.method_18798().field_1350 < -0.9);
        // The ring also gives field_5913 at amplifier 2.
        assertEquals(2, ringed.method_6112(class_1294.field_5913).method_5578());

        // Ticks until the geyser message arrives, giving up after 400, then checks the upward
        // launch speed.
        for (int i = 0; i < 400 && !Sent.told(geysered, "Void Geyser"); i++) game.tick(1);
        assertTrue(Sent.told(geysered, "bar: §b§l✦ §3Void Geyser §flaunches you skyward!"));
        assertTrue(geysered.method_18798().field_1351 > 1.3);
    }
}
