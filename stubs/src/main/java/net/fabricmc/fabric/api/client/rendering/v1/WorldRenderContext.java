// Stand-in for Fabric API (WorldRenderContext), written for this mod: what a sky renderer is given.
package net.fabricmc.fabric.api.client.rendering.v1;

import org.joml.Matrix4f;

import net.minecraft.class_638;
import net.minecraft.class_9779;

public interface WorldRenderContext {
	class_638 world();

	class_9779 tickCounter();

	Matrix4f positionMatrix();
}
