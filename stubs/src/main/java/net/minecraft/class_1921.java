// Stand-in for Minecraft 1.21 (RenderLayer), written for this mod: a named layer over a texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
	public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }
	public static class_1921 method_23026(class_2960 texture) { return new class_1921("eyes", texture); }
	public static class_1921 entityCutoutNoCull(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }
}
