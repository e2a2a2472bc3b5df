// Stand-in for Minecraft 1.21 (LivingEntity), written for this mod: health, attributes, status
// effects, equipment, damage and the death path, walking motion with gravity.
package net.minecraft;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
	private final Map<class_6880<class_1320>, class_1324> attributes;
	private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private float health;
	private boolean dead;
	public int field_6213;
	private class_1309 attacker;
	private int lastAttackedTime;

	public float field_6283;
	public float field_6220;
	public float field_6241;
	public float field_6259;
	public int field_6235;
	public boolean field_6252;
	public final class_8080 field_42108 = new class_8080();

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		this.attributes = class_5135.method_26873(type).create();
		this.health = method_6063();
	}

	public static class_5132.class_5133 method_26827() {
		return class_5132.method_26861()
			.method_26867(class_5134.field_23716)
			.method_26867(class_5134.field_23718)
			.method_26868(class_5134.field_23719, 0.7)
			.method_26867(class_5134.field_23724)
			.method_26867(class_5134.field_47760);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	@Override
	public void method_5652(class_2487 nbt) {
		nbt.method_10548("Health", health);
		nbt.method_10569("DeathTime", field_6213);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
		field_6213 = nbt.method_10550("DeathTime");
	}

	// ── attributes and health ──
	public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

	public double method_45325(class_6880<class_1320> attribute) {
		class_1324 instance = attributes.get(attribute);
		if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
		return instance.method_6194();
	}

	public float method_6063() { return (float) method_45325(class_5134.field_23716); }
	public float method_6032() { return health; }
	public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
	public boolean method_29504() { return health <= 0.0F; }
	@Override public boolean method_5805() { return !method_31481() && health > 0.0F; }

	// ── status effects ──
	public boolean method_6092(class_1293 effect) {
		class_1293 old = effects.get(effect.method_5579());
		// A weaker but longer effect is dropped here. Minecraft keeps it hidden under the stronger
		// one and restores it when that one ends.
		if (old != null && old.method_5578() > effect.method_5578()) return false;
		if (old != null && old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584()) return false;
		effects.put(effect.method_5579(), effect);
		return true;
	}

	public boolean method_6059(class_6880<class_1291> type) { return effects.containsKey(type); }
	public class_1293 method_6112(class_6880<class_1291> type) { return effects.get(type); }
	public java.util.Collection<class_1293> method_6026() { return effects.values(); }

	public boolean method_6012() {
		boolean any = !effects.isEmpty();
		effects.clear();
		return any;
	}

	// ── equipment ──
	public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
	public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
	public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
	public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
	public class_1306 method_6068() { return class_1306.field_6183; }

	public class_1799 method_5998(class_1268 hand) {
		return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
	}

	// ── damage and death ──
	public class_1309 method_6065() { return attacker; }

	public void method_6015(class_1309 attacker) {
		this.attacker = attacker;
		this.lastAttackedTime = field_6012;
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (method_37908().field_9236 || method_29504()) return false;
		if (method_5655() && !"outOfWorld".equals(source.method_5525())) return false;
		class_1293 resistance = effects.get(class_1294.field_5907);
		if (resistance != null) amount = Math.max(0.0F, amount * (1.0F - 0.2F * (resistance.method_5578() + 1)));
		if (source.method_5529() instanceof class_1309 living && living != this) method_6015(living);
		// No armor and no hurt cooldown apply here. In Minecraft, a further hit within ten ticks
		// deals only the amount by which it exceeds the last hit.
		field_6235 = 10;
		method_6033(health - amount);
		if (method_29504()) {
			if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
				method_6078(source);
			} else if (method_29504()) {
				method_6033(1.0F);
			}
		}
		return true;
	}

	@Override
	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
		int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
		if (damage <= 0) return false;
		method_5643(source, damage);
		return true;
	}

	@Override
	protected void method_5768() {
		method_5643(method_48923().method_48830(), 4.0F);
	}

	public void method_6078(class_1282 source) {
		if (method_31481() || dead) return;
		dead = true;
		if (method_37908() instanceof class_3218 world) {
			boolean byPlayer = source.method_5529() instanceof class_1657;
			method_16077(source, byPlayer);
			method_6099(world, source, byPlayer);
		}
	}

	protected void method_16077(class_1282 source, boolean causedByPlayer) {
	}

	protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
	}

	protected int method_6110() { return 0; }

	public boolean method_6121(class_1297 target) {
		return false;
	}

	public boolean method_6057(class_1297 other) {
		if (other.method_37908() != method_37908()) return false;
		class_243 from = method_33571();
		class_243 to = other.method_33571();
		return from.method_1025(to) < 128.0 * 128.0
			&& method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
	}

	protected class_3414 method_6011(class_1282 source) { return null; }
	protected class_3414 method_6002() { return null; }

	// ── ticking ──
	@Override
	public void method_5773() {
		super.method_5773();
		field_6220 = field_6283;
		field_6259 = field_6241;
		if (field_6235 > 0) field_6235--;
		Iterator<class_1293> it = effects.values().iterator();
		while (it.hasNext()) if (!it.next().tick()) it.remove();
		if (method_29504()) {
			method_6108();
			return;
		}
		method_6007();
	}

	/** After death: experience and removal once the 20-tick death animation is over. */
	protected void method_6108() {
		if (++field_6213 >= 20 && !method_31481()) {
			if (method_37908() instanceof class_3218 world && method_6110() > 0) {
				class_1303.method_31493(world, method_19538(), method_6110());
			}
			method_31472();
		}
	}

	/** Motion for one tick: the movement, then gravity and drag. */
	public void method_6007() {
		double fromX = method_23317(), fromZ = method_23321();
		method_5784(method_18798());
		class_243 v = method_18798();
		double drag = method_24828() ? 0.546 : 0.91;
		double vy = method_5740() || field_5960 ? v.field_1351 : v.field_1351 - 0.08;
		method_18800(v.field_1352 * drag, vy * 0.98, v.field_1350 * drag);
		float walked = (float) Math.hypot(method_23317() - fromX, method_23321() - fromZ);
		field_42108.method_48568(walked, 0.4F);
	}
}
