// Stand-in for Minecraft 1.21 (TameableEntity), written for this mod.
package net.minecraft;

public abstract class class_1321 extends class_1308 {
	private boolean tamed;

	protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
		super(type, world);
	}

	public boolean method_6181() { return tamed; }
	public void method_6173(boolean tamed) { this.tamed = tamed; }
}
