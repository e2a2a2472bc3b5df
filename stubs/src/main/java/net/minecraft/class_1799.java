// Stand-in for Minecraft 1.21 (ItemStack), written for this mod: an item, a count, a damage value and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 implements class_9322 {
	public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

	private final class_1792 item;
	private int count;
	private int damage;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1935 item) {
		this(item, 1);
	}

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.count = count;
	}

	public class_1792 method_7909() { return method_7960() ? null : item; }
	public boolean method_31574(class_1792 other) { return !method_7960() && item == other; }
	public boolean method_7960() { return item == null || count <= 0; }
	public int method_7947() { return method_7960() ? 0 : count; }
	public void method_7939(int count) { if (this != field_8037) this.count = count; }
	public void method_7934(int n) { method_7939(count - n); }
	public boolean method_7963() { return !method_7960() && item.method_7841() > 0; }
	public int method_7919() { return damage; }
	/**
	 * Only the lower bound is kept; Minecraft's stack also caps damage at the item's max damage.
	 */
	public void method_7974(int damage) { this.damage = Math.max(0, damage); }

	@SuppressWarnings("unchecked")
	@Override
	public <T> T method_57825(class_9331<? extends T> type, T fallback) {
		Object v = components.get(type);
		return v == null ? fallback : (T) v;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<? super T> type, T value) {
		if (this == field_8037) return null;
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	public boolean method_7958() { return !method_7960() && item.method_7886(this); }

	public class_1799 method_7972() {
		// Copying an empty stack gives a new empty stack here, whereas Minecraft returns the
		// shared empty stack itself.
		class_1799 copy = new class_1799(item, count);
		copy.damage = damage;
		copy.components.putAll(components);
		return copy;
	}

	@Override public String toString() { return method_7960() ? "0 air" : count + " " + item; }
}
