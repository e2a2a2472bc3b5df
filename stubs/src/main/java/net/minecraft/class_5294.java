// Stand-in for Minecraft 1.21 (DimensionEffects), written for this mod: a dimension's sky settings.
package net.minecraft;

public abstract class class_5294 {
	public enum class_5401 {
		field_25641
	}

	private final float cloudsHeight;
	private final class_5401 skyType;

	public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting, boolean darkened) {
		this.cloudsHeight = cloudsHeight;
		this.skyType = skyType;
	}

	public float cloudsHeight() { return cloudsHeight; }
	public class_5401 skyType() { return skyType; }

	public abstract class_243 method_28112(class_243 color, float sunHeight);

	public abstract boolean method_28110(int camX, int camZ);

	public float[] method_28109(float skyAngle, float tickDelta) { return null; }
}
