// Stand-in for Minecraft 1.21 (ServerPlayerEntity), written for this mod: game mode, messages
// and packets, spawn point, moves between worlds.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	private final MinecraftServer server;
	private final String name;
	public final class_3244 field_13987;
	public final class_3225 field_13974 = new class_3225();
	private class_1934 gameMode = class_1934.field_9215;
	private class_2338 spawnPointPosition;
	private class_5321<class_1937> spawnPointDimension = class_1937.field_25179;
	private float spawnAngle;

	public class_3222(MinecraftServer server, class_3218 world, String name) {
		super(world);
		this.server = server;
		this.name = name;
		this.field_13987 = new class_3244(this);
	}

	public String name() { return name; }
	@Override public MinecraftServer method_5682() { return server; }
	public class_3218 method_51469() { return (class_3218) method_37908(); }

	public class_1934 method_7334() { return gameMode; }
	/**
	 * This always returns true, even for the mode the player already has; Minecraft returns false
	 * when the mode does not change.
	 */
	public boolean method_7336(class_1934 mode) { gameMode = mode; return true; }
	@Override public boolean method_7337() { return gameMode == class_1934.field_9220; }
	@Override public boolean method_7325() { return gameMode == class_1934.field_9219; }

	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		field_13987.method_14364(new class_7439(message, overlay));
	}

	public class_2338 method_26280() { return spawnPointPosition; }
	public class_5321<class_1937> method_26281() { return spawnPointDimension; }
	public float method_30631() { return spawnAngle; }

	/**
	 * The forced and sendMessage arguments are ignored. Minecraft keeps the forced flag and can
	 * message the player.
	 */
	public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
		this.spawnPointDimension = pos == null ? class_1937.field_25179 : dimension;
		this.spawnPointPosition = pos;
		this.spawnAngle = angle;
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		return super.method_5643(source, amount);
	}

	/** Moves the player into the target world; a null return means the move did not happen. */
	@Override
	public class_1297 method_5731(class_5454 target) {
		class_3218 to = target.comp_2820();
		class_3218 from = method_51469();
		if (to != from) {
			from.removeEntity(this);
			setWorld(to);
			method_5808(target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
			method_18799(target.velocity());
			to.method_8649(this);
		} else {
			method_5808(target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
		}
		return this;
	}

	@Override public String toString() { return "ServerPlayer[" + name + "]"; }
}
