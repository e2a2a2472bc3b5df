// Stand-in for Minecraft 1.21 (Registries), written for this mod.
package net.minecraft;

public final class class_7923 {
	private class_7923() {}

	public static final class_2378<class_3414> field_41172 = new class_2378<>("sound_event");
	public static final class_7922<class_2248> field_41175 = new class_7922<>("block");
	public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("entity_type");
	public static final class_7922<class_1792> field_41178 = new class_7922<>("item");
	public static final class_2378<class_2396<?>> field_41180 = new class_2378<>("particle_type");
	public static final class_2378<class_1741> field_48976 = new class_2378<>("armor_material");
}
