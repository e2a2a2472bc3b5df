/*
 * Sets up the mod's client side: it registers entity renderers, sky effects for the colosseum
 * dimension, a feature renderer for player models and the particle factories, then runs four
 * scripted cutscenes through one HUD callback and one end-of-tick callback. The tick callback
 * looks around the player for a named marker armor stand, a class_1510 whose field_7031 is
 * positive, and the first OmegaBossEntity found. From these it sets the static cutscene flags and
 * tick counters and moves the player and their view. The HUD callback reads the same static fields
 * to choose letterbox colours and narrative text. Boss music and screen shake also run from the
 * tick callback.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.client.particle.AttackParticle;
import com.example.client.particle.CosmicShardParticle;
import com.example.client.particle.DragonFireParticle;
import com.example.client.particle.ManaSparkParticle;
import com.example.client.particle.SoulFrostParticle;
import com.example.client.particle.SpellCircleParticle;
import com.example.client.particle.VoidRuneParticle;
import com.example.entity.OmegaBossEntity;
import com.example.world.CrimsonColosseumManager;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1510;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5498;
import net.minecraft.class_638;

/**
 * All state is static and shared by the two callbacks, so one set of fields describes the single
 * local player and world at a time.
 */
public class ExampleModClient implements ClientModInitializer {

    /**
     * Set by the tick callback while the nearby boss reports its opening cutscene as active; the
     * HUD reads it to draw the title, and it hides the prologue and dragon overlays while true.
     */
    private static boolean inCutscene = false;    // opening boss cutscene
    /**
     * While true, the prologue and dragon overlays are hidden and the boss music is stopped.
     */
    private static boolean inDeathCutscene = false; // boss death cutscene
    /**
     * Copied from the boss's getDeathCutsceneTicks on every active tick. The HUD uses it to choose
     * a stanza and the camera uses it to orbit and rise.
     */
    private static int deathCutsceneTickClient = 0;
    private static boolean inPrologueCutscene = false;   // atmospheric prologue narrative
    /**
     * Counts the ticks since the prologue marker was first seen; the HUD changes act at 70, 135
     * and 200.
     */
    private static int prologueTickClient = 0;
    /**
     * The player's yaw on the first marker tick; the camera sweep swings around this value.
     */
    private static float prologueBaseYaw = 0.0f;
    private static boolean inDragonDefeatCutscene = false; // vanilla dragon death cutscene
    /**
     * This is not a local counter; each tick it mirrors field_7031 of the first matching dragon,
     * so the HUD acts and the shake beats follow the dragon's own timer.
     */
    private static int dragonDefeatTickClient = 0;
    /**
     * Where the player stood when the opening cutscene began. It anchors the closing dive and is
     * restored on exit.
     */
    private static class_243 initialPlayerPos = null;
    /**
     * Where the player stood when the death cutscene began. The death orbit is laid out around it
     * and it is restored on exit.
     */
    private static class_243 deathInitialPlayerPos = null;
    private static class_243 orbitExitPos = null;
    // The client world the running boss cutscene began in; the exits restore the player only
    // there, not in another dimension or in a world joined after leaving this one.
    private static class_638 cutsceneWorld = null;
    /**
     * These flags make the first tick of the moon, dive and death shots a hard cut, while later
     * ticks ease the rotation; they are cleared when their cutscene starts or ends.
     */
    private static boolean moonCutDone = false;
    private static boolean diveCutDone = false;
    private static boolean deathCutSnapped = false;

    /**
     * Clamps t to [0, 1] and returns 3t² − 2t³, which eases in and out. For example, t = 0.25
     * gives 0.0625 × 2.5 = 0.15625, t = 0.5 gives 0.5, and t = 1.3 clamps to 1.
     */
    private static double smoothStep(double t) {
        double c = Math.max(0.0, Math.min(1.0, t));
        return c * c * (3.0 - 2.0 * c);
    }

    /**
     * Both branches put the player exactly at (px, py, pz); only the rotation differs between
     * them. A snap jumps straight to the target angles, while the other branch turns by the
     * fraction rotLerp of the remaining angle each tick.
     */
    private static void moveCameraSmooth(class_1657 player, double px, double py, double pz, float targetYaw, float targetPitch, boolean snapPrev, float rotLerp) {
        if (snapPrev) {
            // Hard cut: previous position and rotation jump too, so nothing is interpolated
            player.field_6014 = px;
            player.field_6036 = py;
            player.field_5969 = pz;

            player.method_5814(px, py, pz);
            // Each scripted move passes zeros to method_18800, here and in every other move and
            // exit restore in this class.
            player.method_18800(0, 0, 0);

            player.field_5982 = targetYaw;
            player.field_6004 = targetPitch;
            player.method_36456(targetYaw);
            player.method_36457(targetPitch);
        } else {
            double oldX = player.method_23317();
            double oldY = player.method_23318();
            double oldZ = player.method_23321();
            float oldYaw = player.method_36454();
            float oldPitch = player.method_36455();

            // The previous-position fields take the spot from before this move, so rendering
            // between ticks slides from the old spot to the new one instead of jumping.
            player.field_6014 = oldX;
            player.field_6036 = oldY;
            player.field_5969 = oldZ;

            player.method_5814(px, py, pz);
            player.method_18800(0, 0, 0);

            // The yaw difference goes through method_15393 before scaling, while the pitch
            // difference is used raw. With rotLerp 0.45 and a target 40 degrees away, this tick
            // turns 18 degrees and leaves 22, so the view closes in on the target geometrically.
            float nextYaw = oldYaw + class_3532.method_15393(targetYaw - oldYaw) * rotLerp;
            float nextPitch = oldPitch + (targetPitch - oldPitch) * rotLerp;

            // The previous rotation is kept at the old angles so the turn is interpolated across
            // frames just like the position.
            player.field_5982 = oldYaw;
            player.field_6004 = oldPitch;
            player.method_36456(nextYaw);
            player.method_36457(nextPitch);
        }
    }

    /**
     * The boss track now playing, or null when none has started or it was stopped.
     */
    private static class_1113 bossMusicInstance = null;
    /**
     * Whether the current track was started in phase 3. When the boss's phase no longer matches
     * it, the track restarts with the other pitch argument.
     */
    private static boolean lastMusicPhase3 = false;

    /**
     * Ticks of random view jitter still to come. Dragon beats set it to 12 and boss animation
     * steps set it to 6, and a new trigger overwrites the one in progress.
     */
    private static int shakeTicks = 0;
    /**
     * Scales the jitter added to pitch and yaw on each remaining shake tick.
     */
    private static float shakeIntensity = 0.0f;
    /**
     * The last step index taken from the boss animation; a shake fires only when the index
     * changes.
     */
    private static int lastStep = -1;

    /**
     * Draws a dark bar of height barHeight at the top and at the bottom of the screen, each with a
     * one-pixel accent line on its inner edge.
     */
    private static void renderCinemaLetterbox(class_332 drawContext, int screenW, int screenH, int barHeight, int accentColor) {
        // Top bar
        drawContext.method_25294(0, 0, screenW, barHeight, 0xE605020A); // Midnight dark layer

        // Accent border line
        drawContext.method_25294(0, barHeight - 1, screenW, barHeight, accentColor);

        // Bottom bar
        drawContext.method_25294(0, screenH - barHeight, screenW, screenH, 0xE605020A);
        // The bottom accent sits on the first row of the bottom bar, mirroring the top bar's last
        // row.
        drawContext.method_25294(0, screenH - barHeight, screenW, screenH - barHeight + 1, accentColor);
    }

    /**
     * Draws a border, a header, two lines and a border again, stacked and centred above the bottom
     * bar on a card sized to the widest of the four.
     */
    private static void renderNarrativeBox(class_332 drawContext, class_310 client, int screenW, int screenH,
                                           class_2561 header, class_2561 line1, class_2561 line2) {
        // Decorative border line
        class_2561 border = class_2561.method_43470("\u00a75\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u00a7r \u00a7b\u2726 \u00a79\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");

        // Each width is measured with the client font so the text can be centred and the card
        // sized to it.
        int titleW = client.field_1772.method_27525(header);
        int l1W = client.field_1772.method_27525(line1);
        int l2W = client.field_1772.method_27525(line2);
        int bW = client.field_1772.method_27525(border);

        int maxTextW = Math.max(Math.max(titleW, l1W), Math.max(l2W, bW));
        // The card spans from baseY − 6 to baseY + 50 and is the widest text plus 14 pixels on
        // each side. On a 240-pixel-high screen, baseY is 164, the card runs from 158 to 214, and
        // the 24-pixel bottom bar starts at 216.
        int baseY = screenH - 76; // render above the bottom letterbox bar

        // Background card behind the text
        drawContext.method_25294((screenW - maxTextW - 28) / 2, baseY - 6,
                (screenW + maxTextW + 28) / 2, baseY + 50, 0xB8060312); // Semi-transparent dark layer

        // Text lines
        drawContext.method_27535(client.field_1772, border, (screenW - bW) / 2, baseY, 0x00E5FF);
        // Each line is centred with (screenW − width) / 2, at vertical offsets 0, 10, 23, 34 and
        // 44 from baseY, so the last border ends inside the card.
        drawContext.method_27535(client.field_1772, header, (screenW - titleW) / 2, baseY + 10, 0xFFFFFF);
        drawContext.method_27535(client.field_1772, line1, (screenW - l1W) / 2, baseY + 23, 0xFFFFFF);
        drawContext.method_27535(client.field_1772, line2, (screenW - l2W) / 2, baseY + 34, 0xFFFFFF);
        drawContext.method_27535(client.field_1772, border, (screenW - bW) / 2, baseY + 44, 0x00E5FF);
    }

    /**
     * Runs once at client start. It registers every renderer and particle factory first, then
     * hooks the sound, HUD and tick events that share the static state above.
     */
    @Override
    public void onInitializeClient() {
        // 3D Mobs
        EntityRendererRegistry.register(ExampleMod.OMEGA_BOSS, OmegaBossRenderer::new);
        EntityRendererRegistry.register(ExampleMod.ASTRAL_SPECTER, AstralMobRenderers.AstralSpecterRenderer::new);
        EntityRendererRegistry.register(ExampleMod.RIFT_GOLEM, AstralMobRenderers.RiftGolemRenderer::new);
        EntityRendererRegistry.register(ExampleMod.RIFT_VFX, RiftVfxRenderer::new);
        // The dimension effects are keyed by a literal identifier, while the sky renderer uses
        // CrimsonColosseumManager.COLOSSEUM_KEY.
        DimensionRenderingRegistry.registerDimensionEffects(
                class_2960.method_60655("modid", "crimson_colosseum"),
                new CrimsonColosseumSkyRenderer.Effects()
        );
        DimensionRenderingRegistry.registerSkyRenderer(
                CrimsonColosseumManager.COLOSSEUM_KEY,
                CrimsonColosseumSkyRenderer::renderSky
        );

        // The callback runs for each living entity renderer; the pattern binding gives the typed
        // class_1007 renderer that GrimoireFeatureRenderer's constructor takes.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, helper, context) -> {
            // Only player renderers get the feature.
            if (entityRenderer instanceof class_1007 playerRenderer) {
                helper.register(new GrimoireFeatureRenderer(playerRenderer));
            }
        });

        // Particle System Bindings
        ParticleFactoryRegistry.getInstance().register(ExampleMod.VOID_RUNE, VoidRuneParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ExampleMod.DRAGON_FIRE, DragonFireParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ExampleMod.MANA_SPARK, ManaSparkParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ExampleMod.COSMIC_SHARD, CosmicShardParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ExampleMod.SPELL_CIRCLE, SpellCircleParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ExampleMod.SOUL_FROST, SoulFrostParticle.Factory::new);
        // These attack particles all share AttackParticle.GenericFactory and differ only in the
        // numbers and flags passed. Every one passes the same final int.
        ParticleFactoryRegistry.getInstance().register(ExampleMod.SPAWN_AURA,
                sp -> new AttackParticle.GenericFactory(sp, 2.2f, 40, 0.02f, true, true, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.VOID_RIFT,
                sp -> new AttackParticle.GenericFactory(sp, 1.6f, 25, 0.00f, false, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.MANA_SURGE,
                sp -> new AttackParticle.GenericFactory(sp, 1.3f, 25, 0.03f, true, true, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.METEOR_SIGIL,
                sp -> new AttackParticle.GenericFactory(sp, 3.2f, 45, 0.01f, true, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.COSMIC_EMBER,
                sp -> new AttackParticle.GenericFactory(sp, 1.5f, 25, 0.04f, false, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.ASTRAL_BLAST,
                sp -> new AttackParticle.GenericFactory(sp, 2.2f, 20, 0.06f, true, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.GLACIAL_FROST,
                sp -> new AttackParticle.GenericFactory(sp, 2.0f, 30, 0.02f, true, true, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.ICE_SHARD,
                sp -> new AttackParticle.GenericFactory(sp, 1.5f, 25, 0.10f, false, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.ARCANE_LENS,
                sp -> new AttackParticle.GenericFactory(sp, 2.8f, 25, 0.03f, false, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.CHAOS_BEAM,
                sp -> new AttackParticle.GenericFactory(sp, 1.6f, 15, 0.00f, false, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.RIFT_SHADOW,
                sp -> new AttackParticle.GenericFactory(sp, 1.6f, 35, 0.01f, true, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.WARP_FLASH,
                sp -> new AttackParticle.GenericFactory(sp, 2.2f, 15, 0.06f, true, false, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.VORTEX_SWIRL,
                sp -> new AttackParticle.GenericFactory(sp, 1.5f, 30, 0.08f, false, true, 0xF000F0));
        ParticleFactoryRegistry.getInstance().register(ExampleMod.BLADE_GLINT,
                sp -> new AttackParticle.GenericFactory(sp, 1.1f, 20, 0.04f, true, true, 0xF000F0));

        // Once the client has started, a listener is added to its sound manager that stops a sound
        // as soon as it is played. A sound matches if its id path contains the dragon death text
        // or if its id equals that of class_3417.field_14773.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            client.method_1483().method_4878((sound, soundSet, range) -> {
                if (sound.method_4775().method_12832().contains("ender_dragon.death") ||
                        sound.method_4775().equals(class_3417.field_14773.method_14833())) {
                    // Stop these vanilla sounds as soon as they start
                    client.method_1483().method_4870(sound);
                }
            });
        });

        // Runs every frame and draws only from the static flags and counters set by the tick
        // callback. The two boss overlays can both draw at once, but the prologue and dragon
        // overlays step aside for either of them.
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            class_310 client = class_310.method_1551();
            // With no world or no player loaded, no overlay is drawn.
            if (client.field_1687 == null || client.field_1724 == null) return;

            int screenW = drawContext.method_51421();
            int screenH = drawContext.method_51443();

            // ==================== 1. OPENING BOSS CUTSCENE ====================
            if (inCutscene) {
                // The opening cutscene uses a 26-pixel bar, two pixels taller than the other
                // cutscenes.
                renderCinemaLetterbox(drawContext, screenW, screenH, 26, 0xAA00E5FF);

                class_2561 borderTop = class_2561.method_43470("\u00a79\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u00a7r \u00a7b\u25c6 \u00a75\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
                class_2561 title = class_2561.method_43470("\u00a7b\u00a7l\u2726   \u00a7d\u00a7lD  R  A  G  O  N  S  '   S  O  U  L   \u00a7b\u00a7l\u2726");
                class_2561 subtitle = class_2561.method_43470("\u00a73\u00a7o\u2014  THE CORRUPTED RIFTWALKER  \u2014");
                class_2561 borderBot = class_2561.method_43470("\u00a75\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u00a7r \u00a7b\u25c6 \u00a79\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");

                int topW = client.field_1772.method_27525(borderTop);
                int titleW = client.field_1772.method_27525(title);
                int subW = client.field_1772.method_27525(subtitle);
                int botW = client.field_1772.method_27525(borderBot);

                // The four lines sit at y 28, 39, 52 and 63, just under the 26-pixel top bar.
                drawContext.method_27535(client.field_1772, borderTop, (screenW - topW) / 2, 28, 0x00E5FF);
                drawContext.method_27535(client.field_1772, title, (screenW - titleW) / 2, 39, 0xFFFFFF);
                drawContext.method_27535(client.field_1772, subtitle, (screenW - subW) / 2, 52, 0xAA00FF);
                drawContext.method_27535(client.field_1772, borderBot, (screenW - botW) / 2, 63, 0x00E5FF);
            }

            // ==================== 2. BOSS DEATH CUTSCENE ====================
            if (inDeathCutscene) {
                renderCinemaLetterbox(drawContext, screenW, screenH, 24, 0xAA9D4EDD);

                class_2561 stanzaTitle, line1, line2;
                // The stanza depends on the boss's death tick: ticks 0–64 show the first, 65–109
                // the second, 110–154 the third and 155 onward the last. For example, tick 120
                // shows the third.
                if (deathCutsceneTickClient < 65) {
                    stanzaTitle = class_2561.method_43470("\u00a75\u00a7l\u2726  T H E   D R A G O N ' S   L A M E N T  \u2726");
                    line1 = class_2561.method_43470("\u00a7d\"You pierced the void, you slew the skies,");
                    line2 = class_2561.method_43470("\u00a77Where solitary monarchs rise...\"");
                } else if (deathCutsceneTickClient < 110) {
                    stanzaTitle = class_2561.method_43470("\u00a79\u00a7l\u2726  S T O L E N   R E A L M S  \u2726");
                    line1 = class_2561.method_43470("\u00a7b\"You chained our realm of obsidian spires,");
                    line2 = class_2561.method_43470("\u00a73And stole the spark of ancient fires...\"");
                } else if (deathCutsceneTickClient < 155) {
                    stanzaTitle = class_2561.method_43470("\u00a7c\u00a7l\u2726  V E N G E F U L   G R I E F  \u2726");
                    line1 = class_2561.method_43470("\u00a7f\"A shattered soul, in wrathful grief,");
                    line2 = class_2561.method_43470("\u00a7dSought in your world its grim relief...\"");
                } else {
                    stanzaTitle = class_2561.method_43470("\u00a7a\u00a7l\u2726  T H E   S O U L   R E S T S  \u2726");
                    line1 = class_2561.method_43470("\u00a7e\"Now fade the scars... the rift grows still;");
                    line2 = class_2561.method_43470("\u00a7aThe dragon sleeps upon the hill.\"");
                }
                renderNarrativeBox(drawContext, client, screenW, screenH, stanzaTitle, line1, line2);
            }

            // ==================== 3. PROLOGUE ====================
            if (inPrologueCutscene && !inCutscene && !inDeathCutscene) {
                // Shown only while neither boss cutscene is running, even if the prologue marker
                // is still nearby.
                renderCinemaLetterbox(drawContext, screenW, screenH, 24, 0xAA7B2CBF);

                class_2561 actTitle, line1, line2;
                // The acts change at prologue ticks 70, 135 and 200. For example, tick 150 shows
                // the third act.
                if (prologueTickClient < 70) {
                    actTitle = class_2561.method_43470("\u00a75\u00a7l\u2726  P R O L O G U E :   T H E   F A D I N G   E C H O  \u2726");
                    line1 = class_2561.method_43470("\u00a7d\"Beyond the borders of the waking world, obsidian spires pierce the dark,\"");
                    line2 = class_2561.method_43470("\u00a77\"where solitary silence masks a slumber older than time...\"");
                } else if (prologueTickClient < 135) {
                    actTitle = class_2561.method_43470("\u00a79\u00a7l\u2726  T H E   S O L I T A R Y   S O V E R E I G N  \u2726");
                    line1 = class_2561.method_43470("\u00a7b\"Folk speak of the beast that circles the eternal void,\"");
                    line2 = class_2561.method_43470("\u00a73\"yet unseen threads bind its wings to a purpose not its own...\"");
                } else if (prologueTickClient < 200) {
                    actTitle = class_2561.method_43470("\u00a7d\u00a7l\u2726  B E H I N D   T H E   V E I L  \u2726");
                    line1 = class_2561.method_43470("\u00a7f\"Deep within the heart of that distant sky lies a hidden slumber,\"");
                    line2 = class_2561.method_43470("\u00a7d\"waiting for a fateful blow to fracture its quiet prison.\"");
                } else {
                    actTitle = class_2561.method_43470("\u00a76\u00a7l\u2726  T H E   O M E N   P A S S E S  \u2726");
                    line1 = class_2561.method_43470("\u00a7e\"Prepare your strength for the frontiers beyond.\"");
                    line2 = class_2561.method_43470("\u00a7c\"For should the monarch fall... the silence will shatter.\"");
                }
                renderNarrativeBox(drawContext, client, screenW, screenH, actTitle, line1, line2);
            }

            // ==================== 4. VANILLA DRAGON DEFEAT ====================
            if (inDragonDefeatCutscene && !inCutscene && !inDeathCutscene) {
                renderCinemaLetterbox(drawContext, screenW, screenH, 24, 0xAAFF4D6D);

                class_2561 actTitle, line1, line2;
                // The value comes straight from the dragon's field_7031: below 65 shows the first
                // act, below 130 the second, and anything after that the last.
                if (dragonDefeatTickClient < 65) {
                    actTitle = class_2561.method_43470("\u00a7d\u00a7l\u2726  T H E   S I L E N C E   B R O K E N  \u2726");
                    line1 = class_2561.method_43470("\u00a77\"The great beast dissolves into starlight upon the bedrock fountain...\"");
                    line2 = class_2561.method_43470("\u00a75\"Spectral threads unravel and snap across the void!\"");
                } else if (dragonDefeatTickClient < 130) {
                    actTitle = class_2561.method_43470("\u00a7b\u00a7l\u2726  U N S E E N   T R E M O R S  \u2726");
                    line1 = class_2561.method_43470("\u00a7b\"Freed from mortal scale and bone, a hidden consciousness stirs.\"");
                    line2 = class_2561.method_43470("\u00a73\"A surging vortex of essence descends through the exit portal...\"");
                } else {
                    actTitle = class_2561.method_43470("\u00a7c\u00a7l\u2726  T H E   P A T H   H O M E  \u2726");
                    line1 = class_2561.method_43470("\u00a7e\"The gateway hums with unfamiliar energy under the starlit sky.\"");
                    line2 = class_2561.method_43470("\u00a7d\"Whatever was held captive in the void now awaits on the other side.\"");
                }
                renderNarrativeBox(drawContext, client, screenW, screenH, actTitle, line1, line2);
            }
        });

        // The steps run in a fixed order: prologue, dragon, opening cutscene, death cutscene,
        // animation shake, music, and finally jitter. Because the jitter comes last, it is added
        // on top of whatever angles the cutscene code set earlier in the same tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With no world or no player, the tick does nothing and every flag keeps its value.
            if (client.field_1687 == null || client.field_1724 == null) return;

            // ==================== PROLOGUE CAMERA ====================
            // The prologue runs while a marker armor stand with this hidden name is nearby
            List<class_1531> prologueMarkers = client.field_1687.method_8390(
                    class_1531.class,
                    client.field_1724.method_5829().method_1014(36.0),
                    e -> e.method_5797() != null && "\u00a70__ds_prologue__".equals(e.method_5797().getString())
            );
            // The marker is searched for in the player's box grown by 36.0; any armor stand with
            // exactly that name counts.
            if (!prologueMarkers.isEmpty()) {
                // On the first marker tick, the counter restarts and the current yaw becomes the
                // centre of the sweep.
                if (!inPrologueCutscene) {
                    inPrologueCutscene  = true;
                    prologueTickClient  = 0;
                    prologueBaseYaw     = client.field_1724.method_36454();
                }
                prologueTickClient++;
                // Gentle camera sweep around the starting yaw
                float targetYaw   = prologueBaseYaw + (float) Math.sin(prologueTickClient * 0.025f) * 14.0f;
                // Yaw swings ±14 degrees around the base with a period of about 251 ticks, and
                // pitch moves between −16 and −4 with a period of about 314 ticks.
                float targetPitch = -10.0f + (float) Math.cos(prologueTickClient * 0.02f) * 6.0f;
                // Each tick the view moves 15% of the way toward the targets. The player's
                // position is not touched, so the player can still walk.
                client.field_1724.method_36456(class_3532.method_17821(0.15f, client.field_1724.method_36454(), targetYaw));
                client.field_1724.method_36457(class_3532.method_16439(0.15f, client.field_1724.method_36455(), targetPitch));
            } else if (inPrologueCutscene) {
                // The counter resets so the next time the marker appears, the prologue starts
                // again from the first act.
                inPrologueCutscene  = false;
                prologueTickClient  = 0;
            }

            // ==================== VANILLA DRAGON DEFEAT - CLIENT ====================
            List<class_1510> dyingDragons = client.field_1687.method_8390(
                    class_1510.class,
                    client.field_1724.method_5829().method_1014(220.0),
                    d -> d.field_7031 > 0
            );
            // Any class_1510 within 220 with a positive field_7031 starts this cutscene; the first
            // one in the list drives it.
            if (!dyingDragons.isEmpty()) {
                class_1510 dyingDragon = dyingDragons.get(0);
                inDragonDefeatCutscene  = true;
                dragonDefeatTickClient  = dyingDragon.field_7031;

                double dx = dyingDragon.method_23317() - client.field_1724.method_23317();
                // The view aims at a point three blocks above the dragon's Y, measured from the
                // player's method_23320 height.
                double dy = (dyingDragon.method_23318() + 3.0) - (client.field_1724.method_23320());
                double dz = dyingDragon.method_23321() - client.field_1724.method_23321();
                double hDist = Math.sqrt(dx * dx + dz * dz);
                // When the player is within one block horizontally, the aim is skipped because
                // atan2 gives an unstable yaw there.
                if (hDist > 1.0) {
                    // Yaw is atan2(dz, dx) in degrees minus 90. A dragon straight along +z (dx 0,
                    // dz 10) gives 90 − 90 = 0, and one along +x gives −90. A target above the
                    // player gives a negative pitch.
                    float targetYaw   = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
                    float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, hDist));
                    // The view turns 10% toward the target each tick, with the pitch target held
                    // within −65 to 45 by method_15363.
                    client.field_1724.method_36456(class_3532.method_17821(0.10f, client.field_1724.method_36454(), targetYaw));
                    client.field_1724.method_36457(class_3532.method_16439(0.10f, client.field_1724.method_36455(),
                            class_3532.method_15363(targetPitch, -65.0f, 45.0f)));
                }

                // Screenshake at key defeat beats
                if (dragonDefeatTickClient == 15 || dragonDefeatTickClient == 70
                        || dragonDefeatTickClient == 130 || dragonDefeatTickClient == 185) {
                    // The shake fires only on a tick whose dragon counter equals exactly 15, 70,
                    // 130 or 185.
                    shakeTicks     = 12;
                    shakeIntensity = 0.85f;
                }
            } else if (inDragonDefeatCutscene) {
                // Once no matching dragon is left in range, the overlay ends and the counter
                // clears.
                inDragonDefeatCutscene = false;
                dragonDefeatTickClient = 0;
            }

            // Any OmegaBossEntity within 180 counts, and the first one in the list becomes the
            // active boss for all the boss logic below.
            List<OmegaBossEntity> nearbyBosses = client.field_1687.method_8390(
                    OmegaBossEntity.class,
                    client.field_1724.method_5829().method_1014(180.0),
                    e -> true
            );
            OmegaBossEntity activeBoss = nearbyBosses.isEmpty() ? null : nearbyBosses.get(0);
            // The boss entity decides when the cutscene is active and which tick it is on; this
            // code only follows those values.
            if (activeBoss != null && activeBoss.isCutsceneActive()) {
                int cTicks = activeBoss.getCutsceneTicks();
                boolean snapOrbit = false;

                // On the first tick, the shot flags clear, the orbit snaps, and the player's
                // position and world are saved. The perspective option is then set to
                // class_5498.field_26664.
                if (!inCutscene) {
                    inCutscene = true;
                    moonCutDone = false;
                    diveCutDone = false;
                    snapOrbit = true;
                    // Saved so the player can be put back when the cutscene ends in this world.
                    initialPlayerPos = client.field_1724.method_19538();
                    // The death cutscene shares this field, and both exits set it back to null.
                    cutsceneWorld = client.field_1687;
                    client.field_1690.method_31043(class_5498.field_26664);
                }

                double bossCenterX = activeBoss.method_23317();
                // The camera aims 3.2 above the boss's base Y and orbits around its X and Z.
                double bossCenterY = activeBoss.method_23318() + 3.2;
                double bossCenterZ = activeBoss.method_23321();

                // The boss tick picks the shot: 0–64 is the orbit, 65–122 the rising fly-away, and
                // 123 onward the dive back.
                if (cTicks <= 64) {
                    // Over the orbit the angle grows to 4.16 radians, the radius shrinks from 11
                    // to 8.5, and the height rises from 1.4 to 4.0 with a ±0.4 bob. At tick 32, t
                    // is 0.5, the angle is 2.08, the radius 9.75 and the height about base + 3.08.
                    double t = smoothStep(cTicks / 64.0);
                    double angle = t * 4.16;
                    double orbitRadius = 11.0 - t * 2.5;

                    double px = bossCenterX + Math.cos(angle) * orbitRadius;
                    double pz = bossCenterZ + Math.sin(angle) * orbitRadius;
                    double py = activeBoss.method_23318() + 1.4 + t * 2.6 + Math.sin(cTicks * 0.06) * 0.4;

                    // The camera is kept at least 1.6 above the method_8624 height of the column
                    // it stands over.
                    if (client.field_1687 != null) {
                        int ground = client.field_1687.method_8624(
                                class_2902.class_2903.field_13197, (int) Math.floor(px), (int) Math.floor(pz));
                        if (py < ground + 1.6) py = ground + 1.6;
                    }

                    // field_5960 is set true on every scripted tick and cleared only when a
                    // cutscene exits or late in the dive.
                    client.field_1724.field_5960 = true;
                    double dx = bossCenterX - px;
                    // The pitch is measured from the camera's eye, py plus method_5751, to the aim
                    // point.
                    double dy = bossCenterY - (py + client.field_1724.method_5751());
                    double dz = bossCenterZ - pz;
                    double hDist = Math.sqrt(dx * dx + dz * dz);

                    float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
                    float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, hDist));

                    // The first orbit tick is a hard cut; after that the rotation eases at 0.45
                    // while the position follows the path exactly.
                    moveCameraSmooth(client.field_1724, px, py, pz, targetYaw, targetPitch, snapOrbit, 0.45f);
                    orbitExitPos = new class_243(px, py, pz);

                } else if (cTicks <= 122) {
                    // Only the first tick of this shot snaps; the flag stops later ticks from
                    // cutting again.
                    boolean snapMoon = !moonCutDone;
                    moonCutDone = true;

                    // The direction tilts 24 degrees upward toward −z, about (0, 0.407, −0.914).
                    // Over the shot, the camera travels 36 blocks along it from 34 above and 26
                    // toward −z of the boss, ending near +48.6 Y and −58.9 Z, while facing yaw 180
                    // at pitch −24.
                    double elevRad = Math.toRadians(24.0);
                    double moonDirY = Math.sin(elevRad);
                    double moonDirZ = -Math.cos(elevRad);

                    // Tick 65 maps to 0 and tick 122 maps to 1, so the shot covers all 57 steps.
                    double flyT = smoothStep((cTicks - 65) / 57.0);
                    double px = bossCenterX;
                    double py = activeBoss.method_23318() + 34.0 + moonDirY * (36.0 * flyT);
                    double pz = bossCenterZ - 26.0 + moonDirZ * (36.0 * flyT);

                    client.field_1724.field_5960 = true;
                    moveCameraSmooth(client.field_1724, px, py, pz, 180.0f, -24.0f, snapMoon, 0.25f);

                } else {
                    // If no start position was saved, the dive aims at wherever the player is now.
                    class_243 init = (initialPlayerPos != null) ? initialPlayerPos : client.field_1724.method_19538();
                    boolean snapDive = !diveCutDone;
                    diveCutDone = true;

                    // Over ticks 123–140 the camera comes down from 4.5 above and 6 toward +z of
                    // the start to the start itself, then stays there. At tick 132 the eased value
                    // is about 0.544, leaving about 2.05 up and 2.74 out.
                    double diveT = smoothStep((cTicks - 123) / 17.0);
                    double px = init.field_1352;
                    double py = init.field_1351 + (1.0 - diveT) * 4.5;
                    double pz = init.field_1350 + (1.0 - diveT) * 6.0;

                    // field_5960 stays true until tick 139 and is cleared from then on, while the
                    // boss still holds the cutscene.
                    client.field_1724.field_5960 = cTicks < 139;

                    double dx = bossCenterX - px;
                    double dy = bossCenterY - (py + client.field_1724.method_5751());
                    double dz = bossCenterZ - pz;
                    double hDist = Math.sqrt(dx * dx + dz * dz);

                    float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
                    float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, hDist));

                    // The first dive tick also snaps the rotation fully by passing 1.0.
                    moveCameraSmooth(client.field_1724, px, py, pz, targetYaw, targetPitch, snapDive, snapDive ? 1.0f : 0.45f);
                }
            } else if (inCutscene) {
                // This branch runs once, on the first tick after the boss stops reporting the
                // cutscene or is no longer found.
                inCutscene = false;
                moonCutDone = false;
                diveCutDone = false;
                client.field_1724.field_5960 = false;

                // The player is put back only in the same world object where the cutscene began.
                // The current and previous positions are set equal so there is no slide back.
                if (initialPlayerPos != null && client.field_1687 == cutsceneWorld) {
                    client.field_1724.method_5814(initialPlayerPos.field_1352, initialPlayerPos.field_1351, initialPlayerPos.field_1350);
                    client.field_1724.field_6014 = initialPlayerPos.field_1352;
                    client.field_1724.field_6036 = initialPlayerPos.field_1351;
                    client.field_1724.field_5969 = initialPlayerPos.field_1350;
                    client.field_1724.method_18800(0, 0, 0);
                }
                initialPlayerPos = null;
                cutsceneWorld = null;
            }

            // The tick is copied before the first-tick setup so the HUD and the camera read the
            // same value on that tick.
            if (activeBoss != null && activeBoss.isDeathCutsceneActive()) {
                deathCutsceneTickClient = activeBoss.getDeathCutsceneTicks();
                // The first tick saves the position and world, sets the perspective, and clears
                // deathCutSnapped so the first camera move is a hard cut.
                if (!inDeathCutscene) {
                    inDeathCutscene = true;
                    deathCutSnapped = false;
                    deathInitialPlayerPos = client.field_1724.method_19538();
                    cutsceneWorld = client.field_1687;
                    client.field_1690.method_31043(class_5498.field_26664);
                }

                double bossCenterX = activeBoss.method_23317();
                double bossCenterY = activeBoss.method_23318() + 2.5;
                double bossCenterZ = activeBoss.method_23321();

                // The orbit starts at the player's bearing from the boss, at that distance held
                // within 10 to 18. For example, a player 25 blocks along +x starts at angle 0 and
                // distance 18.
                class_243 origin = (deathInitialPlayerPos != null) ? deathInitialPlayerPos : client.field_1724.method_19538();
                double dx = origin.field_1352 - bossCenterX;
                double dz = origin.field_1350 - bossCenterZ;
                double baseAngle = Math.atan2(dz, dx);

                double currentDist = Math.sqrt(dx * dx + dz * dz);
                // A player standing on the boss's centre gets a distance of 12 so the camera is
                // not placed inside it.
                if (currentDist < 0.01) currentDist = 12.0;
                double camDist = Math.max(10.0, Math.min(18.0, currentDist));
                // The orbit turns 0.012 radians per tick, about 69 degrees per 100 ticks. The
                // camera rises 0.018 per tick up to 2.8, which it reaches after about 156 ticks.
                double slowOrbitAngle = baseAngle + (deathCutsceneTickClient * 0.012);
                double camX = bossCenterX + Math.cos(slowOrbitAngle) * camDist;
                double camZ = bossCenterZ + Math.sin(slowOrbitAngle) * camDist;
                double camY = origin.field_1351 + Math.min(2.8, deathCutsceneTickClient * 0.018);

                // The death camera is kept above the same ground height as the opening orbit.
                if (client.field_1687 != null) {
                    int ground = client.field_1687.method_8624(class_2902.class_2903.field_13197, (int) Math.floor(camX), (int) Math.floor(camZ));
                    if (camY < ground + 1.6) camY = ground + 1.6;
                }

                client.field_1724.field_5960 = true;
                double lookDx = bossCenterX - camX;
                double lookDy = bossCenterY - (camY + client.field_1724.method_5751());
                double lookDz = bossCenterZ - camZ;
                double hDist = Math.sqrt(lookDx * lookDx + lookDz * lookDz);

                float targetYaw = (float) Math.toDegrees(Math.atan2(lookDz, lookDx)) - 90.0f;
                float targetPitch = (float) -Math.toDegrees(Math.atan2(lookDy, hDist));

                boolean snapDeath = !deathCutSnapped;
                deathCutSnapped = true;
                // The first death tick snaps position and rotation; later ticks ease the rotation
                // at 0.35.
                moveCameraSmooth(client.field_1724, camX, camY, camZ, targetYaw, targetPitch, snapDeath, snapDeath ? 1.0f : 0.35f);

            } else if (inDeathCutscene) {
                // On exit, field_5960 is cleared and the saved position is restored in the
                // same-world case, just as in the opening exit.
                inDeathCutscene = false;
                deathCutSnapped = false;
                client.field_1724.field_5960 = false;

                if (deathInitialPlayerPos != null && client.field_1687 == cutsceneWorld) {
                    client.field_1724.method_5814(deathInitialPlayerPos.field_1352, deathInitialPlayerPos.field_1351, deathInitialPlayerPos.field_1350);
                    client.field_1724.field_6014 = deathInitialPlayerPos.field_1352;
                    client.field_1724.field_6036 = deathInitialPlayerPos.field_1351;
                    client.field_1724.field_5969 = deathInitialPlayerPos.field_1350;
                    client.field_1724.method_18800(0, 0, 0);
                }
                deathInitialPlayerPos = null;
                cutsceneWorld = null;
            }

            // Screenshake while the boss animation runs (outside of cutscenes)
            if (activeBoss != null && !inCutscene && !inDeathCutscene && activeBoss.field_42108.method_48571()) {
                // The step is method_48569 of the boss's field_42108 scaled by 1.5 and cut to an
                // int. Each change within 32 blocks starts a 6-tick shake of 1 − dist/32, never
                // below 0.2. Distance 8 gives 0.75, and distance 30 gives 0.2.
                int currentStep = (int) (activeBoss.field_42108.method_48569() * 1.5f);
                if (currentStep != lastStep) {
                    lastStep = currentStep;
                    double dist = client.field_1724.method_5739(activeBoss);
                    if (dist < 32) {
                        shakeTicks = 6;
                        shakeIntensity = (float) Math.max(0.2, 1.0 - dist / 32.0);
                    }
                }
            }

            // ==================== DYNAMIC BOSS MUSIC MODULE ====================
            boolean shouldPlayMusic = (activeBoss != null && activeBoss.method_5805() && !inDeathCutscene &&
                    client.field_1724.method_5739(activeBoss) < 125.0);

            // Music plays while the boss passes method_5805, is within 125 and the death cutscene
            // is not running.
            if (shouldPlayMusic) {
                boolean p3 = activeBoss.isPhase3();
                // A new track starts when there is none, when the current one is no longer
                // playing, or when the phase has changed. The old track is stopped first so only
                // one plays at a time.
                if (bossMusicInstance == null || !client.method_1483().method_4877(bossMusicInstance) || p3 != lastMusicPhase3) {
                    if (bossMusicInstance != null) client.method_1483().method_4870(bossMusicInstance);
                    lastMusicPhase3 = p3;
                    // The second argument is 1.12f in phase 3 and 1.0f otherwise; the third is
                    // always 1.0f.
                    bossMusicInstance = class_1109.method_4757(ExampleMod.DRAGONS_SOUL_MUSIC, p3 ? 1.12f : 1.0f, 1.0f);
                    client.method_1483().method_4873(bossMusicInstance);
                }
            } else if (bossMusicInstance != null) {
                // Leaving range, a dead boss or the death cutscene stops the track and clears the
                // phase memory.
                client.method_1483().method_4870(bossMusicInstance);
                bossMusicInstance = null;
                lastMusicPhase3 = false;
            }

            // Each shake tick adds up to ±0.7 × intensity degrees to the pitch and ±0.45 ×
            // intensity degrees to the yaw. At intensity 0.85 that is about ±0.6 and ±0.38.
            if (shakeTicks > 0) {
                shakeTicks--;
                float offsetPitch = (float) ((Math.random() - 0.5) * 1.4 * shakeIntensity);
                float offsetYaw = (float) ((Math.random() - 0.5) * 0.9 * shakeIntensity);
                client.field_1724.method_36457(client.field_1724.method_36455() + offsetPitch);
                client.field_1724.method_36456(client.field_1724.method_36454() + offsetYaw);
            }
        });
    }
}
