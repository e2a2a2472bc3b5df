// Stand-in for Minecraft 1.21 (ActiveTargetGoal), written for this mod: targets the nearest living entity of a class within
// follow range; players in creative or spectator mode are never chosen.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1352 {
	protected final class_1308 mob;
	private final Class<T> targetClass;
	private final boolean checkVisibility;

	public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
		this.mob = mob;
		this.targetClass = targetClass;
		this.checkVisibility = checkVisibility;
	}

	private double range() {
		class_1324 follow = mob.method_5996(class_5134.field_23717);
		return follow == null ? 16.0 : follow.method_6194();
	}

	private boolean valid(class_1309 e) {
		if (e == mob || !e.method_5805()) return false;
		if (e instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
		return e.method_5858(mob) <= range() * range() && (!checkVisibility || mob.method_6057(e));
	}

	/**
	 * Searches on every call, where Minecraft's goal tries only at random intervals and its search
	 * box reaches just 4 blocks up and down, not the full range.
	 */
	@Override
	public boolean method_6264() {
		class_1309 best = null;
		for (T e : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(range()), this::valid)) {
			if (best == null || e.method_5858(mob) < best.method_5858(mob)) best = e;
		}
		if (best == null) return false;
		mob.method_5980(best);
		return true;
	}

	@Override
	public boolean method_6266() {
		class_1309 t = mob.method_5968();
		return t != null && targetClass.isInstance(t) && valid(t);
	}

	@Override
	public void method_6270() {
		if (!method_6266()) mob.method_5980(null);
	}
}
