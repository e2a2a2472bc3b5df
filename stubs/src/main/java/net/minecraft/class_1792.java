// Stand-in for Minecraft 1.21 (Item), written for this mod.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
	/** Block items by their block, so a block can name its item. */
	static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

	private final class_1793 settings;

	public class_1792(class_1793 settings) {
		this.settings = settings;
	}

	@Override public class_1792 method_8389() { return this; }

	public int method_7882() { return settings.maxCount; }
	public int method_7841() { return settings.maxDamage; }
	public class_1814 method_58413() { return settings.rarity; }
	public boolean method_24358() { return settings.fireproof; }
	public class_9285 method_57347() { return settings.attributeModifiers; }

	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1271.method_22430(user.method_5998(hand));
	}

	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		return false;
	}

	/**
	 * Always false here; Minecraft's item glints when the stack is enchanted or has a glint
	 * override component.
	 */
	public boolean method_7886(class_1799 stack) {
		return false;
	}

	public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
	}

	@Override public String toString() {
		class_2960 id = class_7923.field_41178.method_10221(this);
		return id == null ? super.toString() : id.toString();
	}

	public static class class_1793 {
		int maxCount = 64;
		int maxDamage;
		class_1814 rarity = class_1814.field_8906;
		boolean fireproof;
		class_9285 attributeModifiers = class_9285.field_49326;

		public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
		public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; this.maxCount = 1; return this; }
		public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
		public class_1793 method_24359() { this.fireproof = true; return this; }
		public class_1793 method_57348(class_9285 modifiers) { this.attributeModifiers = modifiers; return this; }
	}

	/** What a tooltip is built for; the stand-in has no further context to give. */
	public interface class_9635 {
		class_9635 field_51353 = new class_9635() {};
	}
}
