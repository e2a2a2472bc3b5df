// Stand-in for Minecraft 1.21 (MutableText), written for this mod: a literal text.
package net.minecraft;

public class class_5250 implements class_2561 {
	private final String text;

	class_5250(String text) {
		this.text = text;
	}

	@Override public String method_10851() { return text; }
	@Override public String toString() { return text; }
	@Override public boolean equals(Object o) { return o instanceof class_5250 t && t.text.equals(text); }
	@Override public int hashCode() { return text.hashCode(); }
}
