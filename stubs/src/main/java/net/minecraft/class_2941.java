// Stand-in for Minecraft 1.21 (TrackedDataHandler), written for this mod.
package net.minecraft;

public final class class_2941<T> {
	private final String name;

	class_2941(String name) {
		this.name = name;
	}

	@Override public String toString() { return name; }
}
