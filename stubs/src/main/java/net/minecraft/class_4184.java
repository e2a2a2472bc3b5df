// Stand-in for Minecraft 1.21 (Camera), written for this mod: where the view is and how it is turned.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
	private final class_243 pos;
	private final Quaternionf rotation;

	public class_4184(class_243 pos, float yaw, float pitch) {
		this.pos = pos;
		this.rotation = new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0.0F);
	}

	public class_243 method_19326() { return pos; }
	public Quaternionf method_23767() { return rotation; }
}
