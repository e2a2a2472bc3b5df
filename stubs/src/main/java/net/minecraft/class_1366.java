// Stand-in for Minecraft 1.21 (MeleeAttackGoal), written for this mod: chase the target and hit it when in reach.
package net.minecraft;

public class class_1366 extends class_1352 {
	protected final class_1308 mob;
	private final double speed;
	private int cooldown;

	/**
	 * pauseWhenMobIdle is ignored here; in Minecraft, when it is false, the goal stops once
	 * navigation goes idle.
	 */
	public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
		this.mob = mob;
		this.speed = speed;
	}

	@Override
	public boolean method_6264() {
		class_1309 target = mob.method_5968();
		return target != null && target.method_5805();
	}

	@Override public void method_6269() { cooldown = 0; }
	@Override public void method_6270() { mob.method_5942().method_6340(); }

	@Override
	public void method_6268() {
		class_1309 target = mob.method_5968();
		if (target == null) return;
		mob.method_5942().method_6335(target, speed);
		if (cooldown > 0) cooldown--;
		if (cooldown == 0 && mob.method_5829().method_1009(1.0, 0.0, 1.0).method_994(target.method_5829())) {
			cooldown = 20;
			mob.field_6252 = true;
			mob.method_6121(target);
		}
	}
}
