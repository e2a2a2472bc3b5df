// Stand-in for Minecraft 1.21 (EyesFeatureRenderer), written for this mod: the context model drawn
// again, fully lit, in the layer the subclass names.
package net.minecraft;

public abstract class class_4606<T extends class_1297, M extends class_583<T>> extends class_3887<T, M> {
	public class_4606(class_3883<T, M> context) {
		super(context);
	}

	@Override
	public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity,
		float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
		method_17165().method_2828(matrices, vertexConsumers.getBuffer(method_23193()), 0xF00000, class_4608.field_21444, -1);
	}

	public abstract class_1921 method_23193();
}
