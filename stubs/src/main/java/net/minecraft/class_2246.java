// Stand-in for Minecraft 1.21 (Blocks), written for this mod.
package net.minecraft;

public final class class_2246 {
	private class_2246() {}

	private static class_2248 of(String name) {
		return register(name, new class_2248(class_4970.class_2251.method_9637()));
	}

	private static class_2248 register(String name, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), block);
	}

	/** The End portal: no collision; an entity in it is sent to the End's spawn point, or from the End to the overworld's. */
	public static final class_2248 field_10027 = register("end_portal", new class_2248(class_4970.class_2251.method_9637().noCollision()) {
		@Override
		protected void onEntityInside(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
			// Every entity inside is sent, with no check that it may use portals. An entity going
			// to the End lands at that world's spawn point, with no platform built, whereas
			// Minecraft uses its fixed obsidian platform.
			if (!(world instanceof class_3218 here)) return;
			class_3218 to = here.method_8503().method_3847(here.method_27983() == class_1937.field_25181 ? class_1937.field_25179 : class_1937.field_25181);
			class_2338 spawn = to.method_43126();
			entity.portalTarget = new class_5454(to, new class_243(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5),
				class_243.field_1353, entity.method_36454(), entity.method_36455());
		}
	});
	public static final class_2248 field_10065 = of("block_10065");
	public static final class_2248 field_10124 = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", "air"), new class_2248(class_4970.class_2251.method_9637().method_9634()));
	public static final class_2248 field_10174 = of("block_10174");
	public static final class_2248 field_10286 = of("block_10286");
	public static final class_2248 field_10340 = of("stone");
	public static final class_2248 field_10398 = of("block_10398");
	public static final class_2248 field_10455 = of("block_10455");
	public static final class_2248 field_10462 = of("block_10462");
	public static final class_2248 field_10471 = of("block_10471");
	public static final class_2248 field_10505 = of("block_10505");
	public static final class_2248 field_10515 = of("netherrack");
	public static final class_2248 field_10540 = of("block_10540");
	public static final class_2248 field_10576 = of("block_10576");
	public static final class_2248 field_22423 = of("block_22423");
	public static final class_2248 field_23873 = of("block_23873");
	public static final class_2248 field_23874 = of("block_23874");
	public static final class_2248 field_23880 = of("block_23880");
	public static final class_2248 field_27159 = of("block_27159");
}
