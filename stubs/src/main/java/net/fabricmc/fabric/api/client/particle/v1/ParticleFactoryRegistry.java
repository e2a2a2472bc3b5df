// Stand-in for Fabric API (ParticleFactoryRegistry), written for this mod: particle factories by
// type, each made once the type's sprites are loaded.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
	private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

	private final Map<class_2396<?>, PendingParticleFactory<?>> pending = new LinkedHashMap<>();

	private ParticleFactoryRegistry() {}

	public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

	@FunctionalInterface
	public interface PendingParticleFactory<T extends class_2394> {
		class_707<T> create(FabricSpriteProvider provider);
	}

	public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
		pending.put(type, constructor);
	}

	public Map<class_2396<?>, PendingParticleFactory<?>> pending() { return Collections.unmodifiableMap(pending); }
}
