// Stand-in for Minecraft 1.21 (ServerBossBar), written for this mod: the bar and the players it is
// shown to, who are sent its changes.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
	private final Set<class_3222> players = new LinkedHashSet<>();

	public class_3213(class_2561 name, class_1260 color, class_1261 style) {
		super(name, color, style);
	}

	public void method_14088(class_3222 player) { if (players.add(player)) send(player, "add"); }
	public void method_14089(class_3222 player) { if (players.remove(player)) send(player, "remove"); }

	public void method_14094() {
		for (class_3222 p : players) send(p, "remove");
		players.clear();
	}

	@Override
	public void method_5408(float percent) {
		if (percent == this.percent) return;
		super.method_5408(percent);
		for (class_3222 p : players) send(p, "progress");
	}

	/** What the game sends the player when the bar changes for them. */
	private void send(class_3222 player, String action) {
		player.field_13987.method_14364(new class_2629(method_5407(), action, name, percent));
	}

	public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); }
}
