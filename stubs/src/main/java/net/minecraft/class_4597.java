// Stand-in for Minecraft 1.21 (VertexConsumerProvider), written for this mod.
package net.minecraft;

public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);
}
