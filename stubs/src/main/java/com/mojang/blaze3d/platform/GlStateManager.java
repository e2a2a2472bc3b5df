// Stand-in for Minecraft 1.21 (com.mojang.blaze3d GlStateManager), written for this mod: the blend
// factors.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
	private GlStateManager() {}

	public enum class_4535 {
		/**
		 * Only these two; the real enum lists more blend factors.
		 */
		SRC_ALPHA, ONE
	}

	public enum class_4534 {
		ONE, ONE_MINUS_SRC_ALPHA
	}
}
