// Stand-in for Minecraft 1.21 (SimpleParticleType), written for this mod.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
	public class_2400(boolean alwaysSpawn) {
		super(alwaysSpawn);
	}

	@Override public class_2400 method_10295() { return this; }
}
