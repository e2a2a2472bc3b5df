// Stand-in for Minecraft 1.21 (ClientWorld), written for this mod: what an integrated client sees
// of the world its player is in. Blocks, time and entities are read from the server world (the
// same entity objects); the server player the local player stands for is replaced by the local
// player. Particles added here go to the client's particle manager; each tick the blocks around the
// player show their display ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
	private final class_3218 server;
	private final class_702 particles;
	private class_746 player;
	private class_1297 standsFor;

	public class_638(class_3218 server, class_702 particles) {
		super(server.method_27983(), true);
		this.server = server;
		this.particles = particles;
	}

	/** Puts the local player in this world in place of the server player it stands for. */
	public void setLocalPlayer(class_746 player, class_1297 standsFor) {
		this.player = player;
		this.standsFor = standsFor;
	}

	public class_3218 serverWorld() { return server; }

	/** A client world has no server of its own. */
	@Override public MinecraftServer method_8503() { return null; }
	@Override public long method_8510() { return server.method_8510(); }
	@Override public long method_8532() { return server.method_8532(); }
	@Override public class_2338 method_43126() { return server.method_43126(); }
	@Override public int getBottomY() { return server.getBottomY(); }
	@Override public int getTopYInclusive() { return server.getTopYInclusive(); }
	@Override public class_2680 method_8320(class_2338 pos) { return server.method_8320(pos); }

	/** Blocks change on the server; the client world only shows them. */
	@Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return false; }

	/** Entities join on the server; the client world only shows them. */
	@Override public boolean method_8649(class_1297 entity) { return false; }

	@Override
	public List<class_1297> entities() {
		List<class_1297> seen = new ArrayList<>();
		for (class_1297 e : server.entities()) if (e != standsFor) seen.add(e);
		if (player != null) seen.add(player);
		return seen;
	}

	@Override
	public List<class_1657> method_18456() {
		List<class_1657> players = new ArrayList<>();
		for (class_1297 e : entities()) if (e instanceof class_1657 p && !p.method_31481()) players.add(p);
		return players;
	}

	/** World sounds are heard through the sound manager; nothing in the mod plays them on the client. */
	@Override
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
	}

	/** Display ticks of the blocks at random spots around the player, nearer spots likelier: 600 within 16 blocks, 600 within 32. */
	public void displayTicks(class_2338 center) {
		// Minecraft runs 667 rounds and also shows fluid display ticks and biome particles. This
		// stub runs 600 and only calls each block's display tick.
		for (int i = 0; i < 600; i++) {
			displayTick(center, 16);
			displayTick(center, 32);
		}
	}

	private void displayTick(class_2338 center, int range) {
		class_2338 pos = center.method_10069(field_9229.method_43048(range) - field_9229.method_43048(range),
			field_9229.method_43048(range) - field_9229.method_43048(range), field_9229.method_43048(range) - field_9229.method_43048(range));
		class_2680 state = method_8320(pos);
		state.method_26204().method_9496(state, this, pos, field_9229);
	}

	@Override
	public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
		// Particles go straight to the manager here. Minecraft goes through the world renderer,
		// which skips particles over 32 blocks from the camera and thins them by the particles
		// setting.
		particles.add(particle, x, y, z, vx, vy, vz);
	}

	@Override public String toString() { return "ClientWorld[" + method_27983().method_29177() + "]"; }
}
