// Stand-in for Minecraft 1.21 (ToolMaterial), written for this mod.
package net.minecraft;

public interface class_1832 {
	int method_8025();
	float method_8028();
}
