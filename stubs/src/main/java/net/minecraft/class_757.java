// Stand-in for Minecraft 1.21 (GameRenderer), written for this mod: the shaders the sky is drawn with.
package net.minecraft;

public final class class_757 {
	private class_757() {}

	private static final class_5944 POSITION_COLOR = new class_5944("position_color");
	private static final class_5944 POSITION_TEX_COLOR = new class_5944("position_tex_color");

	/**
	 * Fixed here; the game loads these programs with its resources.
	 */
	public static class_5944 method_34540() { return POSITION_COLOR; }
	public static class_5944 method_34543() { return POSITION_TEX_COLOR; }
}
