// Stand-in for Minecraft 1.21 (DefaultAttributeContainer), written for this mod.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
	/**
	 * Only base values are held here, where Minecraft's container holds attribute instances.
	 */
	private final Map<class_6880<class_1320>, Double> bases;

	private class_5132(Map<class_6880<class_1320>, Double> bases) {
		this.bases = bases;
	}

	/** Fresh attribute instances for one entity. */
	public Map<class_6880<class_1320>, class_1324> create() {
		Map<class_6880<class_1320>, class_1324> map = new LinkedHashMap<>();
		bases.forEach((a, v) -> map.put(a, new class_1324(a, v)));
		return map;
	}

	public static class_5133 method_26861() {
		return new class_5133();
	}

	public static class class_5133 {
		private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();

		public class_5133 method_26867(class_6880<class_1320> attribute) {
			return method_26868(attribute, attribute.comp_349().method_6169());
		}

		public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
			bases.put(attribute, base);
			return this;
		}

		public class_5132 method_26866() {
			return new class_5132(new LinkedHashMap<>(bases));
		}
	}
}
