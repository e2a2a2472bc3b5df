// Stand-in for Minecraft 1.21 (DefaultAttributeRegistry), written for this mod.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
	private class_5135() {}

	private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

	public static void register(class_1299<?> type, class_5132 container) {
		if (DEFAULTS.putIfAbsent(type, container) != null) throw new IllegalStateException("Duplicate default attributes for " + type);
	}

	public static boolean method_26875(class_1299<?> type) { return DEFAULTS.containsKey(type); }

	public static class_5132 method_26873(class_1299<?> type) {
		class_5132 c = DEFAULTS.get(type);
		if (c != null) return c;
		if (type == class_1299.field_6097) return class_1657.method_26956().method_26866();
		if (type == class_1299.field_6091) return class_1588.method_26918().method_26866();
		// Any other unregistered type gets living-entity defaults here, which Minecraft's registry
		// does not do.
		return class_1309.method_26827().method_26866();
	}
}
