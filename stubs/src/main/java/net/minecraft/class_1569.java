// Stand-in for Minecraft 1.21 (Monster), written for this mod.
package net.minecraft;

public interface class_1569 {
}
