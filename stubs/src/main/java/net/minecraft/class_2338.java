// Stand-in for Minecraft 1.21 (BlockPos), written for this mod.
package net.minecraft;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) {
		super(x, y, z);
	}

	/** The block that holds the given point. */
	public static class_2338 method_49638(class_243 pos) {
		return new class_2338(class_3532.method_15357(pos.field_1352), class_3532.method_15357(pos.field_1351), class_3532.method_15357(pos.field_1350));
	}

	public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
	public class_2338 method_10087(int n) { return new class_2338(x, y - n, z); }
	public class_2338 method_10084() { return new class_2338(x, y + 1, z); }
	public class_2338 method_10074() { return new class_2338(x, y - 1, z); }
	/**
	 * Always returns a new copy, even of an immutable position. Minecraft returns the same object
	 * unless it is mutable.
	 */
	public class_2338 method_10062() { return new class_2338(x, y, z); }

	/** Packs the position into one long, as the stand-in's block storage keys it. */
	public static long method_10064(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	public static class class_2339 extends class_2338 {
		public class_2339(int x, int y, int z) {
			super(x, y, z);
		}

		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}
	}
}
