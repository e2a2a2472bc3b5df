// Stand-in for Minecraft 1.21 (VertexFormats), written for this mod.
package net.minecraft;

public final class class_290 {
	private class_290() {}

	/**
	 * Each format here carries only a name, with no vertex elements as in Minecraft.
	 */
	public static final class_293 field_1576 = new class_293("position_color");
	public static final class_293 field_1575 = new class_293("position_texture_color");
	public static final class_293 ENTITY = new class_293("position_color_texture_overlay_light_normal");
	public static final class_293 PARTICLE = new class_293("position_texture_color_light");
}
