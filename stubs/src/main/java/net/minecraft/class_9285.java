// Stand-in for Minecraft 1.21 (AttributeModifiersComponent), written for this mod.
package net.minecraft;

import java.util.List;

public record class_9285(List<Entry> modifiers) {
	public static final class_9285 field_49326 = new class_9285(List.of());

	/**
	 * No equipment slot per entry and no tooltip flag, unlike the game's.
	 */
	public record Entry(class_6880<class_1320> attribute, class_1322 modifier) {}

	/** The sum of the flat modifiers on one attribute. */
	public double sum(class_6880<class_1320> attribute) {
		double total = 0;
		for (Entry e : modifiers) {
			if (e.attribute() == attribute) total += e.modifier().value();
		}
		return total;
	}
}
