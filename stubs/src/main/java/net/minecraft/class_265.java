// Stand-in for Minecraft 1.21 (VoxelShape), written for this mod: empty or one box inside the block.
package net.minecraft;

public final class class_265 {
	public static final class_265 EMPTY = new class_265(null);
	public static final class_265 FULL_CUBE = new class_265(new class_238(0, 0, 0, 1, 1, 1));

	private final class_238 box;

	private class_265(class_238 box) {
		this.box = box;
	}

	public boolean method_1110() { return box == null; }

	public double method_1105(class_2350.class_2351 axis) {
		if (box == null) return Double.NEGATIVE_INFINITY;
		return switch (axis) {
			case field_11048 -> box.field_1320;
			case field_11052 -> box.field_1325;
			case field_11051 -> box.field_1324;
		};
	}

	/** The shape's box placed at the given block, or null when empty. */
	public class_238 at(class_2338 pos) {
		return box == null ? null : box.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
	}
}
