// Stand-in for Minecraft 1.21 (ParticleEffect), written for this mod.
package net.minecraft;

public interface class_2394 {
	class_2396<?> method_10295();
}
