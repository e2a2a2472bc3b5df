/*
 * Registers this mod's blocks, block items, items, armor materials, entity types, particle types
 * and one sound under the MOD_ID namespace as static fields, so all of them exist as soon as the
 * class loads and before onInitialize runs. onInitialize then adds default attributes for three
 * entity types, a hook that can cancel player deaths, creative-tab entries and one end-of-tick
 * handler. That handler first ticks the spell and world managers, then drives the defeated-dragon
 * cutscene, and for each online player runs the portal, armor and first-join prologue steps and
 * watches for a return from the endWorld dimension. Five static collections keyed by player UUID
 * carry state between ticks: dimension visitors, saved return points, prologue wait counters,
 * prologue progress and prologue markers. onBossDefeated reads the saved return points and then
 * empties that map.
 */
package com.example;

import com.example.block.AstralInscriptionAltarBlock;
import com.example.block.RiftBeaconBlock;
import com.example.entity.AstralSpecterEntity;
import com.example.entity.OmegaBossEntity;
import com.example.entity.RiftGolemEntity;
import com.example.entity.RiftVfxEntity;
import com.example.item.AstralArmorHelper;
import com.example.item.AstralCodexItem;
import com.example.item.EmpoweredVoidCoreItem;
import com.example.item.GrimoireItem;
import com.example.item.GrimoireSpells;
import com.example.item.OmegaCoreItem;
import com.example.item.SimpleTooltipItem;
import com.example.item.UnstableRiftFragmentItem;
import com.example.item.VoidfangScytheItem;
import com.example.world.AstralEchoManager;
import com.example.world.CrimsonColosseumManager;
import com.example.world.RiftConvergenceManager;
import com.example.world.ShatteredSanctumManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1510;
import net.minecraft.class_1531;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4048;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Static fields are initialized in textual order, so anything a later field reads (a block before
 * its item, an entity type before its spawn egg, a material before its armor) must stay declared
 * above it; Java rejects a simple-name forward reference to a static field at compile time.
 */
public class ExampleMod implements ModInitializer {
	/**
	 * Namespace passed to every method_60655 call in this class, so each registered object's key
	 * is MOD_ID plus its path; changing it changes all of those keys at once.
	 */
	public static final String MOD_ID = "modid";

	public static final class_2960 DRAGONS_SOUL_MUSIC_ID = class_2960.method_60655(MOD_ID, "music.dragons_soul");
	/**
	 * The sound object is built from the same id it is registered under, so the id field and the
	 * registry key cannot drift apart.
	 */
	public static final class_3414 DRAGONS_SOUL_MUSIC = class_2378.method_10230(
		class_7923.field_41172,
		DRAGONS_SOUL_MUSIC_ID,
		class_3414.method_47908(DRAGONS_SOUL_MUSIC_ID)
	);

	/**
	 * Added to a player when their prologue starts; handleFirstJoinBackstory skips both the wait
	 * and the prologue for any player already carrying it.
	 */
	public static final String PROLOGUE_TAG = "dragons_soul_backstory_seen";
	/**
	 * Custom name given to each prologue marker entity when it is spawned.
	 */
	public static final String PROLOGUE_MARKER_NAME = "§0__ds_prologue__";

	public static final class_2960 OMEGA_CORE_ID = class_2960.method_60655(MOD_ID, "omega_core");
	/**
	 * method_7889 receives 1 here, as it does for GRIMOIRE, EMPOWERED_VOID_CORE,
	 * MINI_RIFTWALKER_CHARM and ASTRAL_CODEX, while the three runes pass 16.
	 */
	public static final class_1792 OMEGA_CORE = class_2378.method_10230(
		class_7923.field_41178,
		OMEGA_CORE_ID,
		new OmegaCoreItem(new class_1792.class_1793().method_7889(1))
	);

	public static final class_2960 GRIMOIRE_ID = class_2960.method_60655(MOD_ID, "grimoire_of_the_void");
	public static final class_1792 GRIMOIRE = class_2378.method_10230(
		class_7923.field_41178,
		GRIMOIRE_ID,
		new GrimoireItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359())
	);

	/**
	 * method_9629 gets 6.0 and 1200.0, and method_9631 gets a lambda that ignores its state
	 * argument and returns 12, so the value is the same for every state of this block.
	 */
	public static final class_2248 ASTRAL_INSCRIPTION_ALTAR = class_2378.method_10230(
		class_7923.field_41175,
		class_2960.method_60655(MOD_ID, "astral_inscription_altar"),
		new AstralInscriptionAltarBlock(class_4970.class_2251.method_9637()
			.method_9629(6.0F, 1200.0F)
			.method_29292()
			.method_9631(s -> 12))
	);

	/**
	 * Shares the path "astral_inscription_altar" with the block above; the two go into different
	 * registries (field_41175 and field_41178), so the repeated path does not collide.
	 */
	public static final class_1792 ASTRAL_INSCRIPTION_ALTAR_ITEM = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "astral_inscription_altar"),
		new class_1747(ASTRAL_INSCRIPTION_ALTAR, new class_1792.class_1793().method_7894(class_1814.field_8903))
	);

	/**
	 * Built like the altar but with 8.0 as the first method_9629 value and a constant 15 from the
	 * method_9631 lambda.
	 */
	public static final class_2248 RIFT_BEACON = class_2378.method_10230(
		class_7923.field_41175,
		class_2960.method_60655(MOD_ID, "rift_beacon"),
		new RiftBeaconBlock(class_4970.class_2251.method_9637()
			.method_9629(8.0F, 1200.0F)
			.method_29292()
			.method_9631(s -> 15))
	);
	public static final class_1792 RIFT_BEACON_ITEM = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "rift_beacon"),
		new class_1747(RIFT_BEACON, new class_1792.class_1793().method_7894(class_1814.field_8904))
	);

	/**
	 * Builds and registers a plain class_2248: hardness goes into the first method_9629 argument
	 * beside a fixed 1200.0, sounds into method_9626, and the luminance lambda is attached only
	 * when luminance is positive. For example CRIMSON_BRAZIER passes 15 and gets s -> 15, while
	 * CRIMSON_ARENA_STONE passes 0 and the method_9631 call is skipped entirely.
	 */
	private static class_2248 registerColosseumBlock(String id, float hardness, class_2498 sounds, int luminance) {
		class_4970.class_2251 settings = class_4970.class_2251.method_9637()
			.method_9629(hardness, 1200.0F)
			.method_9626(sounds);
		if (luminance > 0) {
			// luminance is a parameter that is never reassigned, which is what lets the lambda
			// capture it.
			settings = settings.method_9631(s -> luminance);
		}
		return class_2378.method_10230(
			class_7923.field_41175,
			class_2960.method_60655(MOD_ID, id),
			new class_2248(settings)
		);
	}

	/**
	 * Registers an item with default settings built around the given block under the given path;
	 * callers pass the block's own path so the block key and item key match.
	 */
	private static class_1792 registerBlockItem(String id, class_2248 block) {
		return class_2378.method_10230(
			class_7923.field_41178,
			class_2960.method_60655(MOD_ID, id),
			new class_1747(block, new class_1792.class_1793())
		);
	}

	/**
	 * Four sound constants are used: field_11544 for the four stone-like blocks, field_17581 for
	 * the congealed block, field_24121 for gilded bloodstone and field_11533 for the brazier. Only
	 * CONGEALED_BLOOD_BLOCK (2) and CRIMSON_BRAZIER (15) pass a positive luminance, and hardness
	 * spans 2.5 to 6.0.
	 */
	public static final class_2248 CRIMSON_ARENA_STONE = registerColosseumBlock("crimson_arena_stone", 4.5F, class_2498.field_11544, 0);
	public static final class_2248 BLOOD_STAINED_STONE = registerColosseumBlock("blood_stained_stone", 4.5F, class_2498.field_11544, 0);
	public static final class_2248 BLOOD_SOAKED_BRICKS = registerColosseumBlock("blood_soaked_bricks", 5.5F, class_2498.field_11544, 0);
	public static final class_2248 CRIMSON_PILLAR = registerColosseumBlock("crimson_pillar", 5.5F, class_2498.field_11544, 0);
	public static final class_2248 CONGEALED_BLOOD_BLOCK = registerColosseumBlock("congealed_blood_block", 2.5F, class_2498.field_17581, 2);
	public static final class_2248 GILDED_BLOODSTONE = registerColosseumBlock("gilded_bloodstone", 6.0F, class_2498.field_24121, 0);
	public static final class_2248 CRIMSON_BRAZIER = registerColosseumBlock("crimson_brazier", 5.0F, class_2498.field_11533, 15);

	/**
	 * Each item reuses its block's path and reads the block field, so these lines must stay below
	 * the seven block declarations.
	 */
	public static final class_1792 CRIMSON_ARENA_STONE_ITEM = registerBlockItem("crimson_arena_stone", CRIMSON_ARENA_STONE);
	public static final class_1792 BLOOD_STAINED_STONE_ITEM = registerBlockItem("blood_stained_stone", BLOOD_STAINED_STONE);
	public static final class_1792 BLOOD_SOAKED_BRICKS_ITEM = registerBlockItem("blood_soaked_bricks", BLOOD_SOAKED_BRICKS);
	public static final class_1792 CRIMSON_PILLAR_ITEM = registerBlockItem("crimson_pillar", CRIMSON_PILLAR);
	public static final class_1792 CONGEALED_BLOOD_BLOCK_ITEM = registerBlockItem("congealed_blood_block", CONGEALED_BLOOD_BLOCK);
	public static final class_1792 GILDED_BLOODSTONE_ITEM = registerBlockItem("gilded_bloodstone", GILDED_BLOODSTONE);
	public static final class_1792 CRIMSON_BRAZIER_ITEM = registerBlockItem("crimson_brazier", CRIMSON_BRAZIER);

	/**
	 * Registered through method_47985, which yields a class_6880 wrapper rather than the bare
	 * class_1741; the armor items below take that wrapper. The map pairs class_1738.class_8051
	 * constants with ints, four of them being the constants the Sovereign pieces pass as their
	 * slot, and Map.of throws on a repeated key during class loading. The ingredient lambda is
	 * evaluated only when called, not at registration.
	 */
	public static final class_6880<class_1741> ASTRAL_SOVEREIGN_MATERIAL = class_2378.method_47985(
		class_7923.field_48976,
		class_2960.method_60655(MOD_ID, "astral_sovereign"),
		new class_1741(
			Map.of(
				class_1738.class_8051.field_41937, 4,
				class_1738.class_8051.field_41936, 7,
				class_1738.class_8051.field_41935, 9,
				class_1738.class_8051.field_41934, 4,
				class_1738.class_8051.field_48838, 12
			),
			20,
			class_3417.field_21866,
			() -> class_1856.method_8091(class_1802.field_22020),
			List.of(new class_1741.class_9196(class_2960.method_60655(MOD_ID, "astral_sovereign"))),
			4.0F,
			0.15F
		)
	);

	/**
	 * Same layout as ASTRAL_SOVEREIGN_MATERIAL with its own numbers: 25 instead of 20, a different
	 * sound constant, and 3.5 and 0.10 instead of 4.0 and 0.15, while the ingredient lambda
	 * returns the same item. In this class only CROWN_OF_THE_RIFTWALKER uses it.
	 */
	public static final class_6880<class_1741> RIFTWALKER_CROWN_MATERIAL = class_2378.method_47985(
		class_7923.field_48976,
		class_2960.method_60655(MOD_ID, "riftwalker_crown"),
		new class_1741(
			Map.of(
				class_1738.class_8051.field_41934, 4,
				class_1738.class_8051.field_41937, 3,
				class_1738.class_8051.field_41936, 6,
				class_1738.class_8051.field_41935, 8,
				class_1738.class_8051.field_48838, 11
			),
			25,
			class_3417.field_14761,
			() -> class_1856.method_8091(class_1802.field_22020),
			List.of(new class_1741.class_9196(class_2960.method_60655(MOD_ID, "riftwalker_crown"))),
			3.5F,
			0.10F
		)
	);

	/**
	 * Every SimpleTooltipItem in this class passes true followed by its text lines: three here and
	 * for each rune, four for the charm.
	 */
	public static final class_1792 ASTRAL_STARDUST = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "astral_stardust"),
		new SimpleTooltipItem(new class_1792.class_1793().method_7894(class_1814.field_8903),
			true,
			"§bCelestial Reagent • Rift Convergence Drop",
			"§7• Use at §bAstral Inscription Altar §7to unlock §eSupernova Ray",
			"§7• Crafts Astral Sovereign gear, Runes & Empowered Void Core"
		)
	);

	public static final class_1792 UNSTABLE_RIFT_FRAGMENT = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "unstable_rift_fragment"),
		new UnstableRiftFragmentItem(new class_1792.class_1793().method_7894(class_1814.field_8904))
	);

	/**
	 * The three runes differ only in path and text; each passes 16 to method_7889 instead of 1.
	 */
	public static final class_1792 CLUSTER_RUNE = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "cluster_rune"),
		new SimpleTooltipItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903),
			true,
			"§6Grimoire Inscription Rune",
			"§7Use on an §bAstral Inscription Altar §7to upgrade §6Meteor Call§7:",
			"§7Impact spawns 3 homing mini-comets!"
		)
	);

	public static final class_1792 PHASING_RUNE = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "phasing_rune"),
		new SimpleTooltipItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903),
			true,
			"§bGrimoire Inscription Rune",
			"§7Use on an §bAstral Inscription Altar §7to upgrade §5Void Blink§7:",
			"§7Grants 1.5s invulnerability, resets fall speed & dual decoys!"
		)
	);

	public static final class_1792 EVENT_HORIZON_RUNE = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "event_horizon_rune"),
		new SimpleTooltipItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903),
			true,
			"§dGrimoire Inscription Rune",
			"§7Use on an §bAstral Inscription Altar §7to upgrade §9Singularity§7:",
			"§7Triggers a massive gravitational collapse detonation!"
		)
	);

	/**
	 * Each Sovereign piece names its slot constant twice, once for AstralArmorHelper and once for
	 * method_56690(45) feeding method_7895, so moving a piece to another slot means changing both.
	 * The final false is what separates these four from the crown, which passes true.
	 */
	public static final class_1792 ASTRAL_SOVEREIGN_HELMET = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "astral_sovereign_helmet"),
		new AstralArmorHelper(ASTRAL_SOVEREIGN_MATERIAL, class_1738.class_8051.field_41934,
			new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(45))
				.method_7894(class_1814.field_8904)
				.method_24359(), false)
	);

	public static final class_1792 ASTRAL_SOVEREIGN_CHESTPLATE = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "astral_sovereign_chestplate"),
		new AstralArmorHelper(ASTRAL_SOVEREIGN_MATERIAL, class_1738.class_8051.field_41935,
			new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(45))
				.method_7894(class_1814.field_8904)
				.method_24359(), false)
	);

	public static final class_1792 ASTRAL_SOVEREIGN_LEGGINGS = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "astral_sovereign_leggings"),
		new AstralArmorHelper(ASTRAL_SOVEREIGN_MATERIAL, class_1738.class_8051.field_41936,
			new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(45))
				.method_7894(class_1814.field_8904)
				.method_24359(), false)
	);

	public static final class_1792 ASTRAL_SOVEREIGN_BOOTS = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "astral_sovereign_boots"),
		new AstralArmorHelper(ASTRAL_SOVEREIGN_MATERIAL, class_1738.class_8051.field_41937,
			new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(45))
				.method_7894(class_1814.field_8904)
				.method_24359(), false)
	);

	/**
	 * method_57394 receives class_1834.field_22033 with 6 and -2.2F, and its result is handed to
	 * method_57348 on the settings.
	 */
	public static final class_1792 VOIDFANG_SCYTHE = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "voidfang_scythe"),
		new VoidfangScytheItem(new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.field_22033, 6, -2.2F)).method_7894(class_1814.field_8904).method_24359())
	);

	public static final class_1792 EMPOWERED_VOID_CORE = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "empowered_void_core"),
		new EmpoweredVoidCoreItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359())
	);

	/**
	 * Uses the crown material, 50 instead of 45 for method_56690, and true as the last argument.
	 */
	public static final class_1792 CROWN_OF_THE_RIFTWALKER = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "crown_of_the_riftwalker"),
		new AstralArmorHelper(RIFTWALKER_CROWN_MATERIAL, class_1738.class_8051.field_41934,
			new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(50))
				.method_7894(class_1814.field_8904)
				.method_24359(), true)
	);

	public static final class_1792 MINI_RIFTWALKER_CHARM = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "mini_riftwalker_charm"),
		new SimpleTooltipItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359(),
			true,
			"§6§lAscended Companion Trophy",
			"§dKeep in your hotbar or offhand to summon an",
			"§danimated Miniature Riftwalker pet beside your shoulder!",
			"§7Emotes & spins whenever you attack or cast spells."
		)
	);

	public static final class_1792 ASTRAL_CODEX = class_2378.method_10230(
		class_7923.field_41178,
		class_2960.method_60655(MOD_ID, "astral_codex"),
		new AstralCodexItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903))
	);

	public static final class_2960 OMEGA_BOSS_ID = class_2960.method_60655(MOD_ID, "omega_boss");
	/**
	 * The three living entity types share spawn group field_6302 and receive default attributes in
	 * onInitialize; each is given a fixed size through method_18385, here 1.4 and 4.2.
	 */
	public static final class_1299<OmegaBossEntity> OMEGA_BOSS = class_2378.method_10230(
			class_7923.field_41177,
			OMEGA_BOSS_ID,
			FabricEntityTypeBuilder.create(class_1311.field_6302, OmegaBossEntity::new)
					.dimensions(class_4048.method_18385(1.4f, 4.2f))
					.build()
	);

	public static final class_1299<AstralSpecterEntity> ASTRAL_SPECTER = class_2378.method_10230(
			class_7923.field_41177,
			class_2960.method_60655(MOD_ID, "astral_specter"),
			FabricEntityTypeBuilder.create(class_1311.field_6302, AstralSpecterEntity::new)
					.dimensions(class_4048.method_18385(0.75f, 1.95f))
					.build()
	);

	public static final class_1299<RiftGolemEntity> RIFT_GOLEM = class_2378.method_10230(
			class_7923.field_41177,
			class_2960.method_60655(MOD_ID, "rift_golem"),
			FabricEntityTypeBuilder.create(class_1311.field_6302, RiftGolemEntity::new)
					.dimensions(class_4048.method_18385(1.35f, 2.75f))
					.build()
	);

	/**
	 * Uses spawn group field_17715 and gets no attribute registration. trackRangeChunks(12) lets
	 * clients within 12 chunks track it, and trackedUpdateRate(1) sends its tracked updates every
	 * tick.
	 */
	public static final class_1299<RiftVfxEntity> RIFT_VFX = class_2378.method_10230(
			class_7923.field_41177,
			class_2960.method_60655(MOD_ID, "rift_vfx"),
			FabricEntityTypeBuilder.create(class_1311.field_17715, RiftVfxEntity::new)
					.dimensions(class_4048.method_18385(0.5f, 0.5f))
					.trackRangeChunks(12)
					.trackedUpdateRate(1)
					.build()
	);

	public static final class_2960 OMEGA_BOSS_SPAWN_EGG_ID = class_2960.method_60655(MOD_ID, "omega_boss_spawn_egg");
	/**
	 * Each spawn egg reads its entity type field, so it must be declared after it; the two ints
	 * are passed to class_1826 unchanged.
	 */
	public static final class_1792 OMEGA_BOSS_SPAWN_EGG = class_2378.method_10230(
			class_7923.field_41178,
			OMEGA_BOSS_SPAWN_EGG_ID,
			new class_1826(OMEGA_BOSS, 0x0A0A28, 0x00E5FF, new class_1792.class_1793())
	);

	public static final class_1792 ASTRAL_SPECTER_SPAWN_EGG = class_2378.method_10230(
			class_7923.field_41178,
			class_2960.method_60655(MOD_ID, "astral_specter_spawn_egg"),
			new class_1826(ASTRAL_SPECTER, 0x1A0B3B, 0x40EEFF, new class_1792.class_1793())
	);

	public static final class_1792 RIFT_GOLEM_SPAWN_EGG = class_2378.method_10230(
			class_7923.field_41178,
			class_2960.method_60655(MOD_ID, "rift_golem_spawn_egg"),
			new class_1826(RIFT_GOLEM, 0x161224, 0xD866FF, new class_1792.class_1793())
	);

	/**
	 * Twenty particle types, each registered under a path matching its field name and created with
	 * FabricParticleTypes.simple(true). In this class the prologue and cutscene spawn VOID_RUNE,
	 * MANA_SPARK, COSMIC_SHARD, DRAGON_FIRE, VOID_RIFT, MANA_SURGE, ASTRAL_BLAST, COSMIC_EMBER and
	 * WARP_FLASH.
	 */
	public static final class_2400 VOID_RUNE = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "void_rune"), FabricParticleTypes.simple(true));
	public static final class_2400 DRAGON_FIRE = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "dragon_fire"), FabricParticleTypes.simple(true));
	public static final class_2400 MANA_SPARK = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "mana_spark"), FabricParticleTypes.simple(true));
	public static final class_2400 COSMIC_SHARD = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "cosmic_shard"), FabricParticleTypes.simple(true));
	public static final class_2400 SPELL_CIRCLE = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "spell_circle"), FabricParticleTypes.simple(true));
	public static final class_2400 SOUL_FROST = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "soul_frost"), FabricParticleTypes.simple(true));
	public static final class_2400 SPAWN_AURA = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "spawn_aura"), FabricParticleTypes.simple(true));
	public static final class_2400 VOID_RIFT = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "void_rift"), FabricParticleTypes.simple(true));
	public static final class_2400 MANA_SURGE = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "mana_surge"), FabricParticleTypes.simple(true));
	public static final class_2400 METEOR_SIGIL = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "meteor_sigil"), FabricParticleTypes.simple(true));
	public static final class_2400 COSMIC_EMBER = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "cosmic_ember"), FabricParticleTypes.simple(true));
	public static final class_2400 ASTRAL_BLAST = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "astral_blast"), FabricParticleTypes.simple(true));
	public static final class_2400 GLACIAL_FROST = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "glacial_frost"), FabricParticleTypes.simple(true));
	public static final class_2400 ICE_SHARD = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "ice_shard"), FabricParticleTypes.simple(true));
	public static final class_2400 ARCANE_LENS = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "arcane_lens"), FabricParticleTypes.simple(true));
	public static final class_2400 CHAOS_BEAM = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "chaos_beam"), FabricParticleTypes.simple(true));
	public static final class_2400 RIFT_SHADOW = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "rift_shadow"), FabricParticleTypes.simple(true));
	public static final class_2400 WARP_FLASH = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "warp_flash"), FabricParticleTypes.simple(true));
	public static final class_2400 VORTEX_SWIRL = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "vortex_swirl"), FabricParticleTypes.simple(true));
	public static final class_2400 BLADE_GLINT = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "blade_glint"), FabricParticleTypes.simple(true));

	/**
	 * Saved return point; dimension or pos may be null, and onBossDefeated falls back to the
	 * method_30002 world or to its method_43126 position in those cases.
	 */
	public record PlayerSpawnLocation(class_5321<class_1937> dimension, class_2338 pos, float angle) {}

	/**
	 * UUIDs of players seen in the field_25181 dimension; an entry stays until that player is next
	 * seen in field_25179, even if they pass through another dimension on the way.
	 */
	private static final Set<UUID> playersInEnd = new HashSet<>();
	// Where each player is sent back to once the boss is defeated
	private static final Map<UUID, PlayerSpawnLocation> pendingSpawnReturns = new HashMap<>();
	/**
	 * Number of ticks each untagged player has spent in field_25179 before their prologue starts;
	 * ticks elsewhere do not reset it, they just do not add to it.
	 */
	private static final Map<UUID, Integer> playerJoinWaitTicks = new HashMap<>();
	/**
	 * Current prologue tick per player, running from 1 to 260; having a key here means that
	 * player's prologue is in progress.
	 */
	private static final Map<UUID, Integer> playerPrologueTicks = new HashMap<>();
	/**
	 * Marker spawned for each running prologue; removed from the map and discarded when the
	 * prologue ends.
	 */
	private static final Map<UUID, class_1531> playerPrologueMarkers = new HashMap<>();

	@Override
	public void onInitialize() {
		// Default attributes go to the three living entity types only; RIFT_VFX is left out.
		FabricDefaultAttributeRegistry.register(OMEGA_BOSS, OmegaBossEntity.createOmegaBossAttributes());
		FabricDefaultAttributeRegistry.register(ASTRAL_SPECTER, AstralSpecterEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(RIFT_GOLEM, RiftGolemEntity.createAttributes());

		// Fabric's ALLOW_DEATH lets a listener cancel a death by returning false. The
		// short-circuiting && means only class_3222 players reach tryCosmicDefiance; every other
		// entity, and any player for whom it returns false, dies normally.
		ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
			if (entity instanceof class_3222 sp && AstralArmorHelper.tryCosmicDefiance(sp)) return false;
			return true;
		});

		// Each modifyEntriesEvent listener appends its items in the listed order to one class_7706
		// tab; five tabs are used in all.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(content -> {
			content.method_45421(OMEGA_BOSS_SPAWN_EGG);
			content.method_45421(ASTRAL_SPECTER_SPAWN_EGG);
			content.method_45421(RIFT_GOLEM_SPAWN_EGG);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(content -> {
			content.method_45421(OMEGA_CORE);
			content.method_45421(GRIMOIRE);
			content.method_45421(VOIDFANG_SCYTHE);
			content.method_45421(ASTRAL_SOVEREIGN_HELMET);
			content.method_45421(ASTRAL_SOVEREIGN_CHESTPLATE);
			content.method_45421(ASTRAL_SOVEREIGN_LEGGINGS);
			content.method_45421(ASTRAL_SOVEREIGN_BOOTS);
			content.method_45421(CROWN_OF_THE_RIFTWALKER);
			content.method_45421(MINI_RIFTWALKER_CHARM);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(content -> {
			content.method_45421(ASTRAL_INSCRIPTION_ALTAR_ITEM);
			content.method_45421(RIFT_BEACON_ITEM);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(content -> {
			content.method_45421(CRIMSON_ARENA_STONE_ITEM);
			content.method_45421(BLOOD_STAINED_STONE_ITEM);
			content.method_45421(BLOOD_SOAKED_BRICKS_ITEM);
			content.method_45421(CRIMSON_PILLAR_ITEM);
			content.method_45421(CONGEALED_BLOOD_BLOCK_ITEM);
			content.method_45421(GILDED_BLOODSTONE_ITEM);
			content.method_45421(CRIMSON_BRAZIER_ITEM);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(content -> {
			content.method_45421(ASTRAL_STARDUST);
			content.method_45421(UNSTABLE_RIFT_FRAGMENT);
			content.method_45421(CLUSTER_RUNE);
			content.method_45421(PHASING_RUNE);
			content.method_45421(EVENT_HORIZON_RUNE);
			content.method_45421(EMPOWERED_VOID_CORE);
			content.method_45421(ASTRAL_CODEX);
		});

		// Runs at the end of every server tick. The five manager ticks come first and still run
		// when the null check below returns early, which skips the cutscene and all per-player
		// work for that tick.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			GrimoireSpells.tick(server);
			RiftConvergenceManager.tick(server);
			ShatteredSanctumManager.tick(server);
			CrimsonColosseumManager.tick(server);
			AstralEchoManager.tick(server);

			class_3218 overworld = server.method_30002();
			if (overworld == null) return;

			class_3218 endWorld = server.method_3847(class_1937.field_25181);
			// The cutscene runs only while endWorld has players; each dragon whose field_7031 is
			// positive is passed that value as dTick, so the cutscene's timing follows that
			// counter rather than one of its own.
			if (endWorld != null && !endWorld.method_18456().isEmpty()) {
				for (class_1510 dragon : endWorld.method_18198(class_1299.field_6116, d -> d.field_7031 > 0)) {
					tickEnderDragonDefeatedCutscene(endWorld, dragon, dragon.field_7031);
				}
			}

			// Per player, in this order: portal check, armor tick, prologue step, then dimension
			// bookkeeping.
			for (class_3222 player : server.method_3760().method_14571()) {
				EndGatekeeper.checkPlayerPortal(player);
				AstralArmorHelper.tickPlayerArmor(player);
				handleFirstJoinBackstory(player);

				class_5321<class_1937> currentDim = player.method_37908().method_27983();
				// Every tick spent in field_25181 re-adds the UUID; being a set, repeats change
				// nothing.
				if (currentDim == class_1937.field_25181) {
					playersInEnd.add(player.method_5667());
				} else if (playersInEnd.contains(player.method_5667()) && currentDim == class_1937.field_25179) {
					// Returning from the End: remember the respawn point, then start the colosseum ambush
					playersInEnd.remove(player.method_5667());

					// Removing the UUID first makes this branch fire once per stay in field_25181.
					// The saved point is read before enterColosseumForAmbush runs, and the values
					// may be null, which onBossDefeated handles.
					class_2338 bedPos = player.method_26280();
					class_5321<class_1937> bedDim = player.method_26281();
					float bedAngle = player.method_30631();
					// put replaces any earlier entry for this player, so only the latest return is
					// kept.
					pendingSpawnReturns.put(player.method_5667(), new PlayerSpawnLocation(bedDim, bedPos, bedAngle));

					CrimsonColosseumManager.enterColosseumForAmbush(player);
				}
			}
		});
	}

	/**
	 * Runs every tick for every player in two phases: while the player lacks PROLOGUE_TAG and has
	 * no prologue running, it counts ticks spent in field_25179 up to 65, then tags the player and
	 * starts the prologue; after that it advances the prologue by one tick per call until 260. A
	 * player who has the tag and no running prologue stops at the second containsKey check.
	 */
	private static void handleFirstJoinBackstory(class_3222 player) {
		UUID uuid = player.method_5667();
		class_3218 world = player.method_51469();
		if (!player.method_5752().contains(PROLOGUE_TAG) && !playerPrologueTicks.containsKey(uuid)) {
			// Outside field_25179 the wait count is left as it is, so the 65 ticks accumulate
			// across visits.
			if (world.method_27983() != class_1937.field_25179) return;

			int wait = playerJoinWaitTicks.getOrDefault(uuid, 0) + 1;
			playerJoinWaitTicks.put(uuid, wait);
			// Example: a new player in field_25179 reaches wait 1 on the first call and starts on
			// the 65th; that call only sets up state and returns, so the first animated call sees
			// tick 1.
			if (wait >= 65) {
				playerJoinWaitTicks.remove(uuid);
				// Tagging here, before any animation, stops the first branch from starting a
				// second prologue for this player.
				player.method_5780(PROLOGUE_TAG);
				playerPrologueTicks.put(uuid, 1);
				// Invisible marker armor stand that follows the player above their head during the prologue
				class_1531 marker = new class_1531(class_1299.field_6131, world);
				// Placed 10 blocks above the player, the same offset it is moved to on every
				// prologue tick.
				marker.method_5808(player.method_23317(), player.method_23318() + 10.0, player.method_23321(), 0.0F, 0.0F);
				marker.method_5648(true);
				marker.method_5875(true);
				marker.method_5803(true);
				marker.method_5684(true);
				marker.method_5665(class_2561.method_43470(PROLOGUE_MARKER_NAME));
				marker.method_5880(false);
				world.method_8649(marker);
				// Kept so the prologue can move the marker each tick and discard it at the end.
				playerPrologueMarkers.put(uuid, marker);
			}
			return;
		}

		if (!playerPrologueTicks.containsKey(uuid)) return;
		int tick = playerPrologueTicks.get(uuid);
		class_1531 marker = playerPrologueMarkers.get(uuid);
		// A missing marker, or one that fails method_5805, is simply not moved; the prologue keeps
		// running without it.
		if (marker != null && marker.method_5805()) {
			marker.method_5814(player.method_23317(), player.method_23318() + 10.0, player.method_23321());
		}

		// Re-applied on every call with duration 30 and amplifier 4 and both flags false, so the
		// effect is kept topped up while the prologue runs and lapses shortly after it ends.
		player.method_6092(new class_1293(class_1294.field_5907, 30, 4, false, false));
		player.field_6017 = 0.0F;
		// Two particles circle the player on opposite sides: the angle grows 0.14 rad per tick and
		// the radius swings between 2.2 and 3.4. Example at tick 10: angle 1.4, radius 2.8 +
		// sin(0.5) × 0.6 ≈ 3.09, height offset 0.6 + 10 × 0.06 = 1.2.
		double angle = tick * 0.14;
		double rad = 2.8 + Math.sin(tick * 0.05) * 0.6;
		double px = player.method_23317() + Math.cos(angle) * rad;
		double pz = player.method_23321() + Math.sin(angle) * rad;
		// Height climbs 0.06 per tick from 0.6 to 2.94 at step 39 of each 40-tick cycle, then
		// drops back to 0.6.
		double py = player.method_23318() + 0.6 + (tick % 40) * 0.06;
		world.method_14199(VOID_RUNE, px, py, pz, 1, 0.1, 0.1, 0.1, 0.01);
		// Subtracting the offsets instead of adding them places MANA_SPARK directly opposite
		// VOID_RUNE at the same height.
		world.method_14199(MANA_SPARK, player.method_23317() - Math.cos(angle) * rad, py, player.method_23321() - Math.sin(angle) * rad, 1, 0.05, 0.05, 0.05, 0.01);

		// Every fourth tick a wider COSMIC_SHARD burst spawns 2.5 above the player.
		if (tick % 4 == 0) {
			world.method_14199(COSMIC_SHARD, player.method_23317(), player.method_23318() + 2.5, player.method_23321(), 2, 2.2, 1.2, 2.2, 0.02);
		}

		// Four story beats fire 65 ticks apart, at 5, 70, 135 and 200; each sends a class_5905
		// packet, then class_5904 and class_5903 text, plus sounds at the player. Because tick
		// rises by exactly 1 per call, each equality matches once.
		if (tick == 5) {
			player.field_13987.method_14364(new class_5905(10, 50, 10));
			player.field_13987.method_14364(new class_5904(class_2561.method_43470("§5§l✦ AN ANCIENT WHISPER ✦")));
			player.field_13987.method_14364(new class_5903(class_2561.method_43470("§dA cold tremor ripples through the skies of this world...")));
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14981, class_3419.field_15256, 0.8f, 0.55f);
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_26980, class_3419.field_15256, 2.0f, 0.7f);
		} else if (tick == 70) {
			player.field_13987.method_14364(new class_5905(10, 50, 10));
			player.field_13987.method_14364(new class_5904(class_2561.method_43470("§9§l✦ THE SHADOW AT THE EDGE ✦")));
			player.field_13987.method_14364(new class_5903(class_2561.method_43470("§fIn the dark expanse, a sovereign shape glides in isolation.")));
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14671, class_3419.field_15256, 1.2f, 0.55f);
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14700, class_3419.field_15256, 1.8f, 0.7f);
			world.method_14199(VOID_RIFT, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 18, 1.5, 1.0, 1.5, 0.03);
		} else if (tick == 135) {
			player.field_13987.method_14364(new class_5905(10, 50, 10));
			player.field_13987.method_14364(new class_5904(class_2561.method_43470("§d§l✦ AN UNBROKEN SEAL ✦")));
			player.field_13987.method_14364(new class_5903(class_2561.method_43470("§bSomething vast watches in silence behind the veil.")));
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38068, class_3419.field_15256, 2.5f, 0.6f);
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19167, class_3419.field_15256, 2.2f, 0.65f);
			world.method_14199(MANA_SURGE, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 24, 1.8, 1.2, 1.8, 0.04);
		} else if (tick == 200) {
			// The last beat passes 15 rather than 10 as the third class_5905 value.
			player.field_13987.method_14364(new class_5905(10, 50, 15));
			player.field_13987.method_14364(new class_5904(class_2561.method_43470("§6§l✦ AN OMEN RECEDES ✦")));
			player.field_13987.method_14364(new class_5903(class_2561.method_43470("§eWalk carefully, traveler. What sleeps beyond may soon awaken.")));
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, class_3419.field_15256, 2.0f, 0.8f);
			world.method_14199(ASTRAL_BLAST, player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 12, 1.5, 0.8, 1.5, 0.05);
		}

		// On the 260th call the prologue ends: both map entries are removed, the marker is
		// discarded if one was stored, and a closing line is sent through method_7353 with true;
		// the tag remains, so the first branch will not start another prologue while the player
		// carries it.
		if (tick >= 260) {
			playerPrologueTicks.remove(uuid);
			class_1531 m = playerPrologueMarkers.remove(uuid);
			if (m != null) m.method_31472();
			player.method_7353(class_2561.method_43470("§5§l✦ §dThe strange vision dissolves into mist... leaving only a cold tremor. §5§l✦"), true);
		} else {
			playerPrologueTicks.put(uuid, tick + 1);
		}
	}

	/**
	 * Plays an effect sequence around one dragon keyed entirely on dTick: rotating particle
	 * columns and an arcing stream on even ticks up to 190, text beats for every player in
	 * endWorld at 5, 75 and 145, and a closing burst at 190. It keeps no state, so calling it
	 * twice with the same dTick repeats that tick's effects.
	 */
	private static void tickEnderDragonDefeatedCutscene(class_3218 endWorld, class_1510 dragon, int dTick) {
		double dx = dragon.method_23317();
		// Effects are centred 2.5 above the dragon's position.
		double dy = dragon.method_23318() + 2.5;
		double dz = dragon.method_23321();

		// Even ticks only, which halves the particle volume; the odd beat ticks 5, 75 and 145 skip
		// this block but still fire their beat below.
		if (dTick % 2 == 0 && dTick <= 190) {
			// Six columns 60 degrees apart on a 3.5-block circle, rotating 0.04 rad per tick; at
			// dTick 10 the first column sits at 0.4 rad.
			for (int s = 0; s < 6; s++) {
				double ang = s * Math.PI * 2.0 / 6.0 + dTick * 0.04;
				double sx = dx + Math.cos(ang) * 3.5;
				double sz = dz + Math.sin(ang) * 3.5;
				// Particles stack every 2.2 blocks from the base up to about 22 above it;
				// Math.round(h / 2.2) recovers the step index, so MANA_SPARK is added on every
				// other step, starting with the base.
				for (double h = 0; h <= 22.0; h += 2.2) {
					endWorld.method_14199(VOID_RIFT, sx, dy + h, sz, 1, 0.08, 0.2, 0.08, 0.0);
					if (Math.round(h / 2.2) % 2 == 0) {
						endWorld.method_14199(MANA_SPARK, sx, dy + h, sz, 1, 0.05, 0.1, 0.05, 0.01);
					}
				}
			}
			// Particle stream arcing from the dragon towards the exit portal
			class_243 from = new class_243(dx, dy, dz);
			// Fixed world point the stream aims at; the ring at dTick 190 is centred close to the
			// same x and z.
			class_243 toPortal = new class_243(0.5, 68.0, 0.5);
			// On even ticks streamProg runs 0, 0.05, ... 0.95 through each 40-tick cycle and then
			// restarts at 0, while the sine term lifts the point by up to 6 blocks at the midpoint
			// and by 0 at the ends. Example dTick 20: streamProg 0.5, lift sin(π/2) × 6 = 6.
			double streamProg = (dTick % 40) / 40.0;
			class_243 streamPt = from.method_35590(toPortal, streamProg);
			endWorld.method_14199(COSMIC_SHARD, streamPt.field_1352, streamPt.field_1351 + Math.sin(streamProg * Math.PI) * 6.0, streamPt.field_1350, 4, 0.3, 0.3, 0.3, 0.05);
			endWorld.method_14199(DRAGON_FIRE, streamPt.field_1352, streamPt.field_1351 + Math.sin(streamProg * Math.PI) * 6.0, streamPt.field_1350, 3, 0.25, 0.25, 0.25, 0.02);
		}

		// Beats go to every player in endWorld at once, and their sounds play at the dragon's
		// effect centre rather than at each player.
		if (dTick == 5) {
			for (class_3222 p : endWorld.method_18456()) {
				p.field_13987.method_14364(new class_5905(10, 55, 10));
				p.field_13987.method_14364(new class_5904(class_2561.method_43470("§5§l✦ THE CROWN FALLS ✦")));
				p.field_13987.method_14364(new class_5903(class_2561.method_43470("§dThe monarch collapses... yet a strange resonance fills the sky.")));
			}
			endWorld.method_43128(null, dx, dy, dz, class_3417.field_14979, class_3419.field_15251, 4.0f, 0.6f);
			endWorld.method_43128(null, dx, dy, dz, class_3417.field_38075, class_3419.field_15251, 3.5f, 0.55f);
			endWorld.method_14199(WARP_FLASH, dx, dy, dz, 20, 2.0, 2.0, 2.0, 0.08);
		} else if (dTick == 75) {
			for (class_3222 p : endWorld.method_18456()) {
				p.field_13987.method_14364(new class_5905(10, 55, 10));
				p.field_13987.method_14364(new class_5904(class_2561.method_43470("§9§l✦ AN AWAKENING UNBOUND ✦")));
				p.field_13987.method_14364(new class_5903(class_2561.method_43470("§bThe released essence does not perish... it coalesces into the rift.")));
			}
			endWorld.method_43128(null, dx, dy, dz, class_3417.field_19167, class_3419.field_15251, 4.0f, 0.65f);
			endWorld.method_43128(null, dx, dy, dz, class_3417.field_38831, class_3419.field_15251, 3.5f, 0.7f);
			endWorld.method_14199(ASTRAL_BLAST, dx, dy, dz, 30, 3.0, 2.5, 3.0, 0.1);
		} else if (dTick == 145) {
			for (class_3222 p : endWorld.method_18456()) {
				p.field_13987.method_14364(new class_5905(10, 60, 15));
				p.field_13987.method_14364(new class_5904(class_2561.method_43470("§c§l✦ THE RIFT STIRS ✦")));
				p.field_13987.method_14364(new class_5903(class_2561.method_43470("§eA distant gaze turns toward the waking world. Step through when ready...")));
			}
			endWorld.method_43128(null, dx, dy, dz, class_3417.field_14981, class_3419.field_15251, 3.5f, 0.75f);
			endWorld.method_43128(null, dx, dy, dz, class_3417.field_14865, class_3419.field_15251, 3.0f, 0.8f);
		} else if (dTick == 190) {
			// Final burst at the dragon, then a ring of 36 VOID_RIFT points 10 degrees apart at
			// radius 4 around x 0, z 0 at height 68.5, placed independently of where the dragon
			// is.
			endWorld.method_14199(class_2398.field_17909, dx, dy, dz, 4, 1.0, 1.0, 1.0, 0.0);
			endWorld.method_14199(ASTRAL_BLAST, dx, dy, dz, 45, 4.0, 4.0, 4.0, 0.15);
			endWorld.method_14199(COSMIC_EMBER, dx, dy, dz, 90, 5.0, 4.0, 5.0, 0.35);
			for (int i = 0; i < 36; i++) {
				double ang = i * Math.PI * 2.0 / 36.0;
				endWorld.method_14199(VOID_RIFT, Math.cos(ang) * 4.0, 68.5, Math.sin(ang) * 4.0, 2, 0.1, 0.3, 0.1, 0.02);
			}
		}
	}

	/**
	 * Sends every saved player who is online and passes method_5805 back to their return point,
	 * then clears the whole map, so players who were offline or failed that check at this call
	 * lose their entry and are not sent back later. Does nothing if bossWorld or its server is
	 * null.
	 */
	public static void onBossDefeated(class_3218 bossWorld) {
		if (bossWorld == null || bossWorld.method_8503() == null) return;
		class_3218 overworld = bossWorld.method_8503().method_30002();

		for (Map.Entry<UUID, PlayerSpawnLocation> entry : pendingSpawnReturns.entrySet()) {
			class_3222 player = bossWorld.method_8503().method_3760().method_14602(entry.getKey());
			if (player != null && player.method_5805()) {
				PlayerSpawnLocation loc = entry.getValue();
				// A null dimension goes straight to the method_30002 world, and a dimension whose
				// lookup returns null falls back to that world as well.
				class_3218 targetWorld = loc.dimension() != null
					? bossWorld.method_8503().method_3847(loc.dimension())
					: overworld;
				if (targetWorld == null) targetWorld = overworld;

				// With a saved pos the player lands centred on that block column 0.1 above its y,
				// facing the saved angle; without one they go to targetWorld's method_43126
				// position 1.0 above it with angle 0. Example: pos (10, 64, -3) gives (10.5, 64.1,
				// -2.5).
				if (loc.pos() != null) {
					player.method_48105(targetWorld,
						loc.pos().method_10263() + 0.5,
						loc.pos().method_10264() + 0.1,
						loc.pos().method_10260() + 0.5,
						Set.of(),
						loc.angle(),
						0.0F);
				} else {
					class_2338 worldSpawn = targetWorld.method_43126();
					player.method_48105(targetWorld,
						worldSpawn.method_10263() + 0.5,
						worldSpawn.method_10264() + 1.0,
						worldSpawn.method_10260() + 0.5,
						Set.of(),
						0.0F,
						0.0F);
				}

				player.field_6017 = 0.0F;
				player.field_13987.method_14364(new class_5905(10, 70, 20));
				player.field_13987.method_14364(new class_5904(class_2561.method_43470("§6§l✦ SAFE AT LAST ✦")));
				player.field_13987.method_14364(new class_5903(class_2561.method_43470("§aThe dragon's spirit rests. You return to your sanctuary.")));
			}
		}
		// Cleared after the loop rather than entry by entry inside it, because removing from a
		// HashMap while iterating its entrySet would throw ConcurrentModificationException.
		pendingSpawnReturns.clear();
	}
}
