// Stand-in for Minecraft 1.21 (ItemConvertible), written for this mod.
package net.minecraft;

public interface class_1935 {
	class_1792 method_8389();
}
