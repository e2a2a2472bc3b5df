// Stand-in for Minecraft 1.21 (EntityAttributes), written for this mod.
package net.minecraft;

public final class class_5134 {
	private class_5134() {}

	private static class_6880<class_1320> register(String name, double fallback, double min, double max) {
		class_2960 id = class_2960.method_60655("minecraft", name);
		// The entry is built directly here, while Minecraft registers each attribute in its
		// attribute registry.
		return new class_6880.class_6883<>(id, new class_1320(name, fallback, min, max));
	}

	public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0, 1.0, 1024.0);
	public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0, 0.0, 2048.0);
	public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0, 0.0, 1.0);
	public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7, 0.0, 1024.0);
	public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0, 0.0, 2048.0);
	public static final class_6880<class_1320> field_23723 = register("generic.attack_speed", 4.0, 0.0, 1024.0);
	public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0, 0.0, 30.0);
	public static final class_6880<class_1320> field_47760 = register("generic.scale", 1.0, 0.0625, 16.0);
}
