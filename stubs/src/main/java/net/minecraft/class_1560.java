// Stand-in for Minecraft 1.21 (EndermanEntity), written for this mod: a hostile that targets players.
package net.minecraft;

public class class_1560 extends class_1588 {
	public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
		super(type, world);
	}

	@Override
	protected void method_5959() {
		// Only the revenge goal is added; Minecraft's enderman also targets a player who stares at
		// it.
		this.field_6185.method_6277(1, new class_1399(this));
	}
}
