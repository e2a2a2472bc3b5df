// Stand-in for Minecraft 1.21 (BipedEntityRenderer), written for this mod.
package net.minecraft;

public abstract class class_909<T extends class_1308, M extends class_572<T>> extends class_922<T, M> {
	public class_909(class_5617.class_5618 context, M model, float shadowRadius) {
		// Adds none of the game's head, elytra and held-item features.
		super(context, model, shadowRadius);
	}
}
