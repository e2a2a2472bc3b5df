// Stand-in for Minecraft 1.21 (EnderDragonEntity), written for this mod: after death it counts ticksSinceDeath to 200 and
// then leaves the world.
package net.minecraft;

public class class_1510 extends class_1308 {
	public int field_7031;

	public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
		super(type, world);
		method_5875(true);
	}

	@Override
	protected void method_6108() {
		field_7031++;
		if (field_7031 >= 200) method_31472();
	}
}
