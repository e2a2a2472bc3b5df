// Stand-in for Minecraft 1.21 (NbtCompound), written for this mod: typed values by key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public boolean method_10545(String key) { return values.containsKey(key); }

	public void method_10569(String key, int v) { values.put(key, v); }
	public void method_10544(String key, long v) { values.put(key, v); }
	public void method_10548(String key, float v) { values.put(key, v); }
	public void method_10549(String key, double v) { values.put(key, v); }
	public void method_10556(String key, boolean v) { values.put(key, v); }
	public void method_10582(String key, String v) { values.put(key, v); }
	public void method_10566(String key, class_2487 v) { values.put(key, v); }

	private Number number(String key) {
		Object v = values.get(key);
		if (v instanceof Boolean b) return b ? 1 : 0;
		return v instanceof Number n ? n : 0;
	}

	public int method_10550(String key) { return number(key).intValue(); }
	public long method_10537(String key) { return number(key).longValue(); }
	public float method_10583(String key) { return number(key).floatValue(); }
	public double method_10574(String key) { return number(key).doubleValue(); }
	public boolean method_10577(String key) { return number(key).intValue() != 0; }
	public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
	public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

	public class_2487 method_10553() {
		class_2487 copy = new class_2487();
		values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.method_10553() : v));
		return copy;
	}

	@Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }
	@Override public int hashCode() { return values.hashCode(); }
	/**
	 * Prints the map in Java's {key=value} form, not as Minecraft's SNBT text.
	 */
	@Override public String toString() { return values.toString(); }
}
