// Stand-in for Minecraft 1.21 (TypeFilter), written for this mod.
package net.minecraft;

public interface class_5575<B, T extends B> {
	T method_31796(B obj);
	Class<? extends B> method_31794();
}
