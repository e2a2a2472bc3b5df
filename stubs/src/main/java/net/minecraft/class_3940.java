// Stand-in for Minecraft 1.21 (BillboardParticle), written for this mod: a square of its size that
// faces the camera, turned by its angle, drawn with its colour and light.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class class_3940 extends class_703 {
	protected float field_17867;

	protected class_3940(class_638 world, double x, double y, double z) {
		super(world, x, y, z);
		this.field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
	}

	@Override
	public void method_3074(class_4588 vertices, class_4184 camera, float tickDelta) {
		class_243 cam = camera.method_19326();
		float x = (float) (field_3858 + (field_3874 - field_3858) * tickDelta - cam.field_1352);
		float y = (float) (field_3838 + (field_3854 - field_3838) * tickDelta - cam.field_1351);
		float z = (float) (field_3856 + (field_3871 - field_3856) * tickDelta - cam.field_1350);
		Quaternionf rotation = new Quaternionf(camera.method_23767()).rotateZ(class_3532.method_16439(tickDelta, field_3857, field_3839));
		float size = method_18132(tickDelta);
		int light = method_3068(tickDelta);
		float[][] corners = {{1, -1}, {1, 1}, {-1, 1}, {-1, -1}};
		for (float[] c : corners) {
			Vector3f p = new Vector3f(c[0], c[1], 0).rotate(rotation).mul(size).add(x, y, z);
			vertices.method_22912(p.x, p.y, p.z)
				.method_22913(c[0] > 0 ? method_18134() : method_18133(), c[1] > 0 ? method_18135() : method_18136())
				.method_1336((int) (field_3861 * 255), (int) (field_3842 * 255), (int) (field_3859 * 255), (int) (field_3841 * 255))
				.method_60803(light);
		}
	}

	public float method_18132(float tickDelta) { return field_17867; }

	protected abstract float method_18133();
	protected abstract float method_18134();
	protected abstract float method_18135();
	protected abstract float method_18136();
}
