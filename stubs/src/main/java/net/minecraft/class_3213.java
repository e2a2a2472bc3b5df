// Stand-in for Minecraft 1.21 (ServerBossBar), written for this mod: the bar and the players it is shown to,
// who are sent its changes.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3213 extends class_1259 {
	private final Set<class_3222> players = new LinkedHashSet<>();

	public class_3213(class_2561 name, class_1260 color, class_1261 style) {
		super(name, color, style);
	}

	/**
	 * Adding or removing a player sends a packet whether or not the bar is visible; Minecraft's
	 * ServerBossBar sends it only while the bar is visible.
	 */
	public void method_14088(class_3222 player) { if (players.add(player)) player.field_13987.method_14364(class_2629.of(this, "add")); }
	public void method_14089(class_3222 player) { if (players.remove(player)) player.field_13987.method_14364(class_2629.of(this, "remove")); }
	public void method_14094() { for (class_3222 p : List.copyOf(players)) method_14089(p); }
	public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); }

	@Override
	public void method_5408(float percent) {
		if (percent == this.percent) return;
		super.method_5408(percent);
		for (class_3222 p : players) p.field_13987.method_14364(class_2629.of(this, "progress"));
	}

	@Override
	public void method_5413(class_2561 name) {
		if (name.equals(this.name)) return;
		super.method_5413(name);
		for (class_3222 p : players) p.field_13987.method_14364(class_2629.of(this, "name"));
	}
}
