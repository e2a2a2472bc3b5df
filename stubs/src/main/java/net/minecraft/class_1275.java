// Stand-in for Minecraft 1.21 (Nameable), written for this mod.
package net.minecraft;

public interface class_1275 {
	class_2561 method_5797();
}
