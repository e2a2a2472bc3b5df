// Stand-in for Minecraft 1.21 (ParticleType), written for this mod.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
	private final boolean alwaysSpawn;

	protected class_2396(boolean alwaysSpawn) {
		this.alwaysSpawn = alwaysSpawn;
	}

	public boolean method_10299() { return alwaysSpawn; }

	@Override public String toString() {
		class_2960 id = class_7923.field_41180.method_10221(this);
		return id == null ? super.toString() : id.toString();
	}
}
