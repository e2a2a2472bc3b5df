/*
 * Draws the grimoire and several accessories on a player model, on top of the player's normal
 * rendering. The render entry method draws a head crown and a small pet when their items are
 * present. It then finds the hand holding the grimoire and turns the ticks since the book's stored
 * cast time into an open amount between 0 and 1. That amount blends the book from an idle pose at
 * the side to a reading pose in front, and it also steers the page angles and the particles. All
 * geometry comes from parts baked once in the constructor, and most parts are drawn twice, as a
 * textured pass and a glow pass. Particles follow the book's estimated world position and are
 * limited to one batch per player per tick by a weak per-player age map.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.item.GrimoireItem;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7833;

/**
 * Every method here pushes and pops the matrix stack in matched pairs, so no transform carries
 * over from one accessory to the next or into later rendering.
 */
public class GrimoireFeatureRenderer extends class_3887<class_742, class_591<class_742>> {

    /**
     * TEXTURE is bound through render layer method_23580 for the base passes, and GLOW through
     * method_23026 for the second passes drawn over the same geometry.
     */
    private static final class_2960 TEXTURE =
            class_2960.method_60655("modid", "textures/entity/omega_boss_spirit.png");
    private static final class_2960 GLOW =
            class_2960.method_60655("modid", "textures/entity/omega_boss_spirit_glow.png");

    // Book, shield, crown and mini pet parts, baked from a standalone model.
    private final class_630 spine;
    private final class_630 coverLeft;
    private final class_630 coverRight;
    private final class_630 pagesLeft;
    private final class_630 pagesRight;
    private final class_630 gem;
    private final class_630 shieldPlate;
    private final class_630 haloSeg;
    private final class_630 crownSpike;
    private final class_630 miniHead;
    private final class_630 miniBody;
    private final class_630 miniCloak;

    // Tick-dedup guard for spawnBookAmbientParticles, kept per player.
    private final Map<class_742, Integer> lastParticleAge = new WeakHashMap<>();

    public GrimoireFeatureRenderer(class_3883<class_742, class_591<class_742>> context) {
        super(context);

        // One standalone model definition holds every part as a direct child of its root, with all
        // parts using the same pivot field_27701. Placement therefore comes entirely from the
        // matrix transforms in the render methods, not from the model.
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        root.method_32117("spine",
                class_5606.method_32108().method_32101(0, 48).method_32097(-0.5f, -3.75f, -0.9f, 1f, 7.5f, 1.8f),
                class_5603.field_27701);
        root.method_32117("cover_left",
                class_5606.method_32108().method_32101(8, 48).method_32097(0.0f, -3.75f, -0.8f, 5.5f, 7.5f, 0.5f),
                class_5603.field_27701);
        root.method_32117("cover_right",
                class_5606.method_32108().method_32101(24, 48).method_32097(-5.5f, -3.75f, -0.8f, 5.5f, 7.5f, 0.5f),
                class_5603.field_27701);
        root.method_32117("pages_left",
                class_5606.method_32108().method_32101(40, 48).method_32097(0.2f, -3.4f, -0.6f, 4.8f, 6.8f, 1.2f),
                class_5603.field_27701);
        root.method_32117("pages_right",
                class_5606.method_32108().method_32101(40, 48).method_32097(-5.0f, -3.4f, -0.6f, 4.8f, 6.8f, 1.2f),
                class_5603.field_27701);
        root.method_32117("gem",
                class_5606.method_32108().method_32101(54, 48).method_32097(-1.0f, -1.0f, -1.0f, 2f, 2f, 2f),
                class_5603.field_27701);

        // The shield plate reuses cover_left's texture offset (8, 48), and the gem, halo segment
        // and crown spike all sample from (54, 48). Editing those texture regions changes several
        // parts at once.
        root.method_32117("shield_plate",
                class_5606.method_32108().method_32101(8, 48).method_32097(-3.5f, -5.0f, -0.4f, 7f, 10f, 0.8f),
                class_5603.field_27701);

        root.method_32117("halo_seg",
                class_5606.method_32108().method_32101(54, 48).method_32097(-2.0f, -0.5f, -0.5f, 4f, 1f, 1f),
                class_5603.field_27701);

        root.method_32117("crown_spike",
                class_5606.method_32108().method_32101(54, 48).method_32097(-0.7f, -2.5f, -0.7f, 1.4f, 3f, 1.4f),
                class_5603.field_27701);

        root.method_32117("mini_head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-2.0f, -4.0f, -2.0f, 4f, 4f, 4f),
                class_5603.field_27701);
        root.method_32117("mini_body",
                class_5606.method_32108().method_32101(16, 16).method_32097(-1.8f, 0.0f, -1.2f, 3.6f, 5f, 2.4f),
                class_5603.field_27701);
        root.method_32117("mini_cloak",
                class_5606.method_32108().method_32101(0, 32).method_32097(-2.2f, 0.5f, 1.0f, 4.4f, 6f, 0.8f),
                class_5603.field_27701);

        // The texture size of 128 by 128 must match the PNG files, because every texture offset
        // above is read against it.
        class_630 baked = class_5607.method_32110(data, 128, 128).method_32109();

        // The lookup names must match the strings passed to method_32117 exactly, or the part
        // cannot be found.
        this.spine = baked.method_32086("spine");
        this.coverLeft = baked.method_32086("cover_left");
        this.coverRight = baked.method_32086("cover_right");
        this.pagesLeft = baked.method_32086("pages_left");
        this.pagesRight = baked.method_32086("pages_right");
        this.gem = baked.method_32086("gem");
        this.shieldPlate = baked.method_32086("shield_plate");
        this.haloSeg = baked.method_32086("halo_seg");
        this.crownSpike = baked.method_32086("crown_spike");
        this.miniHead = baked.method_32086("mini_head");
        this.miniBody = baked.method_32086("mini_body");
        this.miniCloak = baked.method_32086("mini_cloak");
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 buffers, int light, class_742 player,
                            float limbAngle, float limbDistance, float tickDelta,
                            float animationProgress, float headYaw, float headPitch) {

        // Returns before any drawing when method_5767 is true, so the crown, pet, shields and book
        // are all hidden together.
        if (player.method_5767()) return;
        // The age plus tickDelta gives a smooth time value between ticks. Every bob, sway and spin
        // below is a sine or cosine of it.
        float time = player.field_6012 + tickDelta;

        if (player.method_6118(class_1304.field_6169).method_31574(ExampleMod.CROWN_OF_THE_RIFTWALKER)) {
            renderHaloCrown(matrices, buffers, light, time);
        }

        // The crown and pet do not depend on the grimoire, so they are drawn before the early
        // return for an empty book.
        if (hasMiniCharm(player)) {
            renderMiniRiftwalkerPet(matrices, buffers, light, player, time);
        }

        // The main hand is checked before the off hand. For the off hand, the arm is flipped with
        // method_5928, so the book appears on the side of the hand that actually holds it.
        class_1799 book = class_1799.field_8037;
        class_1306 arm = player.method_6068();
        if (player.method_6047().method_31574(ExampleMod.GRIMOIRE)) {
            book = player.method_6047();
            arm = player.method_6068();
        } else if (player.method_6079().method_31574(ExampleMod.GRIMOIRE)) {
            book = player.method_6079();
            arm = player.method_6068().method_5928();
        }
        if (book.method_7960()) return;

        // Shields are drawn only while the world time is below the aegis end time stored on the
        // book stack.
        if (player.method_37908().method_8510() < GrimoireItem.getAegisUntil(book)) {
            renderAegisShields(matrices, buffers, time);
        }

        // For example, a cast at world time 1000, a current time of 1002 and tickDelta 0.5 give
        // elapsed 2.5. openAmount then returns about 0.86.
        float elapsed = player.method_37908().method_8510()
                - GrimoireItem.getCastTime(book) + tickDelta;
        float open = openAmount(elapsed);
        // side is -1 for arm value field_6183 and +1 otherwise, and it mirrors every x offset, yaw
        // and roll below.
        float side = (arm == class_1306.field_6183) ? -1.0f : 1.0f;

        matrices.method_22903();

        // Body transform
        this.method_17165().field_3391.method_22703(matrices);

        float bobY = (float) Math.sin(time * 0.09f) * 0.055f;
        float swayX = (float) Math.cos(time * 0.045f) * 0.035f;
        float swayZ = (float) Math.sin(time * 0.06f) * 0.03f;

        // Idle: off to the side, held low. Casting: pulled in front in reading position.
        float x = lerp(side * 0.64f + swayX, side * 0.32f, open);
        float y = lerp(0.30f + bobY, 0.02f + (float) Math.sin(time * 0.25f) * 0.035f, open);
        float z = lerp(-0.12f + swayZ, -0.68f, open);
        matrices.method_46416(x, y, z);

        // Facing — always up toward the model's face
        float pitchTrack = Math.max(-25.0f, Math.min(25.0f, headPitch * 0.35f)) * open;
        matrices.method_22907(class_7833.field_40714.rotationDegrees(
                lerp(18.0f, 32.0f + pitchTrack, open)
                + (float) Math.sin(time * 0.07f) * 3.5f));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(
                -side * lerp(22.0f, 38.0f, open)
                + (float) Math.cos(time * 0.05f) * 4.0f * (1.0f - open)));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(
                side * lerp(7.0f, -14.0f, open)
                + (float) Math.sin(time * 0.06f) * 3.5f));

        // The scale is 0.64 when closed. When fully open, it grows by 8% with a ±4.5% pulse,
        // peaking at about 0.72.
        float scale = 0.64f * (1.0f + open * (0.08f + (float) Math.sin(time * 0.45f) * 0.045f));
        matrices.method_22905(scale, scale, scale);

        // The glow pass gets the fixed light value 15728880 instead of the caller's light, so its
        // brightness does not follow the world light around the player.
        renderBook(matrices, buffers.getBuffer(class_1921.method_23580(TEXTURE)), light, time, open);
        renderBook(matrices, buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, time, open);
        matrices.method_22909();

        // Rendering can run several times per tick, so the age kept for each player limits
        // particles to one batch per player per tick. They spawn only in a client world.
        if (player.method_37908().method_8608()
                && !Integer.valueOf(player.field_6012).equals(lastParticleAge.put(player, player.field_6012))) {
            spawnBookAmbientParticles(player, arm, open);
        }
    }

    /**
     * The pet shows if the charm is in the off hand, the main hand or any of the first nine
     * inventory slots.
     */
    private boolean hasMiniCharm(class_742 player) {
        if (player.method_6079().method_31574(ExampleMod.MINI_RIFTWALKER_CHARM)) return true;
        if (player.method_6047().method_31574(ExampleMod.MINI_RIFTWALKER_CHARM)) return true;
        for (int i = 0; i < 9; i++) {
            if (player.method_31548().method_5438(i)
                    .method_31574(ExampleMod.MINI_RIFTWALKER_CHARM)) return true;
        }
        return false;
    }

    /**
     * The shields orbit from the body part's transform, so they follow body rotation rather than
     * head rotation.
     */
    private void renderAegisShields(class_4587 matrices, class_4597 buffers, float time) {
        matrices.method_22903();
        this.method_17165().field_3391.method_22703(matrices);
        // Orbit around the model's center of mass
        matrices.method_46416(0.0f, 0.35f, 0.0f);
        for (int i = 0; i < 3; i++) {
            matrices.method_22903();
            // The three plates sit 120 degrees apart and advance 4.2 degrees per unit of time.
            // Each is pushed 1.15 units out along z and bobs with its own phase offset of i * 2.1.
            float deg = time * 4.2f + i * 120.0f;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(deg));
            matrices.method_46416(0.0f, (float) Math.sin(time * 0.14f + i * 2.1f) * 0.08f, -1.15f);
            matrices.method_22905(0.85f, 0.85f, 0.85f);
            // Both passes here use light 15728880, so the shield plates do not respond to world
            // light.
            shieldPlate.method_22698(matrices, buffers.getBuffer(class_1921.method_23580(TEXTURE)), 15728880, class_4608.field_21444);
            shieldPlate.method_22698(matrices, buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444);
            matrices.method_22909();
        }
        matrices.method_22909();
    }

    /**
     * The crown is anchored to the head part, so it follows head yaw and pitch.
     */
    private void renderHaloCrown(class_4587 matrices, class_4597 buffers, int light, float time) {
        matrices.method_22903();
        this.method_17165().field_3398.method_22703(matrices);
        // The crown sits at a base offset of -0.66 on y and bobs by ±0.035.
        float hover = -0.66f + (float) Math.sin(time * 0.11f) * 0.035f;
        matrices.method_46416(0.0f, hover, 0.0f);

        // Lower ring of spokes around the head
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 2.2f));
        // Six spikes are placed 60 degrees apart at radius 0.32, and the whole ring spins 2.2
        // degrees per unit of time.
        for (int i = 0; i < 6; i++) {
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 60.0f));
            matrices.method_46416(0.0f, 0.0f, -0.32f);
            matrices.method_22905(0.45f, 0.45f, 0.45f);
            crownSpike.method_22698(matrices, buffers.getBuffer(class_1921.method_23580(TEXTURE)), light, class_4608.field_21444);
            crownSpike.method_22698(matrices, buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444);
            matrices.method_22909();
        }
        matrices.method_22909();

        // Tilted outer arc of glowing segments
        matrices.method_22903();
        // The outer arc is tilted 14 degrees and spins the other way at 3.4 degrees per unit of
        // time. Its eight segments sit 45 degrees apart at radius 0.52.
        matrices.method_46416(0.0f, -0.1f, 0.0f);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(14.0f));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-time * 3.4f));
        for (int i = 0; i < 8; i++) {
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 45.0f));
            matrices.method_46416(0.0f, 0.0f, -0.52f);
            matrices.method_22905(0.55f, 0.45f, 0.45f);
            // The halo segments have only a glow pass and no textured pass.
            haloSeg.method_22698(matrices, buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444);
            matrices.method_22909();
        }
        matrices.method_22909();
        // This pop closes the head transform pushed at the start of the method.
        matrices.method_22909();
    }

    private void renderMiniRiftwalkerPet(class_4587 matrices, class_4597 buffers,
                                         int light, class_742 player, float time) {
        // When excited is true, the bob becomes faster (0.45 instead of 0.13) and larger (0.10
        // instead of 0.06). The idle ±18 degree sway is also replaced by a continuous spin of 18
        // degrees per unit of time.
        boolean excited = player.field_6252;

        matrices.method_22903();
        this.method_17165().field_3391.method_22703(matrices);

        // Float beside the player, with idle bob
        float bob = (float) Math.sin(time * (excited ? 0.45f : 0.13f)) * (excited ? 0.10f : 0.06f);
        // The pet's offset of 0.72 on x is not multiplied by side, so it stays on the same side
        // whichever hand holds anything.
        matrices.method_46416(0.72f, -0.35f + bob, 0.22f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(
                excited ? time * 18.0f : (float) Math.sin(time * 0.08f) * 18.0f));
        matrices.method_22905(0.55f, 0.55f, 0.55f);

        miniHead.method_22698(matrices, buffers.getBuffer(class_1921.method_23580(TEXTURE)), light, class_4608.field_21444);
        miniHead.method_22698(matrices, buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444);
        miniBody.method_22698(matrices, buffers.getBuffer(class_1921.method_23580(TEXTURE)), light, class_4608.field_21444);
        miniBody.method_22698(matrices, buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444);

        // The cloak gets an extra push so its swinging tilt of 15 ±10 degrees does not carry over
        // to the gem. It also has only a textured pass.
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40714.rotationDegrees(
                15.0f + (float) Math.sin(time * 0.2f) * 10.0f));
        miniCloak.method_22698(matrices, buffers.getBuffer(class_1921.method_23580(TEXTURE)), light, class_4608.field_21444);
        matrices.method_22909();

        // Spinning core gem
        matrices.method_22903();
        // The gem part is shared with the book. Each use sets its own transform, so the two uses
        // do not interfere.
        matrices.method_46416(0.0f, -0.38f, 0.0f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 6.0f));
        matrices.method_22905(0.45f, 0.45f, 0.45f);
        gem.method_22698(matrices, buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444);
        matrices.method_22909();

        matrices.method_22909();
    }

    // Spawns throttled particles around the book's approximate world position.
    private void spawnBookAmbientParticles(class_742 player, class_1306 arm, float open) {
        // This estimates in world space where the book is drawn, without reading the model
        // transforms. sideWorld uses the opposite sign mapping to side in the render method.
        double sideWorld = (arm == class_1306.field_6183) ? 1.0 : -1.0;
        double yawRad = Math.toRadians(player.field_6283);
        double rightX = -Math.cos(yawRad) * sideWorld;
        double rightZ = -Math.sin(yawRad) * sideWorld;
        // For a yaw of 0, forward is (0, 1), which is +z, and right is (-sideWorld, 0). The
        // distances blend between 0.62 and 0.32 sideways, and between 0.14 and 0.68 forward,
        // loosely matching the model offsets of 0.64 and 0.32 used when drawing.
        double fwdX = -Math.sin(yawRad);
        double fwdZ = Math.cos(yawRad);
        double distRight = lerp(0.62f, 0.32f, open);
        double distFwd = lerp(0.14f, 0.68f, open);
        double bx = player.method_23317() + rightX * distRight + fwdX * distFwd;
        double by = player.method_23318() + lerp(1.15f, 1.38f, open);
        double bz = player.method_23321() + rightZ * distRight + fwdZ * distFwd;

        // Above an open amount of 0.25, two sparks spawn per batch, with random offsets of up to
        // ±0.175 on each axis. On even ages, a rune and a class_2398.field_11215 particle with a
        // random sideways push are added.
        if (open > 0.25f) {
            // Open phase: mana sparks
            for (int i = 0; i < 2; i++) {
                double ox = (player.method_59922().method_43058() - 0.5) * 0.35;
                double oy = (player.method_59922().method_43058() - 0.5) * 0.35;
                double oz = (player.method_59922().method_43058() - 0.5) * 0.35;
                player.method_37908().method_8406(ExampleMod.MANA_SPARK,
                        bx + ox, by + oy, bz + oz, ox * 0.15, 0.04, oz * 0.15);
            }
            // Occasional void rune sparkle (every 2 ticks)
            if ((player.field_6012 % 2) == 0) {
                player.method_37908().method_8406(ExampleMod.VOID_RUNE,
                        bx, by + 0.15, bz, 0.0, 0.03, 0.0);
                player.method_37908().method_8406(class_2398.field_11215, bx, by + 0.2, bz,
                        (player.method_59922().method_43058() - 0.5) * 0.6, 0.3,
                        (player.method_59922().method_43058() - 0.5) * 0.6);
            }
        } else if ((player.field_6012 % 4) == 0) {
            // Idle: a faint particle every 4 ticks
            double ox = (player.method_59922().method_43058() - 0.5) * 0.25;
            double oz = (player.method_59922().method_43058() - 0.5) * 0.25;
            player.method_37908().method_8406(class_2398.field_11215,
                    bx + ox, by + 0.1, bz + oz, 0.0, 0.15, 0.0);
            // Very low-rate mana spark
            if ((player.field_6012 % 12) == 0) {
                // Every multiple of 12 is also a multiple of 4, so this check is always reached on
                // those ages, giving one spark every 12 ticks.
                player.method_37908().method_8406(ExampleMod.MANA_SPARK,
                        bx + ox, by, bz + oz, 0, 0.02, 0);
            }
        }
    }

    /**
     * The caller supplies the vertex consumer and light, so the same code draws both the textured
     * pass and the glow pass.
     */
    private void renderBook(class_4587 matrices, class_4588 vertices, int light, float time, float open) {
        int overlay = class_4608.field_21444;

        // The breathing motion is scaled by (1 - open), so it shows only while the book is closed.
        float idleBreath = (float) Math.sin(time * 0.1f) * 2.5f * (1.0f - open);
        // For open 0 the covers sit at 16 ±2.5 degrees. For open 1 they reach 72 degrees and the
        // pages reach 48 degrees.
        float cover = 16.0f + idleBreath + 56.0f * open;
        float pages = 8.0f + idleBreath * 0.5f + 40.0f * open;

        // The page flutter reaches up to ±20 degrees and is scaled by open. With the book fully
        // open, the left pages swing between about 28 and 68 degrees.
        float flutterL = ((float) Math.sin(time * 2.1f) * 14.0f
                + (float) Math.cos(time * 3.3f) * 6.0f) * open;
        float flutterR = ((float) Math.cos(time * 1.9f) * 14.0f
                + (float) Math.sin(time * 3.1f) * 6.0f) * open;

        spine.method_22698(matrices, vertices, light, overlay);

        matrices.method_22903();
        // The left and right parts turn by opposite angles about the same axis, so the book opens
        // symmetrically around the spine.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-cover));
        coverLeft.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(cover));
        coverRight.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-pages + flutterL));
        pagesLeft.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(pages - flutterR));
        pagesRight.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        // As the book opens, the gem rises from -0.16 to -0.25 and moves forward 0.06. Its bob
        // also speeds up and doubles in height.
        float gemHover = -0.16f - 0.09f * open
                + (float) Math.sin(time * (0.12f + 0.25f * open)) * (0.025f + 0.025f * open);
        matrices.method_46416(0.0f, gemHover, -0.06f * open);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time * (3.5f + 14.0f * open)));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(time * (1.5f + 6.0f * open)));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(
                25.0f * open + (float) Math.sin(time * 0.2f) * 10.0f));
        // The gem scale is 0.72 when closed and 0.92 ±0.05 when fully open.
        float gs = 0.72f + 0.2f * open + (float) Math.sin(time * 0.4f) * 0.05f * open;
        matrices.method_22905(gs, gs, gs);
        gem.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();
    }

    /** 4-tick ease-out open at cast start, hold, ease-closed over the last 6 ticks. */
    static float openAmount(float elapsed) {
        // A negative elapsed time, meaning a cast time later than the world time, keeps the book
        // closed.
        if (elapsed < 0) return 0f;
        // This is a quadratic ease-out. For example, elapsed 2 gives t = 0.5 and a result of 1 -
        // 0.25 = 0.75.
        if (elapsed < 4f) {
            float t = elapsed / 4f;
            return 1f - (1f - t) * (1f - t);
        }
        // Elapsed time from 4 up to 24 holds the book fully open.
        float hold = 24.0f;
        if (elapsed < hold) return 1f;
        // The close is linear over 6 ticks. Elapsed 27 gives 0.5, and anything from 30 on is
        // clamped to 0.
        return Math.max(0f, 1f - (elapsed - hold) / 6.0f);
    }

    /**
     * t is not clamped. The callers stay in range only because openAmount returns values from 0 to
     * 1.
     */
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
