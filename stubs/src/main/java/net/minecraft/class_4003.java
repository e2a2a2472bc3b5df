// Stand-in for Minecraft 1.21 (SpriteBillboardParticle), written for this mod: a billboard showing a
// sprite; each sprite is its own whole image here (no atlas), so its texture runs from 0 to 1.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
	protected class_1058 field_17886;

	protected class_4003(class_638 world, double x, double y, double z) {
		super(world, x, y, z);
	}

	protected void method_18141(class_1058 sprite) { field_17886 = sprite; }

	public void method_18140(class_4002 sprites) { method_18141(sprites.method_18139(field_3840)); }

	public void method_18142(class_4002 sprites) {
		if (!field_3843) method_18141(sprites.method_18138(field_3866, field_3847));
	}

	@Override protected float method_18133() { return 0.0F; }
	@Override protected float method_18134() { return 1.0F; }
	@Override protected float method_18135() { return 0.0F; }
	@Override protected float method_18136() { return 1.0F; }
}
