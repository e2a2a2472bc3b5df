// Stand-in for Minecraft 1.21 (BlockSoundGroup), written for this mod.
package net.minecraft;

public final class class_2498 {
	public static final class_2498 field_11544 = new class_2498("stone");
	public static final class_2498 field_11533 = new class_2498("metal");
	public static final class_2498 field_17581 = new class_2498("nether_wart");
	public static final class_2498 field_24121 = new class_2498("gilded_blackstone");

	/**
	 * Only a name is kept here; Minecraft's sound groups hold volume, pitch and sounds.
	 */
	private final String name;

	private class_2498(String name) {
		this.name = name;
	}

	@Override public String toString() { return name; }
}
