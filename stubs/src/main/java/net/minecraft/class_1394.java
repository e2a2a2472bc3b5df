// Stand-in for Minecraft 1.21 (WanderAroundFarGoal), written for this mod: idle wandering, which no job needs, never starts here.
package net.minecraft;

public class class_1394 extends class_1352 {
	public class_1394(class_1308 mob, double speed) {
	}

	@Override public boolean method_6264() { return false; }
}
