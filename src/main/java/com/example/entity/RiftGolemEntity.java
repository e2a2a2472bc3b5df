/*
 * A heavy melee mob whose hits knock targets back. When its target stays close, it stops to charge
 * a ground slam that hurts and launches nearby players. The slam is a two-phase state held in two
 * counters: slamCooldown gates when a windup may begin, and slamWindup counts the 24-tick charge.
 * During the charge the mob stands still and draws a particle ring, and performRiftSlam fires on
 * the tick the count reaches zero. All of this runs on the server; the client half of the tick
 * only emits rune particles.
 */
package com.example.entity;

import com.example.ExampleMod;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class RiftGolemEntity extends class_1588 {
	/**
	 * Counts down only while a live target is within slam range and no windup is running, so the
	 * first slam can come after 80 such ticks.
	 */
	private int slamCooldown = 80;
	/**
	 * A nonzero value means a slam is charging. It starts at 24, and the tick returns early while
	 * it is positive.
	 */
	private int slamWindup = 0;

	public RiftGolemEntity(class_1299<? extends class_1588> type, class_1937 world) {
		super(type, world);
		// Grants 60 experience.
		this.field_6194 = 60;
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
			.method_26868(class_5134.field_23716, 120.0)
			.method_26868(class_5134.field_23719, 0.24)
			.method_26868(class_5134.field_23721, 14.0)
			.method_26868(class_5134.field_23718, 0.9)
			.method_26868(class_5134.field_23717, 36.0)
			.method_26868(class_5134.field_23724, 12.0);
	}

	@Override
	protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(2, new class_1366(this, 1.0D, false));
		this.field_6201.method_6277(6, new class_1394(this, 0.7D));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 20.0F));
		this.field_6201.method_6277(8, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	@Override
	public boolean method_6121(class_1297 target) {
		boolean hit = super.method_6121(target);
		// Knockback applies only when the base attack landed, and only to living targets.
		if (hit && target instanceof class_1309 living) {
			// The direction is the normalized 3D offset scaled to 0.8, but only its x and z are
			// used, with a fixed 0.45 lift. A target far above or below this mob therefore gets
			// less horizontal push.
			class_243 push = living.method_19538().method_1020(this.method_19538()).method_1029().method_1021(0.8D);
			living.method_5762(push.field_1352, 0.45D, push.field_1350);
			// Marks the velocity as changed so the new push is sent to clients.
			living.field_6037 = true;
			if (this.method_37908() instanceof class_3218 serverWorld) {
				serverWorld.method_14199(ExampleMod.COSMIC_SHARD, living.method_23317(), living.method_23318() + 1.0D, living.method_23321(), 10, 0.3D, 0.4D, 0.3D, 0.12D);
			}
		}
		return hit;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (this.method_37908().field_9236) {
			if (this.field_6012 % 5 == 0) {
				this.method_37908().method_8406(ExampleMod.VOID_RUNE,
					this.method_23317() + (this.field_5974.method_43058() - 0.5D) * 1.2D,
					this.method_23318() + 1.3D + (this.field_5974.method_43058() - 0.5D) * 0.8D,
					this.method_23321() + (this.field_5974.method_43058() - 0.5D) * 1.2D,
					0.0D, 0.02D, 0.0D);
			}
			return;
		}

		class_3218 serverWorld = (class_3218) this.method_37908();
		class_1309 target = this.method_5968();

		if (this.slamWindup > 0) {
			this.slamWindup--;
			// Horizontal velocity is cleared on every windup tick while vertical velocity is kept,
			// so the mob stays rooted but can still fall.
			this.method_18800(0.0D, this.method_18798().field_1351, 0.0D);
			// Shrinking ring of particles during the windup
			if (this.slamWindup % 4 == 0) {
				// slamWindup has already been decremented, so rings appear at 20, 16, 12, 8, 4 and
				// 0. The radius r runs 0.92, 1.83, 2.75, 3.67, 4.58, then 5.5 blocks, ending just
				// inside the slam's 5.8-block reach.
				double r = 5.5D * (1.0D - this.slamWindup / 24.0D);
				for (int i = 0; i < 16; i++) {
					// Sixteen points spaced 22.5 degrees apart.
					double ang = i * Math.PI * 2.0D / 16.0D;
					serverWorld.method_14199(ExampleMod.VOID_RIFT,
						this.method_23317() + Math.cos(ang) * r, this.method_23318() + 0.15D,
						this.method_23321() + Math.sin(ang) * r, 1, 0.0D, 0.0D, 0.0D, 0.0D);
				}
			}
			if (this.slamWindup == 0) {
				// The slam fires even if the target died or left during the charge. The early
				// return keeps slamCooldown frozen for the whole windup.
				this.performRiftSlam(serverWorld);
			}
			return;
		}

		// Order matters here: the cooldown decrements only after a target exists, is alive, and is
		// within a squared distance of 42 (about 6.5 blocks). On trigger, the next cooldown is 110
		// to 149 ticks.
		if (target != null && target.method_5805() && this.method_5858(target) < 42.0D && --this.slamCooldown <= 0) {
			this.slamCooldown = 110 + this.field_5974.method_43048(40);
			this.slamWindup = 24;
			serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_23116, class_3419.field_15251, 1.5F, 0.6F);
		}
	}

	private void performRiftSlam(class_3218 serverWorld) {
		serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14649, class_3419.field_15251, 2.0F, 0.5F);
		serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38830, class_3419.field_15251, 1.0F, 0.7F);
		serverWorld.method_14199(ExampleMod.ASTRAL_BLAST, this.method_23317(), this.method_23318() + 0.4D, this.method_23321(), 18, 1.8D, 0.3D, 1.8D, 0.08D);
		serverWorld.method_14199(ExampleMod.SPELL_CIRCLE, this.method_23317(), this.method_23318() + 0.12D, this.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
		serverWorld.method_14199(class_2398.field_11236, this.method_23317(), this.method_23318() + 0.5D, this.method_23321(), 6, 1.5D, 0.3D, 1.5D, 0.05D);
		// Grows the hitbox by 5.8 blocks on each horizontal side and 2.5 blocks up and down.
		class_238 area = this.method_5829().method_1009(5.8D, 2.5D, 5.8D);
		// Only players are hit, and creative or spectator players are skipped. Damage comes first,
		// then a push of scale 1.1 with a 0.55 lift, flagged so clients receive it.
		for (class_1657 player : serverWorld.method_8390(class_1657.class, area, class_1309::method_5805)) {
			if (!player.method_7337() && !player.method_7325()) {
				player.method_5643(serverWorld.method_48963().method_48812(this), 11.0F);
				class_243 knock = player.method_19538().method_1020(this.method_19538()).method_1029().method_1021(1.1D);
				player.method_5762(knock.field_1352, 0.55D, knock.field_1350);
				player.field_6037 = true;
			}
		}
	}

	@Override
	protected void method_16077(class_1282 source, boolean causedByPlayer) {
		super.method_16077(source, causedByPlayer);
		if (!this.method_37908().field_9236) {
			// Server-only drops: 1 to 2 fragments and 2 to 4 stardust.
			int frags = 1 + this.field_5974.method_43048(2);
			for (int i = 0; i < frags; i++) {
				this.method_5706(ExampleMod.UNSTABLE_RIFT_FRAGMENT);
			}
			int dust = 2 + this.field_5974.method_43048(3);
			for (int i = 0; i < dust; i++) {
				this.method_5706(ExampleMod.ASTRAL_STARDUST);
			}
		}
	}

	@Override
	protected class_3414 method_5994() {
		return class_3417.field_15233;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_14959;
	}

	@Override
	protected class_3414 method_6002() {
		return class_3417.field_15055;
	}
}
