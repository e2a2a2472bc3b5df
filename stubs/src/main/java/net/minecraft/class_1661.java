// Stand-in for Minecraft 1.21 (PlayerInventory), written for this mod: 36 main slots, 4 armour slots and the off hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
	public static final int OFF_HAND_SLOT = 40;
	private final class_1799[] stacks = new class_1799[41];
	public int field_7545;

	public class_1661() {
		Arrays.fill(stacks, class_1799.field_8037);
	}

	@Override public int method_5439() { return stacks.length; }
	@Override public class_1799 method_5438(int slot) { return stacks[slot]; }
	@Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack == null ? class_1799.field_8037 : stack; }

	public class_1799 method_7391() { return stacks[field_7545]; }

	/** Puts the stack into the first empty main slot; false when there is none. */
	public boolean method_7394(class_1799 stack) {
		// Minecraft first tops up partial stacks of the same item; this stub only fills an empty
		// main slot.
		for (int i = 0; i < 36; i++) {
			if (stacks[i].method_7960()) {
				stacks[i] = stack;
				return true;
			}
		}
		return false;
	}

	public boolean contains(class_1792 item) {
		for (class_1799 s : stacks) if (s.method_31574(item)) return true;
		return false;
	}

	static int slotOf(class_1304 slot) {
		return switch (slot) {
			case field_6166 -> 36;
			case field_6172 -> 37;
			case field_6174 -> 38;
			case field_6169 -> 39;
			case field_6171 -> OFF_HAND_SLOT;
			default -> -1;
		};
	}
}
