// Stand-in for Minecraft 1.21 (ParticleManager), written for this mod: makes particles with the
// factories registered for their types, ticks them and drops the dead. The stand-in has no
// factories of its own, so types nobody registered a factory for make no particle.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_702 {
	private final Map<class_2396<?>, class_707<?>> factories;
	/**
	 * This list is unbounded and takes new particles at once. Minecraft's manager queues new
	 * particles until its next tick and caps each texture sheet at 16384.
	 */
	private final List<class_703> particles = new ArrayList<>();
	private class_638 world;

	public class_702(Map<class_2396<?>, class_707<?>> factories) {
		this.factories = factories;
	}

	public void setWorld(class_638 world) {
		this.world = world;
		particles.clear();
	}

	@SuppressWarnings("unchecked")
	public class_703 add(class_2394 parameters, double x, double y, double z, double vx, double vy, double vz) {
		class_707<class_2394> factory = (class_707<class_2394>) factories.get(parameters.method_10295());
		if (factory == null || world == null) return null;
		class_703 particle = factory.method_3090(parameters, world, x, y, z, vx, vy, vz);
		if (particle != null) particles.add(particle);
		return particle;
	}

	public void tick() {
		for (class_703 p : List.copyOf(particles)) p.method_3070();
		particles.removeIf(p -> !p.method_3086());
	}

	public void render(class_4588 vertices, class_4184 camera, float tickDelta) {
		for (class_703 p : particles) p.method_3074(vertices, camera, tickDelta);
	}

	public List<class_703> particles() { return particles; }
}
