// Stand-in for Minecraft 1.21 (Text), written for this mod.
package net.minecraft;

public interface class_2561 extends class_5348 {
	static class_5250 method_43470(String text) {
		return new class_5250(text);
	}

	default String getString() {
		return method_10851();
	}
}
