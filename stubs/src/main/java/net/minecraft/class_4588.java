// Stand-in for Minecraft 1.21 (VertexConsumer), written for this mod: a vertex is started by a
// position and its other elements follow.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
	class_4588 method_22912(float x, float y, float z);
	class_4588 method_1336(int red, int green, int blue, int alpha);
	class_4588 method_22913(float u, float v);
	class_4588 method_22922(int overlay);
	class_4588 method_60803(int light);
	class_4588 method_22914(float x, float y, float z);

	default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
		return method_22912(p.x, p.y, p.z);
	}

	default class_4588 method_39415(int argb) {
		return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
	}

	default void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
		method_22912(x, y, z).method_39415(color).method_22913(u, v).method_22922(overlay).method_60803(light).method_22914(nx, ny, nz);
	}
}
