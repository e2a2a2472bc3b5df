// Stand-in for Minecraft 1.21 (World), written for this mod: the queries the mod makes of a
// world, over the blocks and entities its subclass stores.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
	public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
	public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_nether"));
	public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_end"));

	public final boolean field_9236;
	public class_5819 field_9229 = class_5819.method_43047();
	private final class_5321<class_1937> registryKey;
	private final class_8109 damageSources = new class_8109();

	protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
		this.registryKey = registryKey;
		this.field_9236 = isClient;
	}

	public class_5321<class_1937> method_27983() { return registryKey; }
	public boolean method_8608() { return field_9236; }
	public class_8109 method_48963() { return damageSources; }

	public abstract MinecraftServer method_8503();
	public abstract long method_8510();
	public abstract long method_8532();
	public abstract class_2338 method_43126();
	public abstract int getBottomY();
	public abstract int getTopYInclusive();
	@Override public abstract class_2680 method_8320(class_2338 pos);
	public abstract boolean method_8652(class_2338 pos, class_2680 state, int flags);
	public abstract boolean method_8649(class_1297 entity);
	public abstract Iterable<? extends class_1297> entities();
	public abstract List<? extends class_1657> method_18456();

	public abstract void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch);

	public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
	}

	public class_1297 method_8469(int id) {
		for (class_1297 e : entities()) if (e.method_5628() == id) return e;
		return null;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : entities()) {
			if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box)) {
				T t = type.cast(e);
				if (predicate.test(t)) out.add(t);
			}
		}
		return out;
	}

	public class_1657 method_18460(class_1297 entity, double maxDistance) {
		class_1657 best = null;
		double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
		for (class_1657 p : method_18456()) {
			if (p.method_7325() || !p.method_5805()) continue;
			double d = p.method_5858(entity);
			if (d < bestSq) {
				bestSq = d;
				best = p;
			}
		}
		return best;
	}

	/** The height just above the highest non-air block of the column. */
	public int method_8624(class_2902.class_2903 type, int x, int z) {
		for (int y = getTopYInclusive(); y >= getBottomY(); y--) {
			if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
		}
		return getBottomY();
	}

	/** Each block position the given box reaches into, within the world's height. */
	public void forEachBlock(class_238 area, Consumer<class_2338> action) {
		int y0 = Math.max(getBottomY(), class_3532.method_15357(area.field_1322));
		int y1 = Math.min(getTopYInclusive(), class_3532.method_15357(area.field_1325));
		for (int x = class_3532.method_15357(area.field_1323); x <= class_3532.method_15357(area.field_1320); x++) {
			for (int z = class_3532.method_15357(area.field_1321); z <= class_3532.method_15357(area.field_1324); z++) {
				for (int y = y0; y <= y1; y++) action.accept(new class_2338(x, y, z));
			}
		}
	}

	/** Collision boxes of the blocks that reach into the given box. */
	public List<class_238> blockBoxes(class_238 area) {
		List<class_238> boxes = new ArrayList<>();
		forEachBlock(area, pos -> {
			class_238 b = method_8320(pos).method_26220(this, pos).at(pos);
			if (b != null) boxes.add(b);
		});
		return boxes;
	}

	/**
	 * Only block boxes are tested here, and the entity argument is unused. Minecraft also counts
	 * colliding entities and the world border.
	 */
	public boolean method_8587(class_1297 entity, class_238 box) {
		for (class_238 b : blockBoxes(box)) if (b.method_994(box)) return false;
		return true;
	}

	/** Walks the blocks along the segment and stops at the first with a shape. */
	public class_3965 method_17742(class_3959 context) {
		class_243 from = context.method_17750();
		class_243 to = context.method_17747();
		class_243 d = to.method_1020(from);
		int x = class_3532.method_15357(from.field_1352), y = class_3532.method_15357(from.field_1351), z = class_3532.method_15357(from.field_1350);
		int sx = (int) Math.signum(d.field_1352), sy = (int) Math.signum(d.field_1351), sz = (int) Math.signum(d.field_1350);
		double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.field_1352);
		double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.field_1351);
		double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.field_1350);
		double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.field_1352 : from.field_1352 - x);
		double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.field_1351 : from.field_1351 - y);
		double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.field_1350 : from.field_1350 - z);
		double t = 0.0;
		class_2350 side = class_2350.field_11036;
		while (t <= 1.0) {
			class_2338 pos = new class_2338(x, y, z);
			if (!method_8320(pos).method_26220(this, pos).method_1110()) {
				return new class_3965(from.method_1019(d.method_1021(t)), side, pos, false);
			}
			if (tx <= ty && tx <= tz) {
				t = tx; tx += tdx; x += sx; side = sx > 0 ? class_2350.field_11039 : class_2350.field_11034;
			} else if (ty <= tz) {
				t = ty; ty += tdy; y += sy; side = sy > 0 ? class_2350.field_11033 : class_2350.field_11036;
			} else {
				t = tz; tz += tdz; z += sz; side = sz > 0 ? class_2350.field_11043 : class_2350.field_11035;
			}
		}
		return class_3965.method_17778(to, side, class_2338.method_49638(to));
	}
}
