// Stand-in for Minecraft 1.21 (BufferRenderer), written for this mod: a draw is recorded by RenderSystem
// with the state it was made in.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public final class class_286 {
	private class_286() {}

	public static void method_43433(class_9801 buffer) {
		RenderSystem.draw(buffer);
	}
}
