/*
 * Runs the Omega boss fight end to end inside a Game, with game.tick advancing server ticks
 * between actions. Players join and summon the boss either through a Rift Beacon and a core, or
 * with an Empowered Void Core. The tests then assert on health, phase flags, RiftVfxEntity
 * instances, arena blocks, loot and what each player was sent. JUnit builds a new instance per
 * test, so the game field gives every test a fresh game. Summon helpers take the first boss found
 * in a fixed box around the origin, so they expect only one boss there. All tick counts in a test
 * add up from the summon, so changing one wait shifts every later assertion.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.example.entity.AstralSpecterEntity;
import com.example.entity.OmegaBossEntity;
import com.example.entity.RiftVfxEntity;
import com.example.world.CrimsonColosseumManager;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2629;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_5454;
import standin.Game;

class OmegaBossTest {
    /**
     * Any one of these four blocks at arena level under the boss counts as corrupted floor in the
     * Phase 2 test.
     */
    private static final Set<class_2248> CORRUPTION = Set.of(class_2246.field_10471, class_2246.field_10462,
            class_2246.field_10286, class_2246.field_22423);
    private final Game game = Game.start();

    /** A player with enough health to stay the target through a whole fight. */
    private class_3222 player(String name) {
        class_3222 p = game.join(name);
        // The attribute is raised to 1000 first, and then health is set to 1000. Tests read any
        // health below 1000 as damage the boss dealt.
        p.method_5996(class_5134.field_23716).method_6192(1000.0);
        p.method_6033(1000.0F);
        return p;
    }

    private static void useBlock(class_3222 p, class_2338 pos) {
        // Aims at the top centre of pos, so for (2, 64, 0) the hit vector is (2.5, 65, 0.5). The
        // item passed is whatever p currently holds.
        p.field_13974.method_14262(p, p.method_51469(), p.method_6047(), class_1268.field_5808,
                new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
    }

    private static void useItem(class_3222 p) {
        // Uses the held item with no block target, on the same hand constant that useBlock uses.
        // The Empowered Void Core tests depend on this.
        p.field_13974.method_14256(p, p.method_51469(), p.method_6047(), class_1268.field_5808);
    }

    /** Through a Rift Beacon into the Colosseum, then the core offered at its central beacon. */
    private OmegaBossEntity summonInColosseum(class_3222 p, class_1792 core) {
        // The first use is on this beacon and moves the player into the Colosseum. The second use,
        // on (0, 80, 0), offers the core at the central beacon in that new world.
        class_2338 beacon = new class_2338(2, 64, 0);
        p.method_51469().method_8652(beacon, ExampleMod.RIFT_BEACON.method_9564(), 3);
        p.method_6122(class_1268.field_5808, new class_1799(core));
        useBlock(p, beacon);
        useBlock(p, new class_2338(0, 80, 0));
        // The world is read only after both uses, so it is the one the player ended up in, not the
        // one the beacon was placed in.
        return the(p.method_51469(), OmegaBossEntity.class).get(0);
    }

    private void toEnd(class_3222 p) {
        // The game mode is switched around the teleport and then set back. The yaw of -90 leaves
        // the player facing +X, which fixes where an empowered core places the boss in the End.
        p.method_7336(class_1934.field_9220);
        p.method_5731(new class_5454(game.server.method_3847(class_1937.field_25181), new class_243(0.5, 61, 0.5), class_243.field_1353, -90, 0));
        p.method_7336(class_1934.field_9215);
    }

    private static <T extends class_1297> List<T> the(class_3218 world, Class<T> type) {
        // Only entities inside this box, from (-200, -64, -200) to (200, 320, 200), are found.
        // Anything outside it is invisible to every lookup in these tests.
        return world.method_8390(type, new class_238(-200, -64, -200, 200, 320, 200), e -> true);
    }

    private static List<RiftVfxEntity> vfx(class_3218 world, int type) {
        // Keeps only the VFX of one type, so counts such as "exactly one chaos ray" ignore other
        // effects alive at the same time.
        return the(world, RiftVfxEntity.class).stream().filter(v -> v.getVfxType() == type).toList();
    }

    private static void hit(OmegaBossEntity boss, class_3222 p, float amount) {
        // The damage source is built from p, so every hit in these tests comes from the target
        // player.
        boss.method_5643(p.method_48923().method_48802(p), amount);
    }

    /** Boss bars the player sees now, by id, with their progress, from the packets sent. */
    private static Map<UUID, Float> bars(class_3222 p) {
        Map<UUID, Float> bars = new HashMap<>();
        // Replays every boss-bar packet in send order. A remove drops the id, and any other action
        // overwrites the stored progress. For example, an add at 1.0 followed by an update at 0.9
        // leaves {id: 0.9}, and a later remove leaves an empty map.
        for (class_3244.Sent s : p.field_13987.sent()) {
            if (!(s.packet() instanceof class_2629 b)) continue;
            if (b.action().equals("remove")) bars.remove(b.bar());
            else bars.put(b.bar(), b.percent());
        }
        return bars;
    }

    /** Past the intro, down to half health, through the meteor transition into Phase 2. */
    private void intoPhaseTwo(OmegaBossEntity boss, class_3222 p) {
        // The first 141 ticks clear the 140-tick invulnerable intro. The 195 ticks after the hit
        // cover the meteor, which turns the boss into Phase 2 55 ticks after the health drop.
        game.tick(141);
        // Half of max plus 10 always goes below half. With the plain 900 maximum this is 460
        // damage, leaving 440.
        hit(boss, p, boss.method_6063() * 0.5F + 10);
        game.tick(195);
    }

    @Test
    void introIsInvulnerableForItsTicksAndRevealsTheBossAtTick65() {
        class_3222 p = player("witness");
        OmegaBossEntity boss = summonInColosseum(p, ExampleMod.OMEGA_CORE);
        // Titles are prefixed with the tick they were sent on, so start + 65 pins the reveal to
        // the 65th tick after the summon.
        int start = game.server.method_3780();
        game.tick(139);
        // At tick 139 the intro still blocks damage, so these 50 points leave health at the full
        // 900.
        hit(boss, p, 50);
        assertEquals(900.0F, boss.method_6032());
        assertEquals(4, p.method_6112(class_1294.field_5907).method_5578());
        assertTrue(Sent.titles(p).contains((start + 65) + " §4§l✦  §c§lD R A G O N S '   S O U L  §4§l✦"));
        assertTrue(Sent.subtitles(p).contains("§c§oThe Corrupted Riftwalker awakens beneath the Blood Moon..."));
        assertFalse(Sent.told(p, "GLACIAL ICE SNAKE"));
        // One tick later, at tick 140, the same 50 points land (900 to 850), so the intro protects
        // for exactly 140 ticks.
        game.tick(1);
        hit(boss, p, 50);
        assertEquals(850.0F, boss.method_6032());
        // The first attack announcement only appears on the action bar a few ticks into the fight,
        // never during the intro.
        game.tick(5);
        assertTrue(Sent.told(p, "bar: §b§l✦ GLACIAL ICE SNAKE ✦"));
    }

    @Test
    void bossBarShowsToTrackingPlayersAndFollowsHealth() {
        class_3222 p = player("watcher");
        OmegaBossEntity boss = summonInColosseum(p, ExampleMod.OMEGA_CORE);
        // Bar packets only go out on a tick, so right after summoning there is nothing yet, and
        // each check below ticks once first.
        assertTrue(bars(p).isEmpty());
        game.tick(1);
        assertEquals(List.of(1.0F), List.copyOf(bars(p).values()));
        game.tick(141);
        // 90 of 900 is a tenth, so after the next tick the only bar reads 0.9.
        hit(boss, p, 90);
        game.tick(1);
        assertEquals(List.of(0.9F), List.copyOf(bars(p).values()));
        // Moving the player 120 blocks along Z takes it out of the boss's tracking, so the next
        // tick's remove packet empties the map.
        p.method_5808(0.5, 81, 120.5, 0, 0);
        game.tick(1);
        assertTrue(bars(p).isEmpty());
    }

    @Test
    void phaseOneRotationReachesAPlayerAndSpawnsItsVfx() {
        class_3222 p = player("duelist");
        OmegaBossEntity boss = summonInColosseum(p, ExampleMod.OMEGA_CORE);
        class_3218 world = p.method_51469();
        // 160 ticks is the 140-tick intro plus 20. The next 40 ticks track the highest Y reached,
        // to catch the lift above the arena top at 81.
        game.tick(140 + 20);
        double maxY = p.method_23318();
        for (int i = 0; i < 40; i++) {
            game.tick();
            maxY = Math.max(maxY, p.method_23318());
        }
        assertEquals(3, p.method_6112(class_1294.field_5909).method_5578());
        assertTrue(maxY > 81.5);
        assertTrue(p.method_6032() < 1000.0F);
        List<RiftVfxEntity> spikes = vfx(world, RiftVfxEntity.TYPE_ICE_SPIKE_CLUSTER);
        assertFalse(spikes.isEmpty());
        // Each spike cluster lasts 26 ticks, has radius 1 and has owner id -1. This is unlike the
        // ray below, which carries the boss's id.
        assertTrue(spikes.stream().allMatch(v -> v.getDuration() == 26 && v.getRadius() == 1.0F && v.getOwnerId() == -1));

        // This brings the total to 410 ticks after the summon. By then every 26-tick spike cluster
        // has ended and the rotation has moved on to the chaos ray.
        game.tick(240 - 60 + 30);
        assertTrue(vfx(world, RiftVfxEntity.TYPE_ICE_SPIKE_CLUSTER).isEmpty());
        List<RiftVfxEntity> ray = vfx(world, RiftVfxEntity.TYPE_CHAOS_RAY);
        assertEquals(1, ray.size());
        assertEquals(boss.method_5628(), ray.get(0).getOwnerId());
        assertEquals(35.0F, ray.get(0).getRadius());
        // The ray's target Y is matched to the player's method_23320 value within 0.01.
        assertEquals(p.method_23320(), ray.get(0).getTargetY(), 0.01);
        assertTrue(Sent.told(p, "ARCANIST CHAOS RAY"));
    }

    @Test
    void halfHealthMeteorLeadsIntoPhaseTwoWithCorruptionAndStagger() {
        class_3222 p = player("survivor");
        OmegaBossEntity boss = summonInColosseum(p, ExampleMod.OMEGA_CORE);
        class_3218 world = p.method_51469();
        game.tick(141);
        // 450 of 900 leaves exactly half, and that is already enough to start the meteor
        // transition.
        hit(boss, p, 450);
        game.tick(5);
        RiftVfxEntity warning = vfx(world, RiftVfxEntity.TYPE_SKY_METEOR).get(0);
        assertEquals(9.0F, warning.getRadius());
        // The warning appeared 5 ticks after the hit. Phase 2 starts on the 55th tick, not the
        // 54th.
        game.tick(49);
        assertFalse(boss.isPhase2());
        float before = p.method_6032();
        game.tick(1);
        assertTrue(boss.isPhase2());
        // The meteor impact costs the player exactly 14 health on the same tick Phase 2 begins.
        assertEquals(before - 14.0F, p.method_6032());
        assertTrue(p.method_18798().field_1351 > 1.0);
        assertTrue(Sent.titles(p).get(Sent.titles(p).size() - 1).endsWith("§9§l✦ MANA CONVERGENCE ✦"));

        // 144 ticks into Phase 2 the floor under the boss is corrupted, but the stagger starts
        // only 106 ticks later, at 250.
        game.tick(140 + 4);
        class_2338 floor = new class_2338(boss.method_24515().method_10263(), CrimsonColosseumManager.ARENA_Y, boss.method_24515().method_10260());
        assertTrue(CORRUPTION.contains(world.method_8320(floor).method_26204()));
        assertFalse(boss.isStaggered());
        game.tick(40 + 70 - 4);
        assertTrue(boss.isStaggered());
        float health = boss.method_6032();
        hit(boss, p, 10);
        // While staggered the boss takes half again: a 10-point hit removes 15.
        assertEquals(health - 15.0F, boss.method_6032());

        int told = Sent.messages(p).size();
        game.tick(70 + 50 + 5);
        assertFalse(boss.isStaggered());
        List<String> next = Sent.messages(p).subList(told, Sent.messages(p).size());
        // Only lines sent after the stagger began are checked. Passing next.toString() prints them
        // if the match fails.
        assertTrue(next.stream().anyMatch(m -> m.contains(" ✦ §e— §f§l") && !m.contains("HEATSEEKING")), next.toString());
    }

    /** An Empowered Void Core used in the End, the player looking along +X. */
    private OmegaBossEntity summonAscended(class_3222 p) {
        // The game mode set by toEnd is left in place, so the core use here runs under the same
        // mode as the rest of the End tests.
        toEnd(p);
        p.method_6122(class_1268.field_5808, new class_1799(ExampleMod.EMPOWERED_VOID_CORE));
        useItem(p);
        return the(p.method_51469(), OmegaBossEntity.class).get(0);
    }

    private static List<class_1792> drops(class_3218 world) {
        // Lists the item of every dropped stack in the search box. Duplicates stay in, so
        // containsAll only proves presence.
        return the(world, class_1542.class).stream().map(e -> e.method_6983().method_7909()).toList();
    }

    private static int experience(class_3218 world) {
        // Sums method_5919 over every class_1303 entity in the search box, so leftovers from
        // earlier kills in the same world would count too.
        return the(world, class_1303.class).stream().mapToInt(class_1303::method_5919).sum();
    }

    /** Past the intro, below 30% health, through the meteor transition to the tick Phase 3 begins. */
    private void intoPhaseThree(OmegaBossEntity boss, class_3222 p) {
        game.tick(141);
        // Seventy percent of max plus 10 always leaves less than 30%. With the 1024 maximum the
        // hit is 726.8, leaving 297.2, about 29%.
        hit(boss, p, boss.method_6063() * 0.7F + 10);
        game.tick(195);
        // Phase 3 must not have begun by tick 195 after the hit, so the helper also catches an
        // early start and returns on the exact first tick of Phase 3.
        assertFalse(boss.isPhase3());
        game.tick(1);
    }

    @Test
    void ascendedBossStartsAtItsRaisedFullHealthAndEntersPhaseThreeAt30Percent() {
        class_3222 p = player("challenger");
        OmegaBossEntity boss = summonAscended(p);
        class_3218 end = p.method_51469();
        // The 1500 base is capped by max_health's own limit of 1024, as in the game.
        assertEquals(1024.0F, boss.method_6063());
        assertEquals(boss.method_6063(), boss.method_6032());
        intoPhaseThree(boss, p);
        assertTrue(boss.isPhase3());
        assertTrue(Sent.titles(p).get(Sent.titles(p).size() - 1).endsWith("§c§l✦ PHASE III: RADIANCE UNBOUND ✦"));
        assertEquals(1, vfx(end, RiftVfxEntity.TYPE_RADIANCE_SURGE).size());
        // The starfall comes 54 ticks into Phase 3. The void distortion and effects come 20 ticks
        // after that, and the two specters only appear 115 ticks later still.
        game.tick(54);
        assertEquals(18.0F, vfx(end, RiftVfxEntity.TYPE_STARFALL_PINWHEEL).get(0).getRadius());
        game.tick(20);
        assertTrue(p.method_6059(class_1294.field_5916) && p.method_6059(class_1294.field_38092));
        assertEquals(1, vfx(end, RiftVfxEntity.TYPE_VOID_DISTORTION).size());
        assertTrue(the(end, AstralSpecterEntity.class).isEmpty());
        game.tick(115);
        assertEquals(2, the(end, AstralSpecterEntity.class).size());

        // With about 297 health left, 1000 is lethal. 199 ticks is the full death cutscene, after
        // which the loot and experience lie in the End.
        hit(boss, p, 1000);
        game.tick(199);
        List<class_1792> drops = drops(end);
        assertTrue(drops.containsAll(List.of(ExampleMod.OMEGA_CORE, ExampleMod.CROWN_OF_THE_RIFTWALKER, ExampleMod.MINI_RIFTWALKER_CHARM)));
        // The ascended kill gives 6000 experience and adds the crown and charm, where the plain
        // boss in the next test gives 3000 and no crown.
        assertEquals(6000, experience(end));
    }

    @Test
    void lethalHitPlaysTheDeathCutsceneRestoresTerrainDropsLootAndSendsPlayersHome() {
        class_3222 p = player("returner");
        // This respawn point at (10, 64, 10) is the home the player is sent back to after the
        // fight. It is checked as (10.5, 64, 10.5) at the end.
        p.method_26284(class_1937.field_25179, new class_2338(10, 64, 10), 0, true, false);
        toEnd(p);
        game.tick(1);
        p.method_5731(new class_5454(game.server.method_30002(), new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0));
        game.tick(1);
        // After these moves and ticks the player's world holds a boss, and that world is treated
        // as the arena.
        class_3218 arena = p.method_51469();
        OmegaBossEntity boss = the(arena, OmegaBossEntity.class).get(0);
        Map<class_2338, class_2680> floor = new HashMap<>();
        // Snapshots 57 by 57 by 7 positions around the arena floor. Block states are compared by
        // identity below, so any state replaced during the fight shows as a change.
        for (int x = -28; x <= 28; x++) for (int z = -28; z <= 28; z++) for (int y = 78; y <= 84; y++) {
            class_2338 pos = new class_2338(x, y, z);
            floor.put(pos, arena.method_8320(pos));
        }
        intoPhaseTwo(boss, p);
        game.tick(20);
        assertTrue(floor.entrySet().stream().anyMatch(e -> arena.method_8320(e.getKey()) != e.getValue()));

        int start = game.server.method_3780();
        hit(boss, p, 1000);
        // A lethal hit only brings the boss to 1 health and starts the cutscene. The second 1000
        // confirms it takes no further damage during it.
        assertEquals(1.0F, boss.method_6032());
        assertTrue(boss.isDeathCutsceneActive());
        hit(boss, p, 1000);
        assertEquals(1.0F, boss.method_6032());
        // On tick 198 of the cutscene the boss is still alive but the floor is already fully
        // restored. It is removed on tick 199.
        game.tick(198);
        assertTrue(boss.method_5805());
        assertTrue(floor.entrySet().stream().allMatch(e -> arena.method_8320(e.getKey()) == e.getValue()));
        game.tick(1);
        assertTrue(boss.method_31481());
        List<String> titles = Sent.titles(p);
        // Cutscene titles arrive 45 ticks apart from tick 19. VICTORY and SAFE AT LAST share tick
        // 199, the same tick the boss is removed.
        assertEquals(List.of((start + 19) + " §5§l✦ THE DRAGON'S LAMENT ✦", (start + 64) + " §9§l✦ STOLEN REALMS ✦",
                (start + 109) + " §c§l✦ VENGEFUL GRIEF ✦", (start + 154) + " §a§l✦ THE SOUL RESTS ✦",
                (start + 199) + " §6§l✦ V I C T O R Y ✦", (start + 199) + " §6§l✦ SAFE AT LAST ✦"), titles.subList(titles.size() - 6, titles.size()));
        List<class_1792> drops = drops(arena);
        assertTrue(drops.contains(ExampleMod.OMEGA_CORE));
        assertFalse(drops.contains(ExampleMod.CROWN_OF_THE_RIFTWALKER));
        assertEquals(3000, experience(arena));
        assertSame(game.server.method_30002(), p.method_51469());
        // the client's own player, whose cutscene began in the arena, stays at its bed point
        game.tick(1);
        class_243 bed = new class_243(10.5, 64, 10.5);
        assertTrue(game.client.mc.field_1724.method_19538().method_1022(bed) < 0.1);
        assertTrue(p.method_19538().method_1022(bed) < 0.1);
    }

    @Test
    void saveAndLoadKeepTheAscendedAndPhaseThreeFlags() {
        class_3222 p = player("archivist");
        OmegaBossEntity boss = summonAscended(p);
        intoPhaseThree(boss, p);
        // A fresh entity loads the saved compound, so only what the write puts into NBT can carry
        // the flags and the 1024 maximum across.
        OmegaBossEntity loaded = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, p.method_51469());
        loaded.method_5651(boss.method_5647(new class_2487()));
        assertTrue(loaded.isAscended() && loaded.isPhase3());
        assertEquals(1024.0F, loaded.method_6063());

        // An untouched plain boss round-trips to neither flag and the 900 maximum, so loading does
        // not raise health by itself.
        OmegaBossEntity plain = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, p.method_51469());
        OmegaBossEntity plainLoaded = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, p.method_51469());
        plainLoaded.method_5651(plain.method_5647(new class_2487()));
        assertFalse(plainLoaded.isAscended() || plainLoaded.isPhase3());
        assertEquals(900.0F, plainLoaded.method_6063());
    }

    @Test
    void empoweredCoreSummonsTheAscendedBossAheadOnlyInTheEndOrAnArena() {
        class_3222 p = player("offerer");
        class_1799 cores = new class_1799(ExampleMod.EMPOWERED_VOID_CORE, 3);
        p.method_6122(class_1268.field_5808, cores);
        // Outside the End and before any beacon, the use is refused with a message and none of the
        // three cores is taken.
        useItem(p);
        assertEquals(3, cores.method_7947());
        assertTrue(Sent.told(p, "bar: §c✖ Offer the Empowered Void Core"));
        assertTrue(the(p.method_51469(), OmegaBossEntity.class).isEmpty());

        class_2338 beacon = new class_2338(2, 64, 0);
        p.method_51469().method_8652(beacon, ExampleMod.RIFT_BEACON.method_9564(), 3);
        // Using the beacon moves the player into the arena world, where the same item use now
        // summons the ascended boss at (0.5, 81, -6.5) and takes one core.
        useBlock(p, beacon);
        useItem(p);
        OmegaBossEntity boss = the(p.method_51469(), OmegaBossEntity.class).get(0);
        assertTrue(boss.isAscended());
        assertEquals(0.0, boss.method_19538().method_1022(new class_243(0.5, 81, -6.5)), 1e-5);
        assertEquals(2, cores.method_7947());
        // A second boss in the same world is refused, so the count stays at 2 and the refusal
        // message is sent.
        useItem(p);
        assertEquals(1, the(p.method_51469(), OmegaBossEntity.class).size());
        assertEquals(2, cores.method_7947());
        assertTrue(Sent.told(p, "bar: §c✖ A Riftwalker already reigns"));

        toEnd(p);
        p.method_7336(class_1934.field_9220);
        // In the End, with the mode set to field_9220, the boss appears 7 blocks along +X from
        // (0.5, 61, 0.5) and the count still stays at 2.
        useItem(p);
        assertEquals(0.0, the(p.method_51469(), OmegaBossEntity.class).get(0).method_19538().method_1022(new class_243(7.5, 61, 0.5)), 1e-5);
        assertEquals(2, cores.method_7947());
    }
}
