// Stand-in for Minecraft 1.21 (MobEntity), written for this mod: goals, target, navigation.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
	protected final class_1355 field_6201 = new class_1355();
	protected final class_1355 field_6185 = new class_1355();
	protected int field_6194;
	private final class_1408 navigation = new class_1408(this);
	private class_1309 target;
	private boolean aiDisabled;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
		if (world != null && !world.field_9236) this.method_5959();
	}

	public static class_5132.class_5133 method_26828() {
		return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
	}

	protected void method_5959() {
	}

	public class_1309 method_5968() { return target; }
	public void method_5980(class_1309 target) { this.target = target; }
	public class_1408 method_5942() { return navigation; }
	public boolean method_5987() { return aiDisabled; }
	public void method_5977(boolean disabled) { this.aiDisabled = disabled; }

	protected class_3414 method_5994() { return null; }

	@Override protected int method_6110() { return field_6194; }

	@Override
	public void method_5773() {
		if (!method_37908().field_9236 && !aiDisabled && method_5805()) {
			field_6185.method_6275();
			field_6201.method_6275();
			navigation.method_6360();
		}
		super.method_5773();
	}

	@Override
	public boolean method_6121(class_1297 target) {
		// Only the attack damage attribute is dealt here; Minecraft also adds enchantment damage,
		// knockback and fire aspect.
		float amount = (float) method_45325(class_5134.field_23721);
		return target.method_5643(method_48923().method_48812(this), amount);
	}
}
