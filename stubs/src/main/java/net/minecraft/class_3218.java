// Stand-in for Minecraft 1.21 (ServerWorld), written for this mod: stored blocks over a plain
// generated terrain, the entities of the world ticked in order, entity tracking by players,
// time, and a record of the particles and sounds the world gives out.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	/** The blocks a world starts with: null where there is air. */
	public interface Terrain {
		class_2680 blockAt(int x, int y, int z);
	}

	public record Particle(long time, class_2394 type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
	/** A world event sent to every player of the server, wherever they are. */
	public record GlobalEvent(int id, class_2338 pos, int data) implements class_2596 {}
	public record Sound(long time, class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) {}

	private final MinecraftServer server;
	private final Terrain terrain;
	private final int bottomY;
	private final int topY;
	private final Map<Long, class_2680> blocks = new HashMap<>();
	private final List<class_1297> entities = new ArrayList<>();
	private final List<class_1297> pending = new ArrayList<>();
	private final Map<class_1297, Set<class_3222>> trackers = new HashMap<>();
	private boolean ticking;
	private long time;
	private long timeOfDay;
	private class_2338 spawnPos;
	public final List<Particle> particles = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	/** Its dimension type's "effects" id, the sky and fog a client gives it; the game's own types use the world's id. */
	public class_2960 effects;

	public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int height, class_2338 spawnPos, Terrain terrain) {
		super(key, false);
		this.server = server;
		this.bottomY = bottomY;
		this.topY = bottomY + height - 1;
		this.spawnPos = spawnPos;
		this.terrain = terrain;
		this.effects = key.method_29177();
	}

	@Override public MinecraftServer method_8503() { return server; }
	@Override public long method_8510() { return time; }
	@Override public long method_8532() { return timeOfDay; }
	public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }
	@Override public class_2338 method_43126() { return spawnPos; }
	/**
	 * The angle is dropped here, unlike Minecraft's ServerWorld, which stores it with the spawn
	 * position.
	 */
	public void method_8554(class_2338 pos, float angle) { this.spawnPos = pos; }
	@Override public int getBottomY() { return bottomY; }
	@Override public int getTopYInclusive() { return topY; }

	// ── blocks ──
	@Override
	public class_2680 method_8320(class_2338 pos) {
		int y = pos.method_10264();
		if (y < bottomY || y > topY) return class_2246.field_10124.method_9564();
		class_2680 stored = blocks.get(class_2338.method_10064(pos.method_10263(), y, pos.method_10260()));
		if (stored != null) return stored;
		class_2680 generated = terrain == null ? null : terrain.blockAt(pos.method_10263(), y, pos.method_10260());
		return generated == null ? class_2246.field_10124.method_9564() : generated;
	}

	@Override
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		int y = pos.method_10264();
		if (y < bottomY || y > topY) return false;
		// The flags are ignored. No neighbour updates, block callbacks or client sync follow,
		// unlike Minecraft's World.setBlockState.
		class_2680 old = blocks.put(class_2338.method_10064(pos.method_10263(), y, pos.method_10260()), state);
		return old != state;
	}

	// ── entities ──
	@Override public Iterable<class_1297> entities() { return entities; }

	@Override
	public List<class_3222> method_18456() {
		List<class_3222> players = new ArrayList<>();
		for (class_1297 e : entities) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
		return players;
	}

	@Override
	public boolean method_8649(class_1297 entity) {
		if (entities.contains(entity) || pending.contains(entity)) return false;
		entity.setWorld(this);
		if (ticking) pending.add(entity);
		else entities.add(entity);
		return true;
	}

	/** Takes the entity out of this world without discarding it, as a move to another world does. */
	public void removeEntity(class_1297 entity) {
		entities.remove(entity);
		pending.remove(entity);
		untrack(entity);
	}

	public class_1297 method_14190(UUID uuid) {
		for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
		return null;
	}

	public <T extends class_1297> List<T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : entities) {
			T t = filter.method_31796(e);
			if (t != null && !e.method_31481() && predicate.test(t)) out.add(t);
		}
		return out;
	}

	// ── what the world gives out ──
	public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new Particle(time, particle, x, y, z, count, dx, dy, dz, speed));
		int sent = 0;
		double range = particle.method_10295().method_10299() ? 512.0 : 32.0;
		for (class_3222 p : method_18456()) {
			if (p.method_5649(x, y, z) <= range * range) {
				p.field_13987.method_14364(new class_2675(particle, x, y, z, (float) dx, (float) dy, (float) dz, (float) speed, count));
				sent++;
			}
		}
		return sent;
	}

	@Override
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		// The sound is only recorded. Minecraft's ServerWorld also sends a sound packet to the
		// nearby players, which this stub never does.
		sounds.add(new Sound(time, sound, category, x, y, z, volume, pitch));
	}

	public void syncGlobalEvent(int id, class_2338 pos, int data) {
		for (class_3222 p : server.method_3760().method_14571()) p.field_13987.method_14364(new GlobalEvent(id, pos, data));
	}

	// ── ticking ──
	/** One world tick: every entity ages and ticks, removed ones leave, new ones join. */
	public void method_18765() {
		time++;
		timeOfDay++;
		ticking = true;
		try {
			for (class_1297 e : new ArrayList<>(entities)) {
				if (e.method_31481() || e.method_37908() != this) continue;
				e.field_6012++;
				e.method_5773();
			}
		} finally {
			ticking = false;
		}
		for (class_1297 e : new ArrayList<>(entities)) {
			if (e.method_31481()) removeEntity(e);
		}
		entities.addAll(pending);
		pending.clear();
		updateTracking();
	}

	private void untrack(class_1297 entity) {
		Set<class_3222> watchers = trackers.remove(entity);
		if (watchers != null) for (class_3222 p : watchers) entity.method_5742(p);
		if (entity instanceof class_3222 player) {
			for (Map.Entry<class_1297, Set<class_3222>> t : trackers.entrySet()) {
				if (t.getValue().remove(player)) t.getKey().method_5742(player);
			}
		}
	}

	/** Players start tracking entities within the entity type's tracking range and stop beyond it. */
	private void updateTracking() {
		List<class_3222> players = method_18456();
		for (class_1297 e : entities) {
			Set<class_3222> watchers = trackers.computeIfAbsent(e, k -> new HashSet<>());
			double range = e.method_5864().method_18387() * 16.0;
			for (class_3222 p : players) {
				if (p == e) continue;
				double dx = p.method_23317() - e.method_23317(), dz = p.method_23321() - e.method_23321();
				boolean inRange = Math.abs(dx) <= range && Math.abs(dz) <= range;
				if (inRange && watchers.add(p)) e.method_5837(p);
				else if (!inRange && watchers.remove(p)) e.method_5742(p);
			}
		}
	}

	@Override public String toString() { return "ServerWorld[" + method_27983().method_29177() + "]"; }
}
