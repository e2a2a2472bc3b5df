// Stand-in for Minecraft 1.21 (SubtitleS2CPacket), written for this mod.
package net.minecraft;

public record class_5903(class_2561 text) implements class_2596 {
}
