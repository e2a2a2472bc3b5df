// Stand-in for Minecraft 1.21 (DamageSources), written for this mod.
package net.minecraft;

public class class_8109 {
	/**
	 * Made anew per call, as are the next three; the game makes them once.
	 */
	public class_1282 method_48830() { return new class_1282("generic", null, null); }
	public class_1282 method_48827() { return new class_1282("fall", null, null); }
	public class_1282 method_48817() { return new class_1282("onFire", null, null); }
	public class_1282 method_48831() { return new class_1282("magic", null, null); }
	public class_1282 method_48802(class_1657 player) { return new class_1282("player", player, player); }
	public class_1282 method_48812(class_1309 mob) { return new class_1282("mob", mob, mob); }
	public class_1282 method_48815(class_1297 source, class_1297 attacker) { return new class_1282("indirectMagic", source, attacker); }
}
