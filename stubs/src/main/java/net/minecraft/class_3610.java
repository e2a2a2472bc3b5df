// Stand-in for Minecraft 1.21 (FluidState), written for this mod: the stand-in's blocks hold no fluids.
package net.minecraft;

public final class class_3610 {
	public static final class_3610 EMPTY = new class_3610();

	public boolean method_15769() { return true; }
}
