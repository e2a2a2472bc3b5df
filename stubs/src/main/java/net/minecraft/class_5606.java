// Stand-in for Minecraft 1.21 (ModelPartBuilder), written for this mod: the cuboids of a part, each
// with the texture offset set before it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
	record Cuboid(int u, int v, float x, float y, float z, float sx, float sy, float sz) {}

	final List<Cuboid> cuboids = new ArrayList<>();
	private int u;
	private int v;

	public static class_5606 method_32108() { return new class_5606(); }

	public class_5606 method_32101(int u, int v) {
		this.u = u;
		this.v = v;
		return this;
	}

	public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
		cuboids.add(new Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ));
		return this;
	}
}
