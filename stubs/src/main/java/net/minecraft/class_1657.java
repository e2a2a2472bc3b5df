// Stand-in for Minecraft 1.21 (PlayerEntity), written for this mod: inventory, item cooldowns,
// attacking with the held item.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661();
	private final class_1796 itemCooldownManager = new class_1796();

	protected class_1657(class_1937 world) {
		super(class_1299.field_6097, world);
	}

	public static class_5132.class_5133 method_26956() {
		return class_1309.method_26827()
			.method_26868(class_5134.field_23721, 1.0)
			.method_26868(class_5134.field_23719, 0.1)
			.method_26867(class_5134.field_23723);
	}

	public class_1661 method_31548() { return inventory; }
	public class_1796 method_7357() { return itemCooldownManager; }
	/**
	 * Always false in this stub, so every creative check here and in the target goals passes;
	 * Minecraft reads the player's abilities.
	 */
	public boolean method_7337() { return false; }

	public void method_7353(class_2561 message, boolean overlay) {
	}

	/** Puts the stack in the inventory, or drops it at the player's feet when full. */
	public boolean method_7270(class_1799 stack) {
		// Minecraft's giveItemStack only inserts and leaves dropping to the caller; here a full
		// inventory drops the stack into the world.
		if (inventory.method_7394(stack)) return true;
		if (!method_37908().field_9236) {
			class_1542 drop = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
			method_37908().method_8649(drop);
		}
		return false;
	}

	@Override
	public class_1799 method_6118(class_1304 slot) {
		if (slot == class_1304.field_6173) return inventory.method_7391();
		return inventory.method_5438(class_1661.slotOf(slot));
	}

	@Override
	public void method_5673(class_1304 slot, class_1799 stack) {
		inventory.method_5447(slot == class_1304.field_6173 ? inventory.field_7545 : class_1661.slotOf(slot), stack);
	}

	/** Creative players are invulnerable to all but falling out of the world. */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (method_7337() && !"outOfWorld".equals(source.method_5525())) return false;
		return super.method_5643(source, amount);
	}

	/** A melee hit with what is in the main hand. */
	public void method_7324(class_1297 target) {
		class_1799 held = method_6047();
		// Minecraft also scales damage by attack cooldown and adds critical hits, enchantments and
		// knockback; none of that happens here.
		float damage = (float) method_45325(class_5134.field_23721);
		if (!held.method_7960()) damage += (float) held.method_7909().method_57347().sum(class_5134.field_23721);
		boolean hit = target.method_5643(method_48923().method_48802(this), damage);
		if (hit && target instanceof class_1309 living && !held.method_7960()) {
			held.method_7909().method_7873(held, living, this);
		}
	}

	@Override
	public void method_5773() {
		super.method_5773();
		itemCooldownManager.method_7903();
	}

	/** Players stay in the world after death; the stand-in has no respawn screen. */
	@Override
	protected void method_6108() {
		field_6213++;
	}
}
