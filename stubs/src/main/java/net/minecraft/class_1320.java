// Stand-in for Minecraft 1.21 (EntityAttribute), written for this mod: a default value and its bounds.
package net.minecraft;

public class class_1320 {
	private final String name;
	private final double fallback;
	private final double min;
	private final double max;

	public class_1320(String name, double fallback, double min, double max) {
		this.name = name;
		this.fallback = fallback;
		this.min = min;
		this.max = max;
	}

	public double method_6169() { return fallback; }
	public double method_6165(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
	@Override public String toString() { return name; }
}
