// Stand-in for Minecraft 1.21 (ParticleTypes), written for this mod.
package net.minecraft;

public final class class_2398 {
	private class_2398() {}

	/**
	 * None of these is added to class_7923.field_41180, so each prints as a plain object.
	 * Minecraft registers every particle type by id, and some of them always spawn.
	 */
	public static final class_2400 field_11205 = new class_2400(false);
	public static final class_2400 field_11207 = new class_2400(false);
	public static final class_2400 field_11211 = new class_2400(false);
	public static final class_2400 field_11214 = new class_2400(false);
	public static final class_2400 field_11215 = new class_2400(false);
	public static final class_2400 field_11216 = new class_2400(false);
	public static final class_2400 field_11220 = new class_2400(false);
	public static final class_2400 field_11221 = new class_2400(false);
	public static final class_2400 field_11233 = new class_2400(false);
	public static final class_2400 field_11236 = new class_2400(false);
	public static final class_2400 field_11237 = new class_2400(false);
	public static final class_2400 field_11240 = new class_2400(false);
	public static final class_2400 field_11248 = new class_2400(false);
	public static final class_2400 field_17909 = new class_2400(false);
	public static final class_2400 field_18304 = new class_2400(false);
	public static final class_2400 field_22246 = new class_2400(false);
	public static final class_2400 field_22248 = new class_2400(false);
	public static final class_2400 field_23114 = new class_2400(false);
	public static final class_2400 field_23190 = new class_2400(false);
	public static final class_2400 field_38908 = new class_2400(false);
}
