// Stand-in for Minecraft 1.21 (Packet), written for this mod: what the server sends a player.
package net.minecraft;

public interface class_2596 {
}
