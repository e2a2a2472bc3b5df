// Stand-in for Minecraft 1.21 (ClientPlayerEntity), written for this mod: the local player, an
// entity of the client world of its own; standin.Client keeps it in step with its server player.
package net.minecraft;

public class class_746 extends class_742 {
	/**
	 * Needs only the world; the game's also takes the client and network handler.
	 */
	public class_746(class_638 world) {
		super(world);
	}

	@Override public String toString() { return "ClientPlayer" + super.toString().substring(getClass().getSimpleName().length()); }
}
