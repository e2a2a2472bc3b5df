// Stand-in for Minecraft 1.21 (PositionedSoundInstance), written for this mod: a sound with its
// volume and pitch.
package net.minecraft;

public class class_1109 implements class_1113 {
	private final class_2960 id;
	private final float volume;
	private final float pitch;

	public class_1109(class_2960 id, float volume, float pitch) {
		this.id = id;
		this.volume = volume;
		this.pitch = pitch;
	}

	/** A sound heard everywhere (not placed in the world). */
	public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
		return new class_1109(sound.method_14833(), volume, pitch);
	}

	@Override public class_2960 method_4775() { return id; }
	public float volume() { return volume; }
	public float pitch() { return pitch; }
	@Override public String toString() { return id + " (volume " + volume + ", pitch " + pitch + ")"; }
}
