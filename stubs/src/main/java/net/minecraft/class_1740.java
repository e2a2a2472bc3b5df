// Stand-in for Minecraft 1.21 (ArmorMaterials), written for this mod: iron and Netherite.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_1740 {
	private class_1740() {}

	private static class_6880<class_1741> register(String name, int boots, int legs, int chest, int helmet, int body, float toughness, class_1935 repair) {
		class_2960 id = class_2960.method_60655("minecraft", name);
		return class_2378.method_47985(class_7923.field_48976, id, new class_1741(
			Map.of(class_1738.class_8051.field_41937, boots, class_1738.class_8051.field_41936, legs,
				class_1738.class_8051.field_41935, chest, class_1738.class_8051.field_41934, helmet, class_1738.class_8051.field_48838, body),
			9, class_3417.field_21866, () -> class_1856.method_8091(repair), List.of(new class_1741.class_9196(id)), toughness, 0.0F));
	}

	public static final class_6880<class_1741> field_7892 = register("iron", 2, 5, 6, 2, 5, 0.0F, class_1802.field_22020);
	/**
	 * Unlike Minecraft, netherite here gets iron's enchantability of 9, no knockback resistance,
	 * and the same repair item and equip sound as iron.
	 */
	public static final class_6880<class_1741> field_21977 = register("netherite", 3, 6, 8, 3, 11, 3.0F, class_1802.field_22020);
}
