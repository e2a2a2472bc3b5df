// Stand-in for Minecraft 1.21 (AbstractBlock), written for this mod.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) {
		this.settings = settings;
	}

	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		return class_9062.field_47731;
	}

	/** An entity's box is in this block's space, as after each of its moves. */
	protected void onEntityInside(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
	}

	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	public static class class_2251 {
		float hardness;
		float resistance;
		boolean requiresTool;
		boolean air;
		boolean collidable = true;
		class_2498 sounds = class_2498.field_11544;
		ToIntFunction<class_2680> luminance = s -> 0;

		public static class_2251 method_9637() { return new class_2251(); }
		public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
		public class_2251 method_29292() { this.requiresTool = true; return this; }
		public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
		public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
		public class_2251 method_9634() { this.air = true; return this; }
		public class_2251 noCollision() { this.collidable = false; return this; }
	}

	public abstract static class class_4971 {
		public abstract class_2248 method_26204();

		public boolean method_26215() { return method_26204().settings.air; }
		public boolean method_27852(class_2248 block) { return method_26204() == block; }
		public int method_26213() { return method_26204().settings.luminance.applyAsInt((class_2680) this); }
		public float method_26214() { return method_26204().settings.hardness; }
		/**
		 * Every non-air block that collides gets a full cube here. In Minecraft the block supplies
		 * its own collision shape, so slabs, stairs and fences differ.
		 */
		public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26215() || !method_26204().settings.collidable ? class_265.EMPTY : class_265.FULL_CUBE; }
		public class_265 method_26218(class_1922 world, class_2338 pos) { return method_26220(world, pos); }
		public boolean method_26216(class_1922 world, class_2338 pos) { return !method_26215(); }
		/**
		 * Always empty here. Minecraft gives the block's fluid state, such as water for water or
		 * waterlogged blocks.
		 */
		public class_3610 method_26227() { return class_3610.EMPTY; }

		/** Item use on the block, as the interaction manager calls it. */
		public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
			return method_26204().method_55765(stack, (class_2680) this, world, hit.method_17777(), player, hand, hit);
		}

		public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
			return method_26204().method_55766((class_2680) this, world, hit.method_17777(), player, hit);
		}
	}
}
