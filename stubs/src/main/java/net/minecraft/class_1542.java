// Stand-in for Minecraft 1.21 (ItemEntity), written for this mod: a dropped stack that falls to the ground.
package net.minecraft;

public class class_1542 extends class_1297 {
	private class_1799 stack = class_1799.field_8037;

	public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
		super(type, world);
	}

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(class_1299.field_6052, world);
		this.stack = stack;
		method_5808(x, y, z, 0.0F, 0.0F);
	}

	public class_1799 method_6983() { return stack; }

	@Override protected void method_5693(class_2945.class_9222 builder) {}
	/**
	 * These NBT hooks are empty, so the stack is never saved or loaded, and the entity never
	 * despawns on its own, unlike Minecraft's item entity.
	 */
	@Override protected void method_5749(class_2487 nbt) {}
	@Override protected void method_5652(class_2487 nbt) {}

	@Override
	public void method_5773() {
		super.method_5773();
		method_5784(method_18798());
		class_243 v = method_18798();
		method_18800(v.field_1352 * 0.98, (v.field_1351 - 0.04) * 0.98, v.field_1350 * 0.98);
	}
}
