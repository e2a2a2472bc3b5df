// Stand-in for Minecraft 1.21 (GoalSelector), written for this mod: the lowest priority number
// runs first, and a running goal keeps others of its selector with a higher number from starting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
	private static final class Entry {
		final int priority;
		final class_1352 goal;
		boolean running;

		Entry(int priority, class_1352 goal) {
			this.priority = priority;
			this.goal = goal;
		}
	}

	private final List<Entry> goals = new ArrayList<>();

	public void method_6277(int priority, class_1352 goal) {
		goals.add(new Entry(priority, goal));
		goals.sort(Comparator.comparingInt(e -> e.priority));
	}

	public void method_6275() {
		int busy = Integer.MAX_VALUE;
		for (Entry e : goals) {
			if (e.running && !e.goal.method_6266()) {
				e.running = false;
				e.goal.method_6270();
			}
			// Minecraft's selector blocks goals only when they share a control such as move, look
			// or target, and lets a lower number interrupt a running goal; here any running goal
			// keeps every higher number from starting.
			if (!e.running && e.priority < busy && e.goal.method_6264()) {
				e.running = true;
				e.goal.method_6269();
			}
			if (e.running) {
				e.goal.method_6268();
				busy = Math.min(busy, e.priority);
			}
		}
	}

	public void stopAll() {
		for (Entry e : goals) {
			if (e.running) {
				e.running = false;
				e.goal.method_6270();
			}
		}
	}
}
