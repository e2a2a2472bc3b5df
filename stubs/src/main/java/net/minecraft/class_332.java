// Stand-in for Minecraft 1.21 (DrawContext), written for this mod: a screen of a fixed scaled size
// that records every fill and every line of text drawn on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public record Fill(int x1, int y1, int x2, int y2, int color) {}
	public record Text(String text, int x, int y, int color) {}

	public final List<Fill> fills = new ArrayList<>();
	public final List<Text> texts = new ArrayList<>();
	private final int width;
	private final int height;

	public class_332(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int method_51421() { return width; }
	public int method_51443() { return height; }

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		fills.add(new Fill(x1, y1, x2, y2, color));
	}

	public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
		texts.add(new Text(text.method_10851(), x, y, color));
		return x + renderer.method_27525(text) + 1;
	}
}
