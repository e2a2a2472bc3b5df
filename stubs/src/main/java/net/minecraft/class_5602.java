// Stand-in for Minecraft 1.21 (EntityModelLayers), written for this mod: the layers the mod's
// renderers and the player renderer build their models from, all of them biped models here.
package net.minecraft;

public final class class_5602 {
	private class_5602() {}

	private static class_5601 layer(String name) {
		return new class_5601(class_2960.method_60655("minecraft", name), "main");
	}

	public static final class_5601 field_27577 = layer("layer_27577");
	public static final class_5601 field_27631 = layer("layer_27631");
	public static final class_5601 PLAYER = layer("player");
}
