// Stand-in for Minecraft 1.21 (BossBarS2CPacket), written for this mod: what a player is told about a
// boss bar (action "add", "progress", "name" or "remove"), with the bar's name and progress at the time.
package net.minecraft;

import java.util.UUID;

public record class_2629(UUID bar, String action, class_2561 name, float percent) implements class_2596 {
	static class_2629 of(class_1259 bar, String action) {
		return new class_2629(bar.method_5407(), action, bar.method_5414(), bar.method_5412());
	}
}
