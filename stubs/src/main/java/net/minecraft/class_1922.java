// Stand-in for Minecraft 1.21 (BlockView), written for this mod.
package net.minecraft;

public interface class_1922 {
	class_2680 method_8320(class_2338 pos);
}
