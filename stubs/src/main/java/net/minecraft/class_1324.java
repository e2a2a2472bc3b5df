// Stand-in for Minecraft 1.21 (EntityAttributeInstance), written for this mod: a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
	private final class_6880<class_1320> attribute;
	private double base;
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

	/**
	 * Takes the base value directly, where Minecraft starts from the attribute's default and
	 * reports every change to an update callback; this stub has none.
	 */
	public class_1324(class_6880<class_1320> attribute, double base) {
		this.attribute = attribute;
		this.base = base;
	}

	public class_6880<class_1320> method_45329() { return attribute; }
	public double method_6201() { return base; }
	public void method_6192(double base) { this.base = base; }
	public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); }
	public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }
	public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }

	public void method_26835(class_1322 modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		}
	}

	public double method_6194() {
		double v = base;
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) v += m.value();
		double result = v;
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) result += v * m.value();
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) result *= 1.0 + m.value();
		return attribute.comp_349().method_6165(result);
	}
}
