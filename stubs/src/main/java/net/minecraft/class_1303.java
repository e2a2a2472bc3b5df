// Stand-in for Minecraft 1.21 (ExperienceOrbEntity), written for this mod.
package net.minecraft;

public class class_1303 extends class_1297 {
	private int amount;

	public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
		super(type, world);
	}

	/** Puts the experience into the world as one orb. */
	public static void method_31493(class_3218 world, class_243 pos, int amount) {
		// Minecraft splits large amounts into several orbs, but here one orb holds it all.
		class_1303 orb = new class_1303(class_1299.field_6044, world);
		orb.amount = amount;
		orb.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0F, 0.0F);
		world.method_8649(orb);
	}

	public int method_5919() { return amount; }

	@Override protected void method_5693(class_2945.class_9222 builder) {}
	@Override protected void method_5749(class_2487 nbt) { amount = nbt.method_10550("Value"); }
	@Override protected void method_5652(class_2487 nbt) { nbt.method_10569("Value", amount); }
}
