// Stand-in for Minecraft 1.21 (MathHelper), written for this mod.
package net.minecraft;

public final class class_3532 {
	private class_3532() {}

	public static int method_15357(double v) { return (int) Math.floor(v); }
	public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
	public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	/**
	 * Exact Math.atan2 here; Minecraft's uses a lookup-table approximation that can differ
	 * slightly.
	 */
	public static double method_15349(double y, double x) { return Math.atan2(y, x); }
	public static float method_16439(float t, float a, float b) { return a + t * (b - a); }

	public static float method_15393(float deg) {
		float f = deg % 360.0F;
		if (f >= 180.0F) f -= 360.0F;
		if (f < -180.0F) f += 360.0F;
		return f;
	}

	public static float method_17821(float t, float from, float to) {
		return from + t * method_15393(to - from);
	}
}
