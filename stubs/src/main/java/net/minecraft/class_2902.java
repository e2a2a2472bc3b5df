// Stand-in for Minecraft 1.21 (Heightmap), written for this mod.
package net.minecraft;

public final class class_2902 {
	private class_2902() {}

	public enum class_2903 {
		field_13202, field_13197, field_13203
	}
}
