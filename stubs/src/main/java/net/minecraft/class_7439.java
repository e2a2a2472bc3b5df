// Stand-in for Minecraft 1.21 (GameMessageS2CPacket), written for this mod: a chat line, or the action bar when overlay.
package net.minecraft;

public record class_7439(class_2561 content, boolean overlay) implements class_2596 {
}
