// Stand-in for Fabric API (FabricItemGroupEntries), written for this mod: the stacks added to one creative tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;

public class FabricItemGroupEntries implements class_1761.class_7704 {
	private final List<class_1799> stacks = new ArrayList<>();

	@Override
	public void method_45420(class_1799 stack) {
		stacks.add(stack);
	}

	public List<class_1799> getDisplayStacks() {
		return stacks;
	}
}
