// Stand-in for Minecraft 1.21 (ShaderProgram), written for this mod: a named shader.
package net.minecraft;

public record class_5944(String name) {
}
