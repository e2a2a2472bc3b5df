// Stand-in for Minecraft 1.21 (BossBarS2CPacket), written for this mod: a boss bar shown to a
// player ("add"), its progress changed ("progress") or taken away ("remove").
package net.minecraft;

import java.util.UUID;

public record class_2629(UUID bar, String action, class_2561 name, float percent) implements class_2596 {
}
