// Stand-in for Minecraft 1.21 (RevengeGoal), written for this mod: targets whoever last hurt the mob.
package net.minecraft;

public class class_1399 extends class_1352 {
	private final class_1308 mob;
	private class_1309 handled;

	/**
	 * noRevengeTypes is ignored here; Minecraft's goal never takes revenge on attackers of those
	 * types.
	 */
	public class_1399(class_1308 mob, Class<?>... noRevengeTypes) {
		this.mob = mob;
	}

	@Override
	public boolean method_6264() {
		class_1309 attacker = mob.method_6065();
		return attacker != null && attacker != handled && attacker.method_5805()
			&& !(attacker instanceof class_1657 p && (p.method_7337() || p.method_7325()));
	}

	@Override
	public void method_6269() {
		handled = mob.method_6065();
		mob.method_5980(handled);
	}

	@Override
	public boolean method_6266() {
		class_1309 t = mob.method_5968();
		return t != null && t == handled && t.method_5805();
	}
}
