// Stand-in for Minecraft 1.21 (PlayerManager), written for this mod.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
	private final List<class_3222> players = new ArrayList<>();

	/** A player joins: listed here and placed in their world. */
	public void method_14570(class_3222 player) {
		players.add(player);
		player.method_51469().method_8649(player);
	}

	public List<class_3222> method_14571() { return players; }

	public class_3222 method_14602(UUID uuid) {
		for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
		return null;
	}
}
