// Stand-in for Minecraft 1.21 (MinecraftServer), written for this mod: its worlds, players and
// the tick loop.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324();
	private int ticks;

	public void addWorld(class_3218 world) {
		worlds.put(world.method_27983(), world);
	}

	/** Takes a world out of the server, as when its dimension failed to load. */
	public void removeWorld(class_5321<class_1937> key) {
		worlds.remove(key);
	}

	public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
	public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
	public Collection<class_3218> method_3738() { return worlds.values(); }
	public class_3324 method_3760() { return playerManager; }
	public int method_3780() { return ticks; }

	/** One server tick: every world ticks, then END_SERVER_TICK fires. */
	public void method_3748() {
		ticks++;
		for (class_3218 world : worlds.values()) {
			world.method_18765();
		}
		// Only the end event fires here; in the game Fabric's START_SERVER_TICK also fires before
		// the worlds tick.
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}
}
