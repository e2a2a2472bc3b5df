// Stand-in for Minecraft 1.21 (Sprite), written for this mod: a texture named by its id.
package net.minecraft;

public record class_1058(class_2960 id) {
}
