// Stand-in for Minecraft 1.21 (StatusEffectInstance), written for this mod.
package net.minecraft;

public class class_1293 {
	private final class_6880<class_1291> type;
	private int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean showParticles;

	public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
		this(type, duration, amplifier, false, true);
	}

	public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.showParticles = showParticles;
	}

	public class_6880<class_1291> method_5579() { return type; }
	public int method_5584() { return duration; }
	public int method_5578() { return amplifier; }
	public boolean method_5591() { return ambient; }
	public boolean method_5581() { return showParticles; }

	/** Counts one tick down; false once the effect has run out. */
	boolean tick() {
		// Minecraft treats a duration of -1 as infinite, but here it runs out on the first tick.
		return --duration > 0;
	}
}
