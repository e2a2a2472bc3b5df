// Stand-in for Minecraft 1.21 (MinecraftClient), written for this mod: the client's world, local
// player, options, text renderer, sound and particle managers. standin.Client fills and runs it.
package net.minecraft;

public class class_310 {
	private static class_310 instance;

	public class_638 field_1687;
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	public final class_702 particleManager;
	private final class_1144 soundManager = new class_1144();

	public class_310(class_702 particleManager) {
		this.particleManager = particleManager;
		instance = this;
	}

	public static class_310 method_1551() { return instance; }

	public class_1144 method_1483() { return soundManager; }
}
