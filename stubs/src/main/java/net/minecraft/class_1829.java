// Stand-in for Minecraft 1.21 (SwordItem), written for this mod.
package net.minecraft;

import java.util.List;

public class class_1829 extends class_1792 {
	private final class_1832 material;

	public class_1829(class_1832 material, class_1793 settings) {
		super(settings.method_7895(settings.maxDamage > 0 ? settings.maxDamage : material.method_8025()));
		this.material = material;
	}

	public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) {
		return new class_9285(List.of(
			new class_9285.Entry(class_5134.field_23721, new class_1322(class_2960.method_60655("minecraft", "base_attack_damage"), baseAttackDamage + material.method_8028(), class_1322.class_1323.field_6328)),
			new class_9285.Entry(class_5134.field_23723, new class_1322(class_2960.method_60655("minecraft", "base_attack_speed"), attackSpeed, class_1322.class_1323.field_6328))));
	}

	/** A hit wears the sword by one point. */
	@Override
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		// The stack never breaks here and enchantments are not consulted; Minecraft's damage call
		// does both.
		if (stack.method_7963()) stack.method_7974(stack.method_7919() + 1);
		return true;
	}
}
