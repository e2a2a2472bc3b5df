// Stand-in for Minecraft 1.21 (LivingEntityRenderer), written for this mod: turns and scales the
// model to the entity, draws it in the layer getRenderLayer gives, then every feature.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
	protected M model;
	protected final List<class_3887<T, M>> features = new ArrayList<>();

	protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context);
		this.model = model;
		this.shadowRadius = shadowRadius;
	}

	public final boolean method_4046(class_3887<T, M> feature) { return features.add(feature); }

	@Override public M method_4038() { return model; }

	@Override
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
		float headYaw = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241) - bodyYaw;
		float headPitch = entity.method_36455();
		float animationProgress = entity.field_6012 + tickDelta;
		class_1324 scaleAttribute = entity.method_5996(class_5134.field_47760);
		float scale = scaleAttribute == null ? 1.0F : (float) scaleAttribute.method_6194();
		matrices.method_22905(scale, scale, scale);
		method_4058(entity, matrices, animationProgress, bodyYaw, tickDelta, scale);
		matrices.method_22905(-1.0F, -1.0F, 1.0F);
		method_4042(entity, matrices, tickDelta);
		matrices.method_46416(0.0F, -1.501F, 0.0F);
		float limbAngle = entity.field_42108.method_48569();
		float limbDistance = entity.field_42108.method_48566();
		// The game also calls the model's animateModel first and triples babies' limb angle.
		model.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
		class_1921 layer = method_24302(entity, !entity.method_5767(), false, false);
		if (layer != null) model.method_2828(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444, -1);
		for (class_3887<T, M> feature : features) {
			feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch);
		}
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	protected void method_4058(T entity, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale) {
		// Only the body turn; the game also tips over dying and lays down sleeping entities here.
		matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
	}

	protected void method_4042(T entity, class_4587 matrices, float amount) {
	}

	protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
		// Always cutout-no-cull; the game asks the model for its layer and also has translucent
		// and outline cases.
		return showBody ? class_1921.entityCutoutNoCull(method_3931(entity)) : null;
	}
}
