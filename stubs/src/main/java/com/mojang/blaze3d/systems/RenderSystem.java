// Stand-in for Minecraft 1.21 (com.mojang.blaze3d RenderSystem), written for this mod: keeps the
// render state it is set to and records each draw with the state it was made in.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_2960;
import net.minecraft.class_5944;
import net.minecraft.class_9801;

public final class RenderSystem {
	private RenderSystem() {}

	public record State(boolean depthMask, boolean cull, boolean blend, String blendFunc, float[] shaderColor, class_5944 shader, class_2960 texture) {}

	public record Draw(class_9801 buffer, State state) {}

	private static boolean depthMask = true;
	private static boolean cull = true;
	private static boolean blend;
	private static String blendFunc = "SRC_ALPHA, ONE_MINUS_SRC_ALPHA";
	private static float[] shaderColor = {1, 1, 1, 1};
	private static class_5944 shader;
	private static class_2960 texture;
	private static final List<Draw> draws = new ArrayList<>();

	private static State state() { return new State(depthMask, cull, blend, blendFunc, shaderColor.clone(), shader, texture); }

	/** The draws since the last call, which forgets them. */
	public static List<Draw> takeDraws() {
		List<Draw> taken = List.copyOf(draws);
		draws.clear();
		return taken;
	}

	public static void draw(class_9801 buffer) { draws.add(new Draw(buffer, state())); }

	public static void depthMask(boolean mask) { depthMask = mask; }
	public static void disableCull() { cull = false; }
	public static void enableCull() { cull = true; }
	public static void enableBlend() { blend = true; }
	public static void disableBlend() { blend = false; }
	public static void defaultBlendFunc() { blendFunc = "SRC_ALPHA, ONE_MINUS_SRC_ALPHA"; }
	public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) { blendFunc = src + ", " + dst; }
	public static void setShaderColor(float r, float g, float b, float a) { shaderColor = new float[] {r, g, b, a}; }
	public static void setShader(Supplier<class_5944> program) { shader = program.get(); }
	/**
	 * The unit argument is ignored: one texture is kept for every unit, while the real
	 * RenderSystem keeps one texture per unit.
	 */
	public static void setShaderTexture(int unit, class_2960 id) { texture = id; }
}
