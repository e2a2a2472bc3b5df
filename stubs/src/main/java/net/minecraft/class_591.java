// Stand-in for Minecraft 1.21 (PlayerEntityModel), written for this mod: the biped model of players.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
	public class_591(class_630 root, boolean thinArms) {
		// thinArms is ignored here. Minecraft uses it for slim arms.
		super(root);
	}
}
