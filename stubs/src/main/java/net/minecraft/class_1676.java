// Stand-in for Minecraft 1.21 (ProjectileEntity), written for this mod: flies by its velocity, pulled down a little.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
	private class_1297 owner;

	protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
		super(type, world);
	}

	public void method_7432(class_1297 owner) { this.owner = owner; }
	@Override public class_1297 method_24921() { return owner; }

	@Override protected void method_5693(class_2945.class_9222 builder) {}
	@Override protected void method_5749(class_2487 nbt) {}
	@Override protected void method_5652(class_2487 nbt) {}

	@Override
	public void method_5773() {
		super.method_5773();
		// No collision is checked, so the projectile never hits an entity or block, unlike
		// Minecraft's thrown entities.
		method_5784(method_18798());
		class_243 v = method_18798();
		method_18800(v.field_1352 * 0.99, v.field_1351 * 0.99 - 0.03, v.field_1350 * 0.99);
	}
}
