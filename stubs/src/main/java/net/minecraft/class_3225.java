// Stand-in for Minecraft 1.21 (ServerPlayerInteractionManager), written for this mod: item use
// and block use, called as the game calls them when a player right-clicks.
package net.minecraft;

public class class_3225 {
	public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
		// There is no spectator check here; Minecraft's interaction manager returns PASS for a
		// spectator before it looks at cooldowns.
		if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
		class_1271<class_1799> result = stack.method_7909().method_7836(world, player, hand);
		class_1799 after = result.method_5466();
		if (after != stack || after.method_7960()) player.method_6122(hand, after.method_7960() ? class_1799.field_8037 : after);
		return result.method_5467();
	}

	public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
		class_2680 state = world.method_8320(hit.method_17777());
		if (!stack.method_7960()) {
			class_9062 r = state.method_55780(stack, world, player, hand, hit);
			if (r != class_9062.field_47731) return r == class_9062.field_47733 ? class_1269.field_5814 : class_1269.field_5812;
			if (hand != class_1268.field_5808) return class_1269.field_5811;
		}
		return state.method_55781(world, player, hit);
	}
}
