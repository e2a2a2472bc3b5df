// Stand-in for Minecraft 1.21 (ItemGroup), written for this mod: a creative tab's entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1761 {
	private final List<class_1799> entries = new ArrayList<>();

	public List<class_1799> method_47313() { return entries; }

	public interface class_7704 {
		void method_45420(class_1799 stack);

		default void method_45421(class_1935 item) {
			method_45420(new class_1799(item));
		}
	}
}
