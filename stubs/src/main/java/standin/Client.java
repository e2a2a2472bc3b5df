// Stand-in for the Minecraft client, written for this mod: the client half of an integrated game.
// It builds the registered entity renderers (firing the feature registration callback) and the
// particle factories, fires CLIENT_STARTED, and on each tick keeps the local player in step with
// its server player, makes the particles the server sent it, runs the display ticks of the blocks
// around the player, fires END_CLIENT_TICK and draws one frame: the entities near the player, the
// sky and fog of its dimension, the particles and the HUD, all recorded in a Frame a test or a run
// can read.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1007;
import net.minecraft.class_1058;
import net.minecraft.class_1109;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1661;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2396;
import net.minecraft.class_2675;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3887;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5294;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_707;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_922;
import net.minecraft.class_9779;

public final class Client {
	/** The scaled screen the HUD is drawn on: 1280 x 720 at GUI scale 3. */
	public static final int SCREEN_WIDTH = 427;
	public static final int SCREEN_HEIGHT = 240;
	/** Full sky and block light: the stand-in has no light engine, so everything is drawn lit so. */
	public static final int FULL_LIGHT = 0xF000F0;
	/** Each frame is drawn at the end of a tick. */
	private static final float TICK_DELTA = 1.0F;

	/** The fog colour a world's biomes give before its dimension effects adjust it: the stand-in has no biomes, so the plains'. */
	private static final class_243 BIOME_FOG = new class_243(0xC0 / 255.0, 0xD8 / 255.0, 1.0);

	/** One frame: what each entity's renderer emitted, the sky's draws, the particles, the HUD, the fog. */
	public record Frame(Map<class_1297, Buffers> entities, List<RenderSystem.Draw> sky, class_287 particles, class_332 hud, Fog fog) {}

	/** What the frame asked of its dimension's registered effects: fog colour, sunrise colour, thick fog; null without effects (the stand-in has none of the game's own). */
	public record Fog(class_243 color, float[] sunrise, boolean thick) {}

	/**
	 * A vertex consumer provider that keeps a recording buffer per render layer. As the game's
	 * shared buffer does, asking for another layer ends the buffer of the layer asked for last.
	 */
	public static final class Buffers implements class_4597 {
		public final Map<class_1921, class_287> layers = new LinkedHashMap<>();
		private class_1921 last;

		@Override
		public class_4588 getBuffer(class_1921 layer) {
			if (last != null && !last.equals(layer)) layers.get(last).method_60800();
			last = layer;
			class_287 buffer = layers.get(layer);
			if (buffer == null) buffer = new class_287(class_293.class_5596.field_27382, class_290.ENTITY);
			else if (!buffer.building()) buffer = new class_287(buffer);
			layers.put(layer, buffer);
			return buffer;
		}

		public int vertexCount() { return layers.values().stream().mapToInt(b -> b.vertices().size()).sum(); }
	}

	private record Place(double x, double y, double z, float yaw, float pitch, class_243 velocity) {
		static Place of(class_1297 e) { return new Place(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455(), e.method_18798()); }
	}

	private record SkyContext(class_638 world, class_9779 tickCounter, Matrix4f positionMatrix) implements WorldRenderContext {}

	public final class_310 mc;
	private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
	private final class_1007 playerRenderer;
	/**
	 * Seeded, so particle spread repeats from run to run; the game's client draws these offsets
	 * from an unseeded random.
	 */
	private final Random random = new Random(0);
	private class_3222 host;
	private Place agreed;
	private int packetsRead;
	private Frame frame;

	Client() {
		mc = new class_310(new class_702(particleFactories()));
		class_5617.class_5618 context = new class_5617.class_5618();
		EntityRendererRegistry.factories().forEach((type, factory) -> {
			class_897<?> renderer = factory.create(context);
			renderers.put(type, renderer);
			if (renderer instanceof class_922<?, ?> living) addFeatures(type, living, context);
		});
		// Only the wide-armed player model; the game also builds a slim one and picks by skin.
		playerRenderer = new class_1007(context, false);
		addFeatures(class_1299.field_6097, playerRenderer, context);
		ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(mc);
	}

	/** The last frame drawn; null before the local player has joined. */
	public Frame frame() { return frame; }

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void addFeatures(class_1299<?> type, class_922<?, ?> renderer, class_5617.class_5618 context) {
		LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((class_1299<? extends class_1309>) type, renderer,
			new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
				@Override
				public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> feature) {
					((class_922) renderer).method_4046(feature);
				}
			}, context);
	}

	/** A factory per registered type, given the sprites its assets/<ns>/particles/<name>.json lists. */
	private static Map<class_2396<?>, class_707<?>> particleFactories() {
		Map<class_2396<?>, class_707<?>> factories = new HashMap<>();
		ParticleFactoryRegistry.getInstance().pending().forEach((type, pending) -> {
			class_2960 id = class_7923.field_41180.method_10221(type);
			String file = "assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json";
			if (Client.class.getClassLoader().getResource(file) == null) throw new IllegalStateException("Missing texture list for particle " + id);
			List<class_1058> sprites = Game.readJson(file).getAsJsonArray("textures").asList().stream()
				.map(t -> new class_1058(class_2960.method_60654(t.getAsString()))).toList();
			factories.put(type, pending.create(new FabricSpriteProvider(sprites)));
		});
		return factories;
	}

	/** The first player to join is the one this client plays. */
	void join(class_3222 player) {
		if (host != null) return;
		host = player;
		packetsRead = player.field_13987.sent().size();
		follow();
	}

	// The local player keeps in step with its server player by one rule: the side that moved the
	// player last wins. "agreed" is the place (position, rotation and motion) both sides last shared. Before
	// each client tick, if the server player is in another world or away from the agreed place, the
	// server moved it (a teleport, its motion in the tick loop) and the client player takes its
	// place; after END_CLIENT_TICK, if the client player is away from the agreed place, client code
	// moved it (a camera cutscene) and the server player takes that place, as the movement packet
	// of a real client would give it. Items always come from the server player.
	private void follow() {
		class_3218 world = host.method_51469();
		if (mc.field_1687 == null || mc.field_1687.serverWorld() != world) {
			class_638 clientWorld = new class_638(world, mc.particleManager);
			class_746 player = new class_746(clientWorld);
			clientWorld.setLocalPlayer(player, host);
			mc.particleManager.setWorld(clientWorld);
			mc.field_1687 = clientWorld;
			mc.field_1724 = player;
		}
		class_746 me = mc.field_1724;
		me.method_5808(host.method_23317(), host.method_23318(), host.method_23321(), host.method_36454(), host.method_36455());
		me.method_18799(host.method_18798());
		me.field_6283 = host.field_6283;
		me.field_6241 = host.field_6241;
		agreed = Place.of(host);
	}

	private void lead() {
		class_746 me = mc.field_1724;
		host.method_5814(me.method_23317(), me.method_23318(), me.method_23321());
		host.method_36456(me.method_36454());
		host.method_36457(me.method_36455());
		host.method_18799(me.method_18798());
		agreed = Place.of(host);
	}

	private void copyItems() {
		class_1661 from = host.method_31548();
		class_1661 to = mc.field_1724.method_31548();
		for (int i = 0; i < from.method_5439(); i++) to.method_5447(i, from.method_5438(i));
		to.field_7545 = from.field_7545;
	}

	/** Particle packets as a client handles them: count 0 is one particle moving at offset x speed. A dragon's death is heard. */
	private void receiveParticles() {
		List<class_3244.Sent> sent = host.field_13987.sent();
		// Only particle packets and the dragon death event are acted on; the game's client handles
		// every packet it is sent.
		for (; packetsRead < sent.size(); packetsRead++) {
			if (sent.get(packetsRead).packet() instanceof class_3218.GlobalEvent e && e.id() == class_1510.DEATH_EVENT) {
				mc.method_1483().method_4873(new class_1109(class_1510.DEATH_SOUND, 5.0F, 1.0F));
			}
			if (!(sent.get(packetsRead).packet() instanceof class_2675 p)) continue;
			if (p.count() == 0) {
				// Added straight to the particle manager; the game's world renderer skips
				// particles over 32 blocks from the camera unless long-distance, and thins them by
				// the particle setting.
				mc.particleManager.add(p.parameters(), p.x(), p.y(), p.z(), p.speed() * p.offsetX(), p.speed() * p.offsetY(), p.speed() * p.offsetZ());
				continue;
			}
			for (int i = 0; i < p.count(); i++) {
				mc.particleManager.add(p.parameters(), p.x() + random.nextGaussian() * p.offsetX(), p.y() + random.nextGaussian() * p.offsetY(),
					p.z() + random.nextGaussian() * p.offsetZ(), random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed());
			}
		}
	}

	/** One client tick and its frame; the game runs it after each server tick. */
	void tick() {
		if (host != null) {
			if (mc.field_1687.serverWorld() != host.method_51469() || !Place.of(host).equals(agreed)) follow();
			copyItems();
			receiveParticles();
			mc.field_1687.displayTicks(mc.field_1724.method_24515());
			mc.field_1724.field_6012++;
		}
		mc.particleManager.tick();
		// Only the end event fires; in the game Fabric's START_CLIENT_TICK also fires at the start
		// of each client tick.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
		if (host != null && !Place.of(mc.field_1724).equals(agreed)) lead();
		if (mc.field_1687 != null) frame = render();
	}

	@SuppressWarnings("unchecked")
	private class_897<class_1297> rendererOf(class_1297 entity) {
		if (entity == mc.field_1724) return mc.field_1690.getPerspective() == net.minecraft.class_5498.field_26664 ? null : (class_897<class_1297>) (class_897<?>) playerRenderer;
		return (class_897<class_1297>) renderers.get(entity.method_5864());
	}

	private Frame render() {
		class_638 world = mc.field_1687;
		class_746 me = mc.field_1724;
		class_243 eye = me.method_33571();
		class_4184 camera = new class_4184(eye, me.method_36454(), me.method_36455());
		RenderSystem.takeDraws();
		Map<class_1297, Buffers> drawn = new LinkedHashMap<>();
		for (class_1297 e : world.entities()) {
			class_897<class_1297> renderer = rendererOf(e);
			if (renderer == null) continue;
			double dx = e.method_23317() - eye.field_1352, dy = e.method_23318() - eye.field_1351, dz = e.method_23321() - eye.field_1350;
			// A distance test only; the game also drops entities outside the view frustum, which
			// are drawn here.
			if (!e.method_5640(dx * dx + dy * dy + dz * dz)) continue;
			Buffers buffers = new Buffers();
			class_4587 matrices = new class_4587();
			matrices.method_22904(dx, dy, dz);
			// The game's dispatcher also draws the shadow and flames around this call; here only
			// the renderer runs.
			renderer.method_3936(e, e.method_36454(), TICK_DELTA, matrices, buffers, FULL_LIGHT);
			drawn.put(e, buffers);
		}
		DimensionRenderingRegistry.SkyRenderer sky = DimensionRenderingRegistry.getSkyRenderer(world.method_27983());
		if (sky != null) sky.render(new SkyContext(world, f -> TICK_DELTA, new Matrix4f().rotation(new Quaternionf(camera.method_23767()).conjugate())));
		List<RenderSystem.Draw> skyDraws = RenderSystem.takeDraws();
		class_5294 effects = DimensionRenderingRegistry.getDimensionEffects(world.serverWorld().effects);
		Fog fog = null;
		if (effects != null) {
			// The sky angle from the time of day as the game's dimension types give it; the sun's height from it.
			double day = ((world.method_8532() / 24000.0 - 0.25) % 1.0 + 1.0) % 1.0;
			float skyAngle = (float) (day * 2.0 + (0.5 - Math.cos(day * Math.PI) / 2.0)) / 3.0F;
			float sunHeight = Math.max(0.0F, Math.min(1.0F, (float) Math.cos(skyAngle * Math.PI * 2.0) * 2.0F + 0.5F));
			fog = new Fog(effects.method_28112(BIOME_FOG, sunHeight), effects.method_28109(skyAngle, TICK_DELTA),
				effects.method_28110((int) Math.floor(eye.field_1352), (int) Math.floor(eye.field_1350)));
		}
		class_287 particles = new class_287(class_293.class_5596.field_27382, class_290.PARTICLE);
		mc.particleManager.render(particles, camera, TICK_DELTA);
		class_332 hud = new class_332(SCREEN_WIDTH, SCREEN_HEIGHT);
		// Only mod callbacks draw here; the game draws its own hotbar, health and chat before
		// them.
		HudRenderCallback.EVENT.invoker().onHudRender(hud, f -> TICK_DELTA);
		return new Frame(drawn, skyDraws, particles, hud, fog);
	}
}
