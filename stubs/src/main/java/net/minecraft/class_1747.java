// Stand-in for Minecraft 1.21 (BlockItem), written for this mod.
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block, class_1793 settings) {
		super(settings);
		this.block = block;
		BLOCK_ITEMS.put(block, this);
	}

	public class_2248 method_7711() { return block; }
}
