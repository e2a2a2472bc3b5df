// Stand-in for Minecraft 1.21 (Perspective), written for this mod: first person, third person
// behind, third person in front.
package net.minecraft;

public enum class_5498 {
	field_26664, field_26665, field_26666
}
