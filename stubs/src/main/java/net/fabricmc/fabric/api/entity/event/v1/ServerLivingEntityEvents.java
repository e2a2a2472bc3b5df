// Stand-in for Fabric API (ServerLivingEntityEvents), written for this mod.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
	private ServerLivingEntityEvents() {}

	/** Fired when a living entity takes a lethal hit; any listener returning false cancels the death. */
	public static final Event<AllowDeath> ALLOW_DEATH = EventFactory.createArrayBacked(AllowDeath.class, listeners -> (entity, source, amount) -> {
		for (AllowDeath l : listeners) {
			if (!l.allowDeath(entity, source, amount)) return false;
		}
		return true;
	});

	@FunctionalInterface
	public interface AllowDeath {
		boolean allowDeath(class_1309 entity, class_1282 damageSource, float damageAmount);
	}
}
