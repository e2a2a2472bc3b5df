// Stand-in for Minecraft 1.21 (Entity), written for this mod: position, motion with block
// collision and the blocks it is in (portals), rotation, tracked data, tags, names, fire and saving.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_1275 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final class_1299<?> type;
	private class_1937 world;
	private final int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	protected final class_5819 field_5974 = class_5819.method_43047();
	protected final class_2945 field_6011;

	public int field_6012;
	public boolean field_5960;
	public boolean field_5985;
	public float field_6017;
	public boolean field_6037;
	public double field_6014;
	public double field_6036;
	public double field_5969;
	public float field_5982;
	public float field_6004;

	private double x;
	private double y;
	private double z;
	private class_243 velocity = class_243.field_1353;
	private float yaw;
	private float pitch;
	private boolean onGround;
	private boolean removed;
	private boolean invulnerable;
	private boolean invisible;
	private boolean noGravity;
	private boolean silent;
	private boolean sneaking;
	private boolean sprinting;
	private class_2561 customName;
	private boolean customNameVisible;
	private int fireTicks;
	private final Set<String> commandTags = new HashSet<>();
	/** Where a portal this entity is in sends it, once its move is over. */
	class_5454 portalTarget;

	protected class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		this.method_5693(builder);
		this.field_6011 = builder.method_56914();
	}

	protected abstract void method_5693(class_2945.class_9222 builder);
	protected abstract void method_5749(class_2487 nbt);
	protected abstract void method_5652(class_2487 nbt);

	public class_1299<?> method_5864() { return type; }
	public class_1937 method_37908() { return world; }
	void setWorld(class_1937 world) { this.world = world; }
	public MinecraftServer method_5682() { return world.method_8503(); }
	public class_8109 method_48923() { return world.method_48963(); }
	public int method_5628() { return id; }
	public UUID method_5667() { return uuid; }
	public class_5819 method_59922() { return field_5974; }
	public class_2945 method_5841() { return field_6011; }

	// ── position and rotation ──
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_243 method_19538() { return new class_243(x, y, z); }
	public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
	public float method_36454() { return yaw; }
	public float method_36455() { return pitch; }
	public void method_36456(float yaw) { this.yaw = yaw; }
	public void method_36457(float pitch) { this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_5814(x, y, z);
		field_6014 = x;
		field_6036 = y;
		field_5969 = z;
		method_36456(yaw);
		method_36457(pitch);
		field_5982 = yaw;
		field_6004 = pitch;
	}

	public void method_5859(double x, double y, double z) {
		method_5808(x, y, z, yaw, pitch);
	}

	public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
		if (target == world) {
			method_5808(x, y, z, yaw, pitch);
			return true;
		}
		return method_5731(new class_5454(target, new class_243(x, y, z), velocity, yaw, pitch)) != null;
	}

	/** Moves this entity to the target's world and place. */
	public class_1297 method_5731(class_5454 target) {
		class_3218 to = target.comp_2820();
		// Across worlds the same object is moved here and returned. Minecraft instead spawns a
		// copy in the target world, removes this one and returns the copy.
		if (to != world) {
			if (world instanceof class_3218 from) from.removeEntity(this);
			world = to;
			method_5808(target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
			to.method_8649(this);
		} else {
			method_5808(target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
		}
		return this;
	}

	public class_243 method_5720() {
		float f = pitch * ((float) Math.PI / 180F);
		float g = -yaw * ((float) Math.PI / 180F);
		float h = (float) Math.cos(g);
		float i = (float) Math.sin(g);
		float j = (float) Math.cos(f);
		float k = (float) Math.sin(f);
		return new class_243(i * j, -k, h * j);
	}

	/** The block this entity looks at, within the given distance of its eyes. */
	public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
		// tickDelta is ignored here, so the ray starts at the current eyes and rotation. Minecraft
		// interpolates them between the last tick and the current one.
		class_243 eye = method_33571();
		class_243 end = eye.method_1019(method_5720().method_1021(maxDistance));
		return world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17559,
			includeFluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
	}

	// ── size ──
	public float method_17681() { return type.method_18386().width(); }
	public float method_17682() { return type.method_18386().height(); }
	public float method_5751() { return type.method_18386().eyeHeight(); }
	public double method_23320() { return y + method_5751(); }
	public class_243 method_33571() { return new class_243(x, method_23320(), z); }

	public class_238 method_5829() {
		double w = method_17681() / 2.0;
		return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
	}

	public double method_5649(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
	public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

	// ── motion ──
	public class_243 method_18798() { return velocity; }
	public void method_18799(class_243 velocity) { this.velocity = velocity; }
	public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }
	public void method_5762(double x, double y, double z) { this.velocity = velocity.method_1031(x, y, z); }
	public boolean method_24828() { return onGround; }
	public void method_24830(boolean onGround) { this.onGround = onGround; }
	public boolean method_5740() { return noGravity; }
	public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

	/** Moves by the given offset, stopped by the collision boxes of stored blocks. */
	public void method_5784(class_243 movement) {
		if (field_5960) {
			method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
			return;
		}
		class_238 box = method_5829();
		List<class_238> blocks = world.blockBoxes(box.method_1009(Math.abs(movement.field_1352), Math.abs(movement.field_1351), Math.abs(movement.field_1350)).method_1014(1.0));
		double dy = movement.field_1351;
		for (class_238 b : blocks) dy = clipY(b, box, dy);
		box = box.method_989(0, dy, 0);
		double dx = movement.field_1352;
		for (class_238 b : blocks) dx = clipX(b, box, dx);
		box = box.method_989(dx, 0, 0);
		double dz = movement.field_1350;
		for (class_238 b : blocks) dz = clipZ(b, box, dz);
		method_5814(x + dx, y + dy, z + dz);
		boolean landed = dy != movement.field_1351 && movement.field_1351 < 0;
		onGround = landed;
		if (dx != movement.field_1352) velocity = new class_243(0, velocity.field_1351, velocity.field_1350);
		if (dz != movement.field_1350) velocity = new class_243(velocity.field_1352, velocity.field_1351, 0);
		if (dy != movement.field_1351) velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
		if (landed) {
			if (field_6017 > 0) method_5747(field_6017, 1.0F, method_48923().method_48827());
			field_6017 = 0;
		} else if (dy < 0) {
			field_6017 -= (float) dy;
		}
		touchBlocks();
	}

	/** Each block this entity's box is in is told so; a portal among them then sends it on, once. */
	private void touchBlocks() {
		world.forEachBlock(method_5829().method_1014(-1.0E-7), pos -> {
			class_2680 state = world.method_8320(pos);
			state.method_26204().onEntityInside(state, world, pos, this);
		});
		// The target is used right after the move here, while Minecraft uses a portal in a later
		// tick and only after any portal delay.
		if (portalTarget != null) {
			class_5454 target = portalTarget;
			portalTarget = null;
			method_5731(target);
		}
	}

	private static double clipY(class_238 b, class_238 box, double d) {
		if (box.field_1320 <= b.field_1323 || box.field_1323 >= b.field_1320 || box.field_1324 <= b.field_1321 || box.field_1321 >= b.field_1324) return d;
		if (d > 0 && box.field_1325 <= b.field_1322) return Math.min(d, b.field_1322 - box.field_1325);
		if (d < 0 && box.field_1322 >= b.field_1325) return Math.max(d, b.field_1325 - box.field_1322);
		return d;
	}

	private static double clipX(class_238 b, class_238 box, double d) {
		if (box.field_1325 <= b.field_1322 || box.field_1322 >= b.field_1325 || box.field_1324 <= b.field_1321 || box.field_1321 >= b.field_1324) return d;
		if (d > 0 && box.field_1320 <= b.field_1323) return Math.min(d, b.field_1323 - box.field_1320);
		if (d < 0 && box.field_1323 >= b.field_1320) return Math.max(d, b.field_1320 - box.field_1323);
		return d;
	}

	private static double clipZ(class_238 b, class_238 box, double d) {
		if (box.field_1325 <= b.field_1322 || box.field_1322 >= b.field_1325 || box.field_1320 <= b.field_1323 || box.field_1323 >= b.field_1320) return d;
		if (d > 0 && box.field_1324 <= b.field_1321) return Math.min(d, b.field_1321 - box.field_1324);
		if (d < 0 && box.field_1321 >= b.field_1324) return Math.max(d, b.field_1324 - box.field_1321);
		return d;
	}

	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
		return false;
	}

	// ── lifecycle ──
	/** One tick of this entity; the world counts its age first. */
	public void method_5773() {
		method_5670();
	}

	public void method_5670() {
		field_6014 = x;
		field_6036 = y;
		field_5969 = z;
		field_5982 = yaw;
		field_6004 = pitch;
		if (fireTicks > 0) {
			if (fireTicks % 20 == 0 && !world.field_9236) method_5643(method_48923().method_48817(), 1.0F);
			fireTicks--;
		}
		if (y < world.getBottomY() - 64) method_5768();
	}

	/** Falling out of the world. */
	protected void method_5768() {
		method_31472();
	}

	public void method_31472() { removed = true; }
	public boolean method_31481() { return removed; }
	public boolean method_5805() { return !removed; }

	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	public boolean method_5655() { return invulnerable; }
	public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
	public boolean method_5732() { return true; }
	public boolean method_5767() { return invisible; }
	public void method_5648(boolean invisible) { this.invisible = invisible; }
	public boolean method_5701() { return silent; }
	public void method_5803(boolean silent) { this.silent = silent; }
	public boolean method_5715() { return sneaking; }
	public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
	public boolean method_5624() { return sprinting; }
	public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
	public boolean method_7325() { return false; }

	@Override public class_2561 method_5797() { return customName; }
	public void method_5665(class_2561 name) { this.customName = name; }
	public boolean method_5807() { return customNameVisible; }
	public void method_5880(boolean visible) { this.customNameVisible = visible; }

	public Set<String> method_5752() { return commandTags; }
	public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

	public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20.0F)); }
	public int method_20802() { return fireTicks; }
	public boolean method_5809() { return fireTicks > 0; }

	public boolean method_5640(double distance) {
		// Minecraft scales the box's average side length by 64. This uses twice the
		// center-to-corner distance, the full diagonal, so a 0.6 by 1.8 box renders out to about
		// 127 blocks instead of 64.
		double size = method_5829().method_1005().method_1020(new class_243(method_5829().field_1323, method_5829().field_1322, method_5829().field_1321)).method_1033() * 2.0 * 64.0;
		return distance < size * size;
	}

	public void method_5837(class_3222 player) {
	}

	public void method_5742(class_3222 player) {
	}

	/** Drops one of the item where this entity stands. */
	public class_1542 method_5706(class_1935 item) {
		// Unlike Minecraft, an empty stack is still dropped here, and the item gets no pickup
		// delay.
		if (world.field_9236) return null;
		class_1542 drop = new class_1542(world, x, y, z, new class_1799(item));
		world.method_8649(drop);
		return drop;
	}

	// ── saving ──
	public class_2487 method_5647(class_2487 nbt) {
		// Minecraft saves Pos, Motion and Rotation as lists, the UUID as an int array and Tags as
		// a list. This flat layout, with a string UUID and newline-joined tags, does not match it.
		nbt.method_10549("PosX", x);
		nbt.method_10549("PosY", y);
		nbt.method_10549("PosZ", z);
		nbt.method_10549("MotionX", velocity.field_1352);
		nbt.method_10549("MotionY", velocity.field_1351);
		nbt.method_10549("MotionZ", velocity.field_1350);
		nbt.method_10548("Yaw", yaw);
		nbt.method_10548("Pitch", pitch);
		nbt.method_10548("FallDistance", field_6017);
		nbt.method_10569("Fire", fireTicks);
		nbt.method_10556("OnGround", onGround);
		nbt.method_10556("Invulnerable", invulnerable);
		nbt.method_10556("NoGravity", noGravity);
		nbt.method_10556("Silent", silent);
		nbt.method_10582("UUID", uuid.toString());
		if (customName != null) nbt.method_10582("CustomName", customName.method_10851());
		nbt.method_10556("CustomNameVisible", customNameVisible);
		nbt.method_10582("Tags", String.join("\n", commandTags));
		method_5652(nbt);
		return nbt;
	}

	public void method_5651(class_2487 nbt) {
		method_5808(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
		method_18800(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
		field_6017 = nbt.method_10583("FallDistance");
		fireTicks = nbt.method_10550("Fire");
		onGround = nbt.method_10577("OnGround");
		invulnerable = nbt.method_10577("Invulnerable");
		noGravity = nbt.method_10577("NoGravity");
		silent = nbt.method_10577("Silent");
		if (nbt.method_10545("UUID")) uuid = UUID.fromString(nbt.method_10558("UUID"));
		if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
		customNameVisible = nbt.method_10577("CustomNameVisible");
		commandTags.clear();
		for (String tag : nbt.method_10558("Tags").split("\n")) if (!tag.isEmpty()) commandTags.add(tag);
		method_5749(nbt);
	}

	@Override public String toString() {
		return getClass().getSimpleName() + "[" + id + " @ " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
	}
}
