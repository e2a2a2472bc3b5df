// Stand-in for Minecraft 1.21 (Hand), written for this mod.
package net.minecraft;

public enum class_1268 {
	field_5808, field_5810
}
