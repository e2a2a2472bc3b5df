// Stand-in for the Minecraft game host, written for this mod: it loads the mod through the
// stand-in loader, creates the server with the overworld, the nether, the end and every
// dimension found under data/*/dimension/ on the class path, lets players join and runs the
// game loop: each tick the server's, then the client's (see Client).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Game {
	private static final Pattern DIMENSION_FILE = Pattern.compile("data/([a-z0-9_.-]+)/dimension/([a-z0-9_/.-]+)\\.json");

	public final MinecraftServer server = new MinecraftServer();
	/** The client of this integrated game: it plays the first player to join. */
	public final Client client = new Client();

	private Game() {
	}

	/** Loads the mod (once per JVM) and creates a fresh server with its worlds. */
	public static Game start() {
		Loader.loadMods();
		Game game = new Game();
		MinecraftServer s = game.server;
		class_2680 stone = class_2246.field_10340.method_9564();
		class_2680 netherrack = class_2246.field_10515.method_9564();
		class_2680 endStone = class_2246.field_10471.method_9564();
		// Flat fills of one block each, where the game generates terrain for these dimensions.
		s.addWorld(new class_3218(s, class_1937.field_25179, -64, 384, new class_2338(0, 64, 0), (x, y, z) -> y <= 63 ? stone : null));
		s.addWorld(new class_3218(s, class_1937.field_25180, 0, 256, new class_2338(0, 64, 0), (x, y, z) -> y <= 63 ? netherrack : null));
		s.addWorld(new class_3218(s, class_1937.field_25181, 0, 256, new class_2338(0, 61, 0),
			(x, y, z) -> y <= 60 && y >= 40 && x * x + z * z <= 150 * 150 ? endStone : null));
		for (String file : dimensionFiles()) {
			s.addWorld(game.dimension(file));
		}
		return game;
	}

	/** A player joins the overworld at its spawn point. */
	public class_3222 join(String name) {
		class_3218 overworld = server.method_30002();
		class_3222 player = new class_3222(server, overworld, name);
		class_2338 spawn = overworld.method_43126();
		// Exactly at the spawn block's centre facing yaw 0; the game scatters a new player within
		// the spawnRadius game rule of it.
		player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
		server.method_3760().method_14570(player);
		client.join(player);
		return player;
	}

	/** One turn of the game loop: the server tick, then the client tick and its frame. */
	public void tick() {
		server.method_3748();
		client.tick();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) tick();
	}

	/** What a creative tab shows: the entries every mod adds to it. */
	public static List<class_1799> creativeTab(class_5321<class_1761> tab) {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
		return entries.getDisplayStacks();
	}

	private class_3218 dimension(String file) {
		Matcher m = DIMENSION_FILE.matcher(file);
		if (!m.matches()) throw new IllegalArgumentException(file);
		JsonObject dim = readJson(file);
		class_2960 typeId = class_2960.method_60654(dim.get("type").getAsString());
		JsonObject type = readJson("data/" + typeId.method_12836() + "/dimension_type/" + typeId.method_12832() + ".json");
		int minY = type.get("min_y").getAsInt();
		int height = type.get("height").getAsInt();
		List<class_2680> layers = new ArrayList<>();
		JsonObject generator = dim.getAsJsonObject("generator");
		JsonObject settings = generator == null ? null : generator.getAsJsonObject("settings");
		JsonArray layerList = settings == null ? null : settings.getAsJsonArray("layers");
		// Only a flat generator's layers are read; a dimension with any other generator is all air
		// here, while the game generates it.
		if (layerList != null) {
			for (JsonElement e : layerList) {
				JsonObject layer = e.getAsJsonObject();
				class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(layer.get("block").getAsString()));
				for (int i = 0; i < layer.get("height").getAsInt(); i++) layers.add(block.method_9564());
			}
		}
		class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(m.group(1), m.group(2)));
		class_3218 world = new class_3218(server, key, minY, height, new class_2338(0, minY + layers.size(), 0),
			(x, y, z) -> y - minY < layers.size() && y >= minY ? layers.get(y - minY) : null);
		// Of the dimension type only min_y, height and effects are used; the game applies all its
		// fields, fixed_time among them.
		if (type.has("effects")) world.effects = class_2960.method_60654(type.get("effects").getAsString());
		return world;
	}

	static JsonObject readJson(String resource) {
		InputStream in = Game.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) throw new IllegalStateException("missing resource " + resource);
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
	}

	/** Every data/<namespace>/dimension/<name>.json in the class path's folders and jars. */
	static List<String> dimensionFiles() {
		TreeSet<String> found = new TreeSet<>();
		for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
			Path path = Paths.get(entry);
			try {
				if (Files.isDirectory(path)) {
					try (Stream<Path> files = Files.walk(path)) {
						files.map(p -> path.relativize(p).toString().replace('\\', '/'))
							.filter(n -> DIMENSION_FILE.matcher(n).matches()).forEach(found::add);
					}
				} else if (entry.endsWith(".jar") && Files.isRegularFile(path)) {
					try (JarFile jar = new JarFile(path.toFile())) {
						jar.stream().map(e -> e.getName()).filter(n -> DIMENSION_FILE.matcher(n).matches()).forEach(found::add);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot scan " + entry, e);
			}
		}
		return new ArrayList<>(found);
	}
}
