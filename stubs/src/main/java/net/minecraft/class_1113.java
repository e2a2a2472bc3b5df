// Stand-in for Minecraft 1.21 (SoundInstance), written for this mod.
package net.minecraft;

public interface class_1113 {
	class_2960 method_4775();
}
