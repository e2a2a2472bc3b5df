// Stand-in for Minecraft 1.21 (DataTracker), written for this mod: tracked values, each registered with its default.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
	private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

	private final Map<class_2940<?>, Object> values;

	private class_2945(Map<class_2940<?>, Object> values) {
		this.values = values;
	}

	/** Ids count up per class, after those of its superclasses. */
	public static synchronized <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) {
		int id = NEXT_IDS.computeIfAbsent(owner, c -> {
			int start = 0;
			for (Class<?> s = c.getSuperclass(); s != null; s = s.getSuperclass()) {
				if (NEXT_IDS.containsKey(s)) {
					start = NEXT_IDS.get(s);
					break;
				}
			}
			return start;
		});
		NEXT_IDS.put(owner, id + 1);
		return new class_2940<>(id, handler);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> key) {
		if (!values.containsKey(key)) throw new IllegalArgumentException("Tracked data " + key.method_12713() + " was never registered");
		return (T) values.get(key);
	}

	public <T> void method_12778(class_2940<T> key, T value) {
		if (!values.containsKey(key)) throw new IllegalArgumentException("Tracked data " + key.method_12713() + " was never registered");
		// Only stores the value; the entity given to class_9222 is never told. Minecraft's tracker
		// marks a changed entry dirty and calls the entity back.
		values.put(key, value);
	}

	public static class class_9222 {
		private final Map<class_2940<?>, Object> values = new HashMap<>();

		public class_9222(Object entity) {
		}

		public <T> class_9222 method_56912(class_2940<T> key, T value) {
			if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate tracked data " + key.method_12713());
			values.put(key, value);
			return this;
		}

		public class_2945 method_56914() {
			return new class_2945(values);
		}
	}
}
