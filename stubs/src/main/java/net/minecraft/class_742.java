// Stand-in for Minecraft 1.21 (AbstractClientPlayerEntity), written for this mod.
package net.minecraft;

public abstract class class_742 extends class_1657 {
	/**
	 * Takes the world alone; the game's constructor also needs the player's profile.
	 */
	protected class_742(class_638 world) {
		super(world);
	}
}
