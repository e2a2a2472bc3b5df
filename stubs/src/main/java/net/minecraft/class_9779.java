// Stand-in for Minecraft 1.21 (RenderTickCounter), written for this mod.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
	float method_60637(boolean ignoreFreeze);
}
