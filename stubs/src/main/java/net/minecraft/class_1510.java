// Stand-in for Minecraft 1.21 (EnderDragonEntity), written for this mod: after death it counts ticksSinceDeath to 200 and
// then leaves the world; on the first of those ticks every player hears its death (a global world event).
package net.minecraft;

public class class_1510 extends class_1308 {
	/** The global world event of a dragon's death, and the sound a client plays for it. */
	public static final int DEATH_EVENT = 1028;
	public static final class_2960 DEATH_SOUND = class_2960.method_60655("minecraft", "entity.ender_dragon.death");
	public int field_7031;

	public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
		super(type, world);
		method_5875(true);
	}

	@Override
	protected void method_6108() {
		field_7031++;
		// Minecraft skips this event for a silent dragon and drops experience during these ticks;
		// this stub does neither.
		if (field_7031 == 1 && method_37908() instanceof class_3218 world) world.syncGlobalEvent(DEATH_EVENT, method_24515(), 0);
		if (field_7031 >= 200) method_31472();
	}
}
