// Stand-in for Minecraft 1.21 (DimensionEffects), written for this mod: a dimension's sky settings.
package net.minecraft;

public abstract class class_5294 {
	public enum class_5401 {
		field_25641
	}

	public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting, boolean darkened) {
	}

	public abstract class_243 method_28112(class_243 color, float sunHeight);

	public abstract boolean method_28110(int camX, int camZ);

	/**
	 * Always null here. Minecraft computes a sunrise or sunset color when the sun is near the
	 * horizon.
	 */
	public float[] method_28109(float skyAngle, float tickDelta) { return null; }
}
