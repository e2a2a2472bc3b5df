// Stand-in for Minecraft 1.21 (VertexFormat), written for this mod.
package net.minecraft;

public record class_293(String name) {
	public enum class_5596 {
		field_27382
	}
}
