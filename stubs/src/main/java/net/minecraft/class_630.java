// Stand-in for Minecraft 1.21 (ModelPart), written for this mod: cuboids and named children under
// a pivot and rotation; rendering writes each cuboid's six faces to the vertex consumer.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
	/** A box in model units (1/16 block) with the texture rectangle of each face. */
	public static final class class_628 {
		// Corners are numbered by bits: x = bit 0, y = bit 1, z = bit 2. Per face: four corners, normal.
		private static final int[][] FACES = {
			{0, 1, 5, 4, 0, -1, 0}, {2, 3, 7, 6, 0, 1, 0}, {0, 2, 6, 4, -1, 0, 0},
			{0, 1, 3, 2, 0, 0, -1}, {1, 3, 7, 5, 1, 0, 0}, {4, 5, 7, 6, 0, 0, 1}};
		private final float[] min;
		private final float[] max;
		private final float[][] uvs = new float[6][];

		/**
		 * Takes no dilation or mirror flag, unlike Minecraft's cuboid, so each box is exactly its
		 * given size and its texture is never flipped.
		 */
		class_628(int u, int v, float x, float y, float z, float sx, float sy, float sz, float texW, float texH) {
			this.min = new float[] {x, y, z};
			this.max = new float[] {x + sx, y + sy, z + sz};
			float[][] rects = {{u + sz, v, u + sz + sx, v + sz}, {u + sz + sx, v, u + sz + 2 * sx, v + sz},
				{u, v + sz, u + sz, v + sz + sy}, {u + sz, v + sz, u + sz + sx, v + sz + sy},
				{u + sz + sx, v + sz, u + 2 * sz + sx, v + sz + sy}, {u + 2 * sz + sx, v + sz, u + 2 * sz + 2 * sx, v + sz + sy}};
			for (int f = 0; f < 6; f++) {
				uvs[f] = new float[] {rects[f][0] / texW, rects[f][1] / texH, rects[f][2] / texW, rects[f][3] / texH};
			}
		}

		void render(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, int color) {
			for (int f = 0; f < 6; f++) {
				int[] face = FACES[f];
				Vector3f n = entry.method_23762().transform(new Vector3f(face[4], face[5], face[6])).normalize();
				for (int i = 0; i < 4; i++) {
					int c = face[i];
					Vector3f p = entry.method_23761().transformPosition(((c & 1) == 0 ? min[0] : max[0]) / 16.0F,
						((c & 2) == 0 ? min[1] : max[1]) / 16.0F, ((c & 4) == 0 ? min[2] : max[2]) / 16.0F, new Vector3f());
					float u = i == 0 || i == 3 ? uvs[f][0] : uvs[f][2];
					float v = i < 2 ? uvs[f][1] : uvs[f][3];
					vertices.method_23919(p.x, p.y, p.z, color, u, v, overlay, light, n.x, n.y, n.z);
				}
			}
		}
	}

	public float field_3657;
	public float field_3656;
	public float field_3655;
	public float field_3654;
	public float field_3675;
	public float field_3674;
	public boolean field_3665 = true;
	private final List<class_628> cuboids;
	private final Map<String, class_630> children;

	public class_630(List<class_628> cuboids, Map<String, class_630> children) {
		this.cuboids = cuboids;
		this.children = children;
	}

	public class_630 method_32086(String name) {
		class_630 child = children.get(name);
		if (child == null) throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	/**
	 * Only translates and rotates; Minecraft's ModelPart also scales the matrix stack by its x, y
	 * and z scale fields, which this stub lacks.
	 */
	public void method_22703(class_4587 matrices) {
		matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
		if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
			matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
		}
	}

	public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
		method_22699(matrices, vertices, light, overlay, -1);
	}

	public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
		if (!field_3665) return;
		matrices.method_22903();
		method_22703(matrices);
		for (class_628 cuboid : cuboids) cuboid.render(matrices.method_23760(), vertices, light, overlay, color);
		for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
		matrices.method_22909();
	}
}
