// Stand-in for Minecraft 1.21 (Block), written for this mod: one state per block.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
	private final class_2680 defaultState = new class_2680(this);

	public class_2248(class_4970.class_2251 settings) {
		super(settings);
	}

	public class_2680 method_9564() { return defaultState; }

	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
	}

	@Override public class_1792 method_8389() {
		// A block with no item gives null here, where Minecraft gives air.
		return class_1792.BLOCK_ITEMS.get(this);
	}

	@Override public String toString() {
		class_2960 id = class_7923.field_41175.method_10221(this);
		return id == null ? super.toString() : id.toString();
	}
}
