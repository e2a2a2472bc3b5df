// Stand-in for Minecraft 1.21 (TeleportTarget), written for this mod.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 pos, class_243 velocity, float yaw, float pitch) {
}
