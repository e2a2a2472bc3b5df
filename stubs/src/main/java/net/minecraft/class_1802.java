// Stand-in for Minecraft 1.21 (Items), written for this mod.
package net.minecraft;

public final class class_1802 {
	private class_1802() {}

	/**
	 * Plain items under ids unlike Minecraft's.
	 */
	private static class_1792 of(String name) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", name), new class_1792(new class_1792.class_1793()));
	}

	public static final class_1792 field_8255 = of("item_8255");
	public static final class_1792 field_8367 = of("item_8367");
	public static final class_1792 field_8477 = of("item_8477");
	public static final class_1792 field_8613 = of("item_8613");
	public static final class_1792 field_22020 = of("item_22020");
}
