// Stand-in for Minecraft 1.21 (GameOptions), written for this mod: the camera perspective.
package net.minecraft;

public class class_315 {
	private class_5498 perspective = class_5498.field_26664;

	public class_5498 getPerspective() { return perspective; }
	public void method_31043(class_5498 perspective) { this.perspective = perspective; }
}
