// Stand-in for Fabric API (FabricSpriteProvider), written for this mod: the sprites a particle
// type's definition (assets/<namespace>/particles/<name>.json) lists, frame by age or at random.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_4002;
import net.minecraft.class_5819;

public final class FabricSpriteProvider implements class_4002 {
	private final List<class_1058> sprites;

	public FabricSpriteProvider(List<class_1058> sprites) {
		this.sprites = List.copyOf(sprites);
	}

	@Override
	public class_1058 method_18138(int age, int maxAge) {
		// Guards a maxAge of zero or less and clamps late ages, unlike the game's own provider,
		// which divides by maxAge unguarded.
		return sprites.get(maxAge <= 0 ? 0 : Math.min(sprites.size() - 1, age * (sprites.size() - 1) / maxAge));
	}

	@Override
	public class_1058 method_18139(class_5819 random) {
		return sprites.get(random.method_43048(sprites.size()));
	}
}
