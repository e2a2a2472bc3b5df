// Stand-in for Minecraft 1.21 (BufferBuilder), written for this mod: records every vertex written
// to it, with its elements, until it is ended; a vertex started after that throws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
	public static final class Vertex {
		public float x, y, z, u, v, nx, ny, nz;
		public int color = -1, overlay, light;
	}

	private final class_293.class_5596 mode;
	private final class_293 format;
	private final List<Vertex> vertices = new ArrayList<>();
	private Vertex current;
	private boolean building = true;

	public class_287(class_293.class_5596 mode, class_293 format) {
		this.mode = mode;
		this.format = format;
	}

	/** A new buffer for what an ended one was building, going on with its record. */
	public class_287(class_287 ended) {
		this(ended.mode, ended.format);
		vertices.addAll(ended.vertices);
	}

	public boolean building() { return building; }

	public List<Vertex> vertices() { return vertices; }

	@Override
	public class_4588 method_22912(float x, float y, float z) {
		// The format is never checked, so a vertex may skip elements it names, which Minecraft
		// refuses.
		if (!building) throw new IllegalStateException("Not building!");
		current = new Vertex();
		current.x = x;
		current.y = y;
		current.z = z;
		vertices.add(current);
		return this;
	}

	@Override public class_4588 method_1336(int r, int g, int b, int a) { current.color = a << 24 | r << 16 | g << 8 | b; return this; }
	@Override public class_4588 method_22913(float u, float v) { current.u = u; current.v = v; return this; }
	@Override public class_4588 method_22922(int overlay) { current.overlay = overlay; return this; }
	@Override public class_4588 method_60803(int light) { current.light = light; return this; }
	@Override public class_4588 method_22914(float x, float y, float z) { current.nx = x; current.ny = y; current.nz = z; return this; }

	public class_9801 method_60800() {
		// Ending twice, or with no vertex, still returns a buffer here. Minecraft throws in both
		// cases.
		building = false;
		return new class_9801(List.copyOf(vertices), mode, format);
	}
}
