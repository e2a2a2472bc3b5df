// Stand-in for Minecraft 1.21 (BipedEntityModel), written for this mod: head, hat, body, arms and
// legs taken from the baked root, the head turned by the head angles.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
	public final class_630 field_3398;
	public final class_630 field_3394;
	public final class_630 field_3391;
	public final class_630 field_3401;
	public final class_630 field_27433;
	public final class_630 field_3392;
	public final class_630 field_3397;

	public class_572(class_630 root) {
		field_3398 = root.method_32086("head");
		field_3394 = root.method_32086("hat");
		field_3391 = root.method_32086("body");
		field_3401 = root.method_32086("right_arm");
		field_27433 = root.method_32086("left_arm");
		field_3392 = root.method_32086("right_leg");
		field_3397 = root.method_32086("left_leg");
	}

	/** The biped model's parts: an 8-cube head, a hat, a body, two arms and two legs. */
	public static class_5609 bipedModelData() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();
		root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-4, -8, -4, 8, 8, 8), class_5603.field_27701);
		// The hat has no 0.5 dilation here, so it is the head's size. Minecraft's hat is inflated
		// around the head.
		root.method_32117("hat", class_5606.method_32108().method_32101(32, 0).method_32097(-4, -8, -4, 8, 8, 8), class_5603.field_27701);
		root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32097(-4, 0, -2, 8, 12, 4), class_5603.field_27701);
		root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-3, -2, -2, 4, 12, 4), class_5603.method_32090(-5, 2, 0));
		root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-1, -2, -2, 4, 12, 4), class_5603.method_32090(5, 2, 0));
		root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(-1.9F, 12, 0));
		root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(1.9F, 12, 0));
		return data;
	}

	@Override
	public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
		// Only the head and hat turn here. Minecraft's biped model also swings the arms and legs
		// with the limb angles.
		field_3398.field_3675 = headYaw * (float) (Math.PI / 180.0);
		field_3398.field_3654 = headPitch * (float) (Math.PI / 180.0);
		field_3394.field_3675 = field_3398.field_3675;
		field_3394.field_3654 = field_3398.field_3654;
	}

	@Override
	public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
		for (class_630 part : new class_630[] {field_3398, field_3391, field_3401, field_27433, field_3392, field_3397, field_3394}) {
			part.method_22699(matrices, vertices, light, overlay, color);
		}
	}
}
