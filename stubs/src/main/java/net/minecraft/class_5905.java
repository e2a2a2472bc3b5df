// Stand-in for Minecraft 1.21 (TitleFadeS2CPacket), written for this mod.
package net.minecraft;

public record class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) implements class_2596 {
}
