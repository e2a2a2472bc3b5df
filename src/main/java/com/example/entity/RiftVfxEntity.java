/*
 * A non-colliding, invulnerable marker entity that carries the parameters of a spell effect to
 * clients through synced tracked values. These are an effect type code, a lifetime, a radius, two
 * angles, a target point, an owner id and a seed. Server code creates it through spawn, which
 * fills every value before adding the entity to the world. On each tick, types flagged by
 * isOwnerAttached snap to their owner's position, and the server removes the entity once its age
 * reaches the duration or its attached owner is gone. Type, duration, radius, angles, target and
 * seed survive saving; the owner id does not.
 */
package com.example.entity;

import com.example.ExampleMod;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

public class RiftVfxEntity extends class_1297 {

	// ─────────────────────────────────────────────────────────
	//  VFX type constants
	// ─────────────────────────────────────────────────────────
	public static final int TYPE_ICE_SPIKE_CLUSTER = 1;
	/**
	 * Type codes are plain ints stored in VFX_TYPE and are not range-checked. Code 1 is also the
	 * default when none is set or saved.
	 */
	public static final int TYPE_CHAOS_RAY         = 2;
	public static final int TYPE_RIFT_WARP_DASH    = 3;
	public static final int TYPE_DEBRIS_VORTEX     = 4;
	public static final int TYPE_JUDGMENT_BLADES   = 5;
	// ── Meteor VFX types ─────────────────────────────────────
	public static final int TYPE_SKY_METEOR        = 6;
	public static final int TYPE_HEATSEEKING_METEOR = 7;
	public static final int TYPE_CATACLYSMIC_RUPTURE = 8;

	/**
	 * Within this class, a type code only decides whether the entity follows its owner and, for
	 * Chaos Ray, at which height.
	 */
	public static final int TYPE_ABYSSAL_SINGULARITY = 9;
	public static final int TYPE_WRATH_SLASH         = 10;
	public static final int TYPE_STARFALL_PILLAR     = 11;
	public static final int TYPE_PHANTOM_DASH        = 12;
	public static final int TYPE_VOIDFLAME_TEMPEST   = 13;
	public static final int TYPE_CELESTIAL_SATELLITES= 14;
	public static final int TYPE_RADIANCE_SURGE      = 15;
	public static final int TYPE_STARFALL_PINWHEEL   = 16;
	public static final int TYPE_VOID_DISTORTION     = 17;
	public static final int TYPE_SHADOW_PORTALS      = 18;
	public static final int TYPE_OCTAGRAM_SEAL       = 19;
	public static final int TYPE_VOIDFANG_CLEAVE     = 20;

	// ─────────────────────────────────────────────────────────
	//  Synced data trackers
	// ─────────────────────────────────────────────────────────
	private static final class_2940<Integer> VFX_TYPE   = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13327);
	/**
	 * The lifetime in ticks, compared against the entity's age on the server.
	 */
	private static final class_2940<Integer> DURATION   = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13327);
	private static final class_2940<Float>   RADIUS     = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13320);
	/**
	 * The angles are kept as synced values in degrees next to the entity's own rotation; spawn
	 * sets both to the same yaw and pitch.
	 */
	private static final class_2940<Float>   YAW_ANGLE  = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13320);
	private static final class_2940<Float>   PITCH_ANGLE= class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13320);
	// Extra payload: target position
	private static final class_2940<Float>   TARGET_X   = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13320);
	private static final class_2940<Float>   TARGET_Y   = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13320);
	private static final class_2940<Float>   TARGET_Z   = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13320);
	// Owner entity ID — used by owner-attached effects
	private static final class_2940<Integer> OWNER_ID   = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13327);
	// Extra integer seed
	private static final class_2940<Integer> EXTRA_SEED = class_2945.method_12791(
		RiftVfxEntity.class, class_2943.field_13327);

	// ─────────────────────────────────────────────────────────
	//  Entity constructor
	// ─────────────────────────────────────────────────────────
	public RiftVfxEntity(class_1299<?> type, class_1937 world) {
		super(type, world);
		// No clipping, rendering outside the camera frustum, and invulnerability keep the marker
		// from colliding, popping out of view, or being destroyed before its duration ends.
		this.field_5960   = true;
		this.field_5985 = true;
		this.method_5684(true);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		// Defaults: type 1, 40 ticks, radius 4, and owner -1, meaning not attached. These hold for
		// any value that is never set.
		builder.method_56912(VFX_TYPE,   TYPE_ICE_SPIKE_CLUSTER);
		builder.method_56912(DURATION,   40);
		builder.method_56912(RADIUS,     4.0f);
		builder.method_56912(YAW_ANGLE,  0f);
		builder.method_56912(PITCH_ANGLE,0f);
		builder.method_56912(TARGET_X,   0f);
		builder.method_56912(TARGET_Y,   0f);
		builder.method_56912(TARGET_Z,   0f);
		builder.method_56912(OWNER_ID,   -1);
		builder.method_56912(EXTRA_SEED, 0);
	}

	/**
	 * The render cutoff is fixed and does not depend on the radius or the type.
	 */
	@Override public boolean method_5640(double distance) {
		return distance < 65536.0;
	}
	@Override public boolean method_5732() { return false; }

	// ─────────────────────────────────────────────────────────
	//  Tick
	// ─────────────────────────────────────────────────────────
	/** Owner-attached VFX types follow their caster's live position via OWNER_ID. */
	private static boolean isOwnerAttached(int type) {
		// Types not listed here stay at their spawn position for their whole life.
		// Sky Meteor (6) and Heat-Seeking Meteor (7) do NOT follow the owner.
		return type == TYPE_CHAOS_RAY || type == TYPE_DEBRIS_VORTEX
			|| type == TYPE_JUDGMENT_BLADES
			|| type == TYPE_VOIDFLAME_TEMPEST || type == TYPE_CELESTIAL_SATELLITES || type == TYPE_RADIANCE_SURGE
			|| type == TYPE_SHADOW_PORTALS || type == TYPE_OCTAGRAM_SEAL;
	}

	@Override
	public void method_5773() {
		super.method_5773();

		int ownerId = getOwnerId();
		int vfxType = getVfxType();
		// The lookup runs on each tick on both sides. An owner id of -1 or a non-attached type
		// skips it, leaving the entity where it was placed.
		if (ownerId >= 0 && isOwnerAttached(vfxType)) {
			// Ids resolve in the local world, so the client finds the same owner by the id the
			// server synced.
			class_1297 owner = method_37908().method_8469(ownerId);
			if (owner != null && owner.method_5805() && !owner.method_31481()) {
				// Chaos Ray tracks eye height; other attached types track the owner's feet.
				double oy = vfxType == TYPE_CHAOS_RAY ? owner.method_23320() : owner.method_23318();
				// The position is copied outright on each tick, with no interpolation or offset.
				this.method_5814(owner.method_23317(), oy, owner.method_23321());
			} else if (!method_37908().method_8608()) {
				this.method_31472();
				return;
			}
		}

		// Expiry is server-only, and a duration of 0 or less removes the entity on its first
		// server tick, since age is never below 0.
		if (!method_37908().method_8608() && this.field_6012 >= getDuration()) {
			this.method_31472();
		}
	}

	// ─────────────────────────────────────────────────────────
	//  Data I/O
	// ─────────────────────────────────────────────────────────
	@Override
	protected void method_5749(class_2487 nbt) {
		// Type, duration and radius fall back to the tracker defaults when their key is absent.
		// The other keys rely on the tag getters returning 0 for a missing key.
		this.field_6011.method_12778(VFX_TYPE,   nbt.method_10545("VfxType")  ? nbt.method_10550("VfxType") : TYPE_ICE_SPIKE_CLUSTER);
		this.field_6011.method_12778(DURATION,   nbt.method_10545("Duration") ? nbt.method_10550("Duration") : 40);
		this.field_6011.method_12778(RADIUS,     nbt.method_10545("Radius")   ? nbt.method_10583("Radius") : 4.0f);
		this.field_6011.method_12778(YAW_ANGLE,  nbt.method_10583("YawAngle"));
		this.field_6011.method_12778(PITCH_ANGLE,nbt.method_10583("PitchAngle"));
		this.field_6011.method_12778(TARGET_X,   nbt.method_10583("Tx"));
		this.field_6011.method_12778(TARGET_Y,   nbt.method_10583("Ty"));
		this.field_6011.method_12778(TARGET_Z,   nbt.method_10583("Tz"));
		// OWNER_ID is neither read nor written here, so a reloaded entity keeps -1 and attached
		// types stay where they were saved.
		this.field_6011.method_12778(EXTRA_SEED, nbt.method_10550("ExtraSeed"));
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		// These key names must match the reader's exactly; a mismatch silently loads defaults or
		// zeros.
		nbt.method_10569("VfxType",   getVfxType());
		nbt.method_10569("Duration",  getDuration());
		nbt.method_10548("Radius",  getRadius());
		nbt.method_10548("YawAngle",  getYawAngle());
		nbt.method_10548("PitchAngle",getPitchAngle());
		nbt.method_10548("Tx",      getTargetX());
		nbt.method_10548("Ty",      getTargetY());
		nbt.method_10548("Tz",      getTargetZ());
		nbt.method_10569("ExtraSeed", getExtraSeed());
	}

	// ─────────────────────────────────────────────────────────
	//  Accessors
	// ─────────────────────────────────────────────────────────
	public int   getVfxType()     { return this.field_6011.method_12789(VFX_TYPE);    }
	/**
	 * Each getter reads the synced tracked value, so on the client it reflects what the server
	 * last set.
	 */
	public int   getDuration()    { return this.field_6011.method_12789(DURATION);     }
	public float getRadius()      { return this.field_6011.method_12789(RADIUS);       }
	public float getYawAngle()    { return this.field_6011.method_12789(YAW_ANGLE);    }
	public float getPitchAngle()  { return this.field_6011.method_12789(PITCH_ANGLE);  }
	public float getTargetX()     { return this.field_6011.method_12789(TARGET_X);     }
	public float getTargetY()     { return this.field_6011.method_12789(TARGET_Y);     }
	public float getTargetZ()     { return this.field_6011.method_12789(TARGET_Z);     }
	/** Entity ID of the owner this VFX is attached to; -1 = none. */
	public int   getOwnerId()     { return this.field_6011.method_12789(OWNER_ID);     }
	/** Per-instance integer seed. */
	public int   getExtraSeed()   { return this.field_6011.method_12789(EXTRA_SEED);   }

	/**
	 * Coordinates are stored as floats, so precision drops far from the origin: near 1,000,000
	 * blocks the step between values is 0.0625.
	 */
	public void setTargetPos(double x, double y, double z) {
		this.field_6011.method_12778(TARGET_X, (float)x);
		this.field_6011.method_12778(TARGET_Y, (float)y);
		this.field_6011.method_12778(TARGET_Z, (float)z);
	}

	/**
	 * These change only the synced angles, not the entity's own rotation.
	 */
	public void setYawAngle(float deg) { this.field_6011.method_12778(YAW_ANGLE, deg); }
	public void setPitchAngle(float deg){ this.field_6011.method_12778(PITCH_ANGLE, deg); }

	/** Convenience factory that creates, configures and spawns a VFX entity. */
	public static RiftVfxEntity spawn(class_3218 world, int vfxType, double x, double y, double z,
									  int duration, float radius, float yaw, float pitch,
									  double targetX, double targetY, double targetZ,
									  int ownerId, int extraSeed) {
		// All tracked values are set before the entity is added to the world, so the first sync to
		// clients already carries them.
		RiftVfxEntity e = new RiftVfxEntity(ExampleMod.RIFT_VFX, world);
		// Yaw and pitch go both into the entity's rotation here and into the synced angle values
		// below.
		e.method_5808(x, y, z, yaw, pitch);
		e.field_6011.method_12778(VFX_TYPE,   vfxType);
		e.field_6011.method_12778(DURATION,   duration);
		e.field_6011.method_12778(RADIUS,     radius);
		e.field_6011.method_12778(YAW_ANGLE,  yaw);
		e.field_6011.method_12778(PITCH_ANGLE,pitch);
		e.field_6011.method_12778(TARGET_X,   (float)targetX);
		e.field_6011.method_12778(TARGET_Y,   (float)targetY);
		e.field_6011.method_12778(TARGET_Z,   (float)targetZ);
		e.field_6011.method_12778(OWNER_ID,   ownerId);
		e.field_6011.method_12778(EXTRA_SEED, extraSeed);
		// Returns the spawned entity so callers can adjust it further, for example with
		// setTargetPos. An ownerId of -1 leaves it unattached.
		world.method_8649(e);
		return e;
	}
}
