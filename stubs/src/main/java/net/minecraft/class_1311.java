// Stand-in for Minecraft 1.21 (SpawnGroup), written for this mod.
package net.minecraft;

public enum class_1311 {
	/**
	 * Minecraft has more spawn groups.
	 */
	field_6302, field_6294, field_17715
}
