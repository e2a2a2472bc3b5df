// Stand-in for Minecraft 1.21 (SpriteProvider), written for this mod.
package net.minecraft;

public interface class_4002 {
	class_1058 method_18138(int age, int maxAge);

	class_1058 method_18139(class_5819 random);
}
