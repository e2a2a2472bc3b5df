// Stand-in for Minecraft 1.21 (ServerPlayNetworkHandler), written for this mod: keeps every packet sent, with the server
// tick it was sent on.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
	public record Sent(int tick, class_2596 packet) {}

	private final class_3222 player;
	private final List<Sent> sent = new ArrayList<>();

	public class_3244(class_3222 player) {
		this.player = player;
	}

	public void method_14364(class_2596 packet) {
		net.minecraft.server.MinecraftServer server = player.method_5682();
		sent.add(new Sent(server == null ? 0 : server.method_3780(), packet));
	}

	public List<Sent> sent() { return sent; }
}
