// Stand-in for Minecraft 1.21 (SoundInstanceListener), written for this mod.
package net.minecraft;

@FunctionalInterface
public interface class_1145 {
	void onSoundPlayed(class_1113 sound, class_1146 soundSet, float range);
}
