// Stand-in for Minecraft 1.21 (RegistryEntry), written for this mod.
package net.minecraft;

public interface class_6880<T> {
	T comp_349();

	/** A registered entry: its value and the id it was registered under. */
	final class class_6883<T> implements class_6880<T> {
		private final class_2960 id;
		private final T value;

		public class_6883(class_2960 id, T value) {
			this.id = id;
			this.value = value;
		}

		@Override public T comp_349() { return value; }
		public class_2960 method_40237() { return id; }
		@Override public String toString() { return "Reference{" + id + "}"; }
	}
}
