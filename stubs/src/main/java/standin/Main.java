// Stand-in for the Minecraft game launcher, written for this mod: starts the game with one
// player, runs the loop for the given number of ticks (400 by default) and prints, with its
// tick, every title, subtitle and message the player is sent.
package standin;

import java.util.List;

import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_7439;

public final class Main {
	private Main() {}

	public static void main(String[] args) {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 400;
		Game game = Game.start();
		class_3222 player = game.join("Player");
		System.out.println("Started; " + player + " joined " + player.method_51469() + ", running " + ticks + " ticks.");
		List<class_3244.Sent> sent = player.field_13987.sent();
		int printed = 0;
		for (int i = 0; i < ticks; i++) {
			game.tick();
			for (; printed < sent.size(); printed++) {
				String line = describe(sent.get(printed).packet());
				if (line != null) System.out.println("[tick " + sent.get(printed).tick() + "] " + line);
			}
		}
		System.out.println("Stopped after " + ticks + " ticks.");
	}

	private static String plain(Object text) {
		return text.toString().replaceAll("§.", "");
	}

	static String describe(class_2596 packet) {
		if (packet instanceof class_5904 title) return "title: " + plain(title.text());
		if (packet instanceof class_5903 subtitle) return "subtitle: " + plain(subtitle.text());
		if (packet instanceof class_7439 message) return (message.overlay() ? "action bar: " : "chat: ") + plain(message.content());
		return null;
	}
}
