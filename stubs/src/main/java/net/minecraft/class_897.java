// Stand-in for Minecraft 1.21 (EntityRenderer), written for this mod.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
	protected float shadowRadius;

	protected class_897(class_5617.class_5618 context) {
	}

	/** The base pass would draw the name tag; the stand-in draws none. */
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
	}

	public abstract class_2960 method_3931(T entity);
}
