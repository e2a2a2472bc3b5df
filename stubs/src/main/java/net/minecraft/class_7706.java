// Stand-in for Minecraft 1.21 (ItemGroups), written for this mod.
package net.minecraft;

public final class class_7706 {
	private class_7706() {}

	private static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.method_29180(class_2960.method_60655("minecraft", "item_group"));

	private static class_5321<class_1761> of(String name) {
		return class_5321.method_29179(ITEM_GROUP, class_2960.method_60655("minecraft", name));
	}

	/**
	 * Only five tab keys here; the game's class has one per creative tab.
	 */
	public static final class_5321<class_1761> field_40195 = of("building_blocks");
	public static final class_5321<class_1761> field_40197 = of("functional_blocks");
	public static final class_5321<class_1761> field_40202 = of("combat");
	public static final class_5321<class_1761> field_40205 = of("spawn_eggs");
	public static final class_5321<class_1761> field_41062 = of("ingredients");
}
