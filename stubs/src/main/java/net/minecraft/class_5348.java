// Stand-in for Minecraft 1.21 (StringVisitable), written for this mod.
package net.minecraft;

public interface class_5348 {
	String method_10851();
}
