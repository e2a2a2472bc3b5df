// Stand-in for Minecraft 1.21 (EntityRendererFactory), written for this mod.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
	class_897<T> create(class_5618 context);

	/** What renderers are built with: here, the baked model parts of the model layers. */
	class class_5618 {
		/** Every layer the mod's renderers and the player renderer use is a biped model (64 x 64). */
		public class_630 method_32167(class_5601 layer) {
			return class_5607.method_32110(class_572.bipedModelData(), 64, 64).method_32109();
		}
	}
}
