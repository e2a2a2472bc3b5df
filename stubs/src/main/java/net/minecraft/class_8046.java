// Stand-in for Minecraft 1.21 (Ownable), written for this mod.
package net.minecraft;

public interface class_8046 {
	class_1297 method_24921();
}
