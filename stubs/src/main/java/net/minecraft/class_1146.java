// Stand-in for Minecraft 1.21 (WeightedSoundSet), written for this mod: the sound event a sound plays.
package net.minecraft;

public record class_1146(class_2960 id) {
}
