// Stand-in for Minecraft 1.21 (ParticleTextureSheet), written for this mod.
package net.minecraft;

public enum class_3999 {
	field_17829
}
