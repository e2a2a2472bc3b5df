/*
 * A flying mob that attacks players: it hovers over its target, circles it up close, teleports to
 * a point around it, and hits it with an instant arcane bolt. Steering and both abilities run in
 * the server half of the tick. Two countdown fields pace the abilities and count down only while a
 * live target exists. The client half only emits ambient sparks. The static attribute builder and
 * the goal setup configure the base mob, and the loot and sound overrides supply its drops and
 * fixed sounds.
 */
package com.example.entity;

import com.example.ExampleMod;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class AstralSpecterEntity extends class_1588 {
	/**
	 * Ticks left until the next teleport. It counts down only on server ticks that have a live
	 * target, so the first blink can come 70 such ticks after a target is found.
	 */
	private int blinkCooldown = 70;
	/**
	 * Ticks left until the next bolt, counted the same way, so the first bolt can come after 45
	 * targeted ticks.
	 */
	private int boltCooldown = 45;

	public AstralSpecterEntity(class_1299<? extends class_1588> type, class_1937 world) {
		super(type, world);
		// Grants 35 experience and turns gravity off, which is why the tick steers vertical
		// velocity itself.
		this.field_6194 = 35;
		this.method_5875(true);
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
			.method_26868(class_5134.field_23716, 48.0)
			.method_26868(class_5134.field_23719, 0.34)
			.method_26868(class_5134.field_23721, 8.0)
			.method_26868(class_5134.field_23717, 40.0)
			.method_26868(class_5134.field_23724, 6.0);
	}

	@Override
	protected void method_5959() {
		// Lower numbers take precedence: chasing to melee outranks wandering and looking around,
		// and retaliation outranks picking a player as target.
		this.field_6201.method_6277(2, new class_1366(this, 1.15D, false));
		this.field_6201.method_6277(6, new class_1394(this, 0.8D));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 24.0F));
		this.field_6201.method_6277(8, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	// Floating mob: never takes fall damage
	@Override
	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
		return false;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// The client side only puts an ambient spark within 0.3 blocks of a point 0.8 above the
		// feet every third tick, then stops, so all movement and attacks are decided on the
		// server.
		if (method_37908().field_9236) {
			if (field_6012 % 3 == 0) {
				method_37908().method_8406(ExampleMod.MANA_SPARK,
					method_23317() + (field_5974.method_43058() - 0.5D) * 0.6D,
					method_23318() + 0.8D + (field_5974.method_43058() - 0.5D) * 0.6D,
					method_23321() + (field_5974.method_43058() - 0.5D) * 0.6D, 0.0D, 0.02D, 0.0D);
			}
			return;
		}

		class_3218 serverWorld = (class_3218) method_37908();
		class_1309 target = method_5968();
		if (target != null && target.method_5805()) {
			// The hover point bobs between 1.3 and 2.3 blocks above the target's feet on a sine
			// wave of about 63 ticks, and dist is measured to this point rather than to the target
			// itself.
			class_243 desired = target.method_19538().method_1031(0.0D, 1.8D + Math.sin(field_6012 * 0.1D) * 0.5D, 0.0D);
			class_243 diff = desired.method_1020(method_19538());
			double dist = diff.method_1033();
			if (dist > 3.5D) {
				class_243 vel = diff.method_1029().method_1021(0.24D);
				// Blends 20% toward a heading of 0.24 blocks per tick on each tick, so speed ramps
				// up smoothly instead of snapping.
				method_18799(method_18798().method_35590(vel, 0.2D));
			} else {
				// Circle around the target when close
				class_243 perp = new class_243(-diff.field_1350, 0.0D, diff.field_1352).method_1029().method_1021(0.16D);
				// perp is (-dz, 0, dx), the horizontal perpendicular of diff; for example diff (2,
				// 0, 0) gives (0, 0, 0.16), so the mob slides sideways around the target with a
				// slight vertical bob.
				method_18799(method_18798().method_35590(
					new class_243(perp.field_1352, Math.sin(field_6012 * 0.15D) * 0.06D, perp.field_1350), 0.2D));
			}
			// The decrement runs before the range test, so the counter keeps falling below zero
			// while out of range, and a blink fires on the first tick dist is between 6 and 32.
			// The reset picks 90 to 129 ticks.
			if (--blinkCooldown <= 0 && dist > 6.0D && dist < 32.0D) {
				blinkCooldown = 90 + field_5974.method_43048(40);
				// The destination is a random point on a 4-block circle around the target, 2
				// blocks above its feet. The flash and sound play at the old spot before the move,
				// and the rift particles appear at the new one.
				double ang = field_5974.method_43058() * Math.PI * 2.0D;
				double nx = target.method_23317() + Math.cos(ang) * 4.0D;
				double ny = target.method_23318() + 2.0D;
				double nz = target.method_23321() + Math.sin(ang) * 4.0D;
				serverWorld.method_14199(ExampleMod.WARP_FLASH, method_23317(), method_23318() + 1.0D, method_23321(), 6, 0.3D, 0.5D, 0.3D, 0.02D);
				serverWorld.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14879, class_3419.field_15251, 0.9F, 1.4F);
				method_5808(nx, ny, nz, method_36454(), method_36455());
				serverWorld.method_14199(ExampleMod.VOID_RIFT, nx, ny + 0.8D, nz, 8, 0.3D, 0.4D, 0.3D, 0.02D);
			}
			// This uses dist from before any blink this tick, needs line of sight, and then waits
			// 55 to 79 ticks.
			if (--boltCooldown <= 0 && dist < 24.0D && method_6057(target)) {
				boltCooldown = 55 + field_5974.method_43048(25);
				fireArcaneBolt(serverWorld, target);
			}
		} else {
			// Without a target, horizontal speed decays 10% and vertical speed 20% per tick, plus
			// a small sine bob, so the mob drifts to a near standstill.
			method_18799(method_18798().method_18805(0.9D, 0.8D, 0.9D).method_1031(0.0D, Math.sin(field_6012 * 0.08D) * 0.015D, 0.0D));
		}
		// Runs every sixth server tick, with or without a target.
		if (field_6012 % 6 == 0) {
			serverWorld.method_14199(class_2398.field_23190, method_23317(), method_23318() + 0.9D, method_23321(), 2, 0.25D, 0.4D, 0.25D, 0.02D);
		}
	}

	/**
	 * The bolt is not a projectile: damage lands at once, and the particle line is only a visual
	 * trail from this mob's eyes to 0.3 below the target's eyes.
	 */
	private void fireArcaneBolt(class_3218 serverWorld, class_1309 target) {
		class_243 start = method_33571();
		class_243 end = target.method_33571().method_1023(0.0D, 0.3D, 0.0D);
		// Fifteen samples at t = 0, 1/14, ..., 1 include both endpoints, and every third one (i =
		// 0, 3, 6, 9, 12) also gets a rune, five in all.
		for (int i = 0; i <= 14; i++) {
			double t = i / 14.0D;
			class_243 point = start.method_35590(end, t);
			serverWorld.method_14199(ExampleMod.MANA_SPARK, point.field_1352, point.field_1351, point.field_1350, 1, 0.04D, 0.04D, 0.04D, 0.0D);
			if (i % 3 == 0) {
				serverWorld.method_14199(ExampleMod.VOID_RUNE, point.field_1352, point.field_1351, point.field_1350, 1, 0.02D, 0.02D, 0.02D, 0.0D);
			}
		}
		serverWorld.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15000, class_3419.field_15251, 1.0F, 1.5F);
		// The damage source names this mob as both source and attacker.
		target.method_5643(serverWorld.method_48963().method_48815(this, this), 6.0F);
	}

	@Override
	protected void method_16077(class_1282 source, boolean causedByPlayer) {
		super.method_16077(source, causedByPlayer);
		// Extra drops are server-only and come on top of the superclass loot: 1 to 3 stardust,
		// since the bound 3 yields 0 to 2, plus a 25% chance of a rift fragment.
		if (!method_37908().field_9236) {
			int dust = 1 + field_5974.method_43048(3);
			for (int i = 0; i < dust; i++) {
				method_5706(ExampleMod.ASTRAL_STARDUST);
			}
			if (field_5974.method_43057() < 0.25F) {
				method_5706(ExampleMod.UNSTABLE_RIFT_FRAGMENT);
			}
		}
	}

	@Override
	protected class_3414 method_5994() {
		return class_3417.field_14812;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_15072;
	}

	@Override
	protected class_3414 method_6002() {
		return class_3417.field_14964;
	}
}
