// Stand-in for Fabric Loader, written for this mod: reads every fabric.mod.json on the class path
// and calls the entrypoints it names, "main" first, then "client".
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
	private Loader() {}

	private static boolean initialized;

	static List<JsonObject> modJsons() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			Enumeration<URL> urls = Loader.class.getClassLoader().getResources("fabric.mod.json");
			for (URL url : Collections.list(urls)) {
				try (InputStream in = url.openStream()) {
					mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read fabric.mod.json", e);
		}
		return mods;
	}

	static List<String> mixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : modJsons()) {
			if (!mod.has("mixins")) continue;
			for (JsonElement e : mod.getAsJsonArray("mixins")) {
				// Object entries give only their config here; the environment key, which Fabric
				// Loader uses to skip configs meant for the other side, is not read.
				configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
			}
		}
		return configs;
	}

	static List<String> entrypoints(String kind) {
		List<String> names = new ArrayList<>();
		for (JsonObject mod : modJsons()) {
			JsonObject eps = mod.getAsJsonObject("entrypoints");
			if (eps == null || !eps.has(kind)) continue;
			for (JsonElement e : eps.getAsJsonArray(kind)) {
				// The adapter key of an object entry is ignored here, while Fabric Loader uses it
				// to pick the language adapter that creates the entrypoint.
				names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
			}
		}
		return names;
	}

	private static Object instantiate(String name) {
		try {
			return Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot start entrypoint " + name, e);
		}
	}

	/** Calls the main entrypoints, then the client ones; later calls do nothing. */
	public static synchronized void loadMods() {
		if (initialized) return;
		initialized = true;
		for (String name : entrypoints("main")) {
			((ModInitializer) instantiate(name)).onInitialize();
		}
		for (String name : entrypoints("client")) {
			((ClientModInitializer) instantiate(name)).onInitializeClient();
		}
	}
}
