// Stand-in for Fabric API (DimensionRenderingRegistry), written for this mod: sky renderers by
// world and dimension effects by id (the client reads the effects of its world's dimension type).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5294;
import net.minecraft.class_5321;

public final class DimensionRenderingRegistry {
	private DimensionRenderingRegistry() {}

	private static final Map<class_5321<class_1937>, SkyRenderer> SKY_RENDERERS = new HashMap<>();
	private static final Map<class_2960, class_5294> EFFECTS = new HashMap<>();

	@FunctionalInterface
	public interface SkyRenderer {
		void render(WorldRenderContext context);
	}

	public static void registerSkyRenderer(class_5321<class_1937> key, SkyRenderer renderer) {
		if (SKY_RENDERERS.putIfAbsent(key, renderer) != null) throw new IllegalStateException("This world already has a registered SkyRenderer.");
	}

	public static void registerDimensionEffects(class_2960 key, class_5294 effects) {
		if (EFFECTS.putIfAbsent(key, effects) != null) throw new IllegalStateException("This id has already been registered to a dimension effect.");
	}

	public static SkyRenderer getSkyRenderer(class_5321<class_1937> key) { return SKY_RENDERERS.get(key); }

	public static class_5294 getDimensionEffects(class_2960 key) { return EFFECTS.get(key); }
}
