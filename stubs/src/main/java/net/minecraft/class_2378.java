// Stand-in for Minecraft 1.21 (Registry), written for this mod: an id-to-value map that refuses duplicate ids.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final String name;
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> idOf = new java.util.IdentityHashMap<>();
	private final Map<class_2960, class_6880.class_6883<T>> references = new LinkedHashMap<>();

	public class_2378(String name) {
		this.name = name;
	}

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		registry.add(id, value);
		return value;
	}

	public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
		return registry.add(id, value);
	}

	private synchronized class_6880.class_6883<T> add(class_2960 id, T value) {
		// Only ids are checked here. Minecraft's registry also refuses a value added twice and any
		// add once it is frozen.
		if (byId.containsKey(id)) throw new IllegalStateException("Duplicate " + name + " id: " + id);
		byId.put(id, value);
		idOf.put(value, id);
		class_6880.class_6883<T> ref = new class_6880.class_6883<>(id, value);
		references.put(id, ref);
		return ref;
	}

	public T method_10223(class_2960 id) { return byId.get(id); }
	public class_2960 method_10221(T value) { return idOf.get(value); }
	public class_6880.class_6883<T> method_47983(class_2960 id) { return references.get(id); }
	public Collection<class_2960> method_10235() { return byId.keySet(); }
}
