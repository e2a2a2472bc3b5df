// Stand-in for Minecraft 1.21 (TextRenderer), written for this mod: every shown character is 6
// pixels wide; formatting codes (a section sign and the character after it) take no room.
package net.minecraft;

public class class_327 {
	public static final int CHAR_WIDTH = 6;

	public int method_27525(class_5348 text) {
		String s = text.method_10851();
		int shown = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '\u00a7') i++;
			else shown++;
		}
		return shown * CHAR_WIDTH;
	}
}
