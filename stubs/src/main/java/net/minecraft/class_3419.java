// Stand-in for Minecraft 1.21 (SoundCategory), written for this mod.
package net.minecraft;

public enum class_3419 {
	field_15250, field_15245, field_15248, field_15251, field_15256
}
