// Stand-in for Minecraft 1.21 (StatusEffects), written for this mod.
package net.minecraft;

public final class class_1294 {
	private class_1294() {}

	private static class_6880<class_1291> of(String name) {
		// These entries are built without a registry, unlike Minecraft, which registers each
		// effect.
		return new class_6880.class_6883<>(class_2960.method_60655("minecraft", name), new class_1291(name));
	}

	public static final class_6880<class_1291> field_5902 = of("effect_5902");
	public static final class_6880<class_1291> field_5904 = of("effect_5904");
	public static final class_6880<class_1291> field_5906 = of("effect_5906");
	public static final class_6880<class_1291> field_5907 = of("resistance");
	public static final class_6880<class_1291> field_5909 = of("effect_5909");
	public static final class_6880<class_1291> field_5911 = of("effect_5911");
	public static final class_6880<class_1291> field_5913 = of("effect_5913");
	public static final class_6880<class_1291> field_5916 = of("effect_5916");
	public static final class_6880<class_1291> field_5924 = of("effect_5924");
	public static final class_6880<class_1291> field_18980 = of("effect_18980");
	public static final class_6880<class_1291> field_38092 = of("effect_38092");
}
