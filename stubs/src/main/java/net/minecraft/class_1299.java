// Stand-in for Minecraft 1.21 (EntityType), written for this mod: a factory, its spawn group, size and tracking range.
package net.minecraft;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
	public static final class_1299<class_1510> field_6116 = vanilla("ender_dragon", class_1510::new, class_1311.field_6302, class_4048.method_18385(16.0F, 8.0F), 10);
	public static final class_1299<class_1531> field_6131 = vanilla("armor_stand", class_1531::new, class_1311.field_17715, class_4048.method_18385(0.5F, 1.975F), 10);
	/**
	 * This type is never registered here, so toString finds no id and prints "player"; Minecraft
	 * registers it.
	 */
	public static final class_1299<class_3222> field_6097 = new class_1299<>((type, world) -> null, class_1311.field_17715, new class_4048(0.6F, 1.8F, 1.62F), 32, 2);
	public static final class_1299<class_1542> field_6052 = vanilla("item", class_1542::new, class_1311.field_17715, class_4048.method_18385(0.25F, 0.25F), 6);
	public static final class_1299<class_1303> field_6044 = vanilla("experience_orb", class_1303::new, class_1311.field_17715, class_4048.method_18385(0.5F, 0.5F), 6);
	public static final class_1299<class_1560> field_6091 = vanilla("enderman", class_1560::new, class_1311.field_6302, class_4048.method_18385(0.6F, 2.9F), 8);
	public static final class_1299<class_1680> field_6068 = vanilla("snowball", class_1680::new, class_1311.field_17715, class_4048.method_18385(0.25F, 0.25F), 4);

	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}

	private final class_4049<T> factory;
	private final class_1311 spawnGroup;
	private final class_4048 dimensions;
	private final int trackRangeChunks;
	private final int trackTickInterval;

	public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRangeChunks, int trackTickInterval) {
		this.factory = factory;
		this.spawnGroup = spawnGroup;
		this.dimensions = dimensions;
		this.trackRangeChunks = trackRangeChunks;
		this.trackTickInterval = trackTickInterval;
	}

	private static <T extends class_1297> class_1299<T> vanilla(String name, class_4049<T> factory, class_1311 group, class_4048 dims, int range) {
		// Every type made here tracks every 3 ticks, while Minecraft gives some, such as items and
		// experience orbs, a longer interval.
		return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", name), new class_1299<>(factory, group, dims, range, 3));
	}

	public T method_5883(class_1937 world) { return factory.create(this, world); }
	public class_1311 method_5891() { return spawnGroup; }
	public class_4048 method_18386() { return dimensions; }
	public int method_18387() { return trackRangeChunks; }
	public int method_18388() { return trackTickInterval; }

	@SuppressWarnings("unchecked")
	@Override public T method_31796(class_1297 entity) { return entity.method_5864() == this ? (T) entity : null; }
	@Override public Class<? extends class_1297> method_31794() { return class_1297.class; }

	@Override public String toString() {
		class_2960 id = class_7923.field_41177.method_10221(this);
		return id == null ? "player" : id.toString();
	}
}
