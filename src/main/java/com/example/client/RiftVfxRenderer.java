/*
 * Draws the boss's spell effects from a RiftVfxEntity's synced values, and the auras attached to
 * the boss itself. method_3936 turns age into a progress t and a fade. It then switches on the
 * effect type and builds the effect from the shared shapes, moving the pose stack for each part.
 * renderBossAttachedAuras does the same from the boss's cutscene and phase state. Every shape ends
 * in arc, beam or spike, which emit quads through quad and vertex at full brightness. So all
 * effects share one texture, one render layer and one vertex layout.
 */
package com.example.client;

import com.example.entity.OmegaBossEntity;
import com.example.entity.RiftVfxEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix4f;

/**
 * Draws every RiftVfxEntity type from the entity's synced values: type, duration against age,
 * radius, yaw, target position, owner and seed. Each effect is built from a small shared set of
 * shapes (arcs and rings, discs, beams and spikes) laid out in the entity's frame, and drawn fully
 * lit in the glow layer so the effects read as light.
 */
public class RiftVfxRenderer extends class_897<RiftVfxEntity> {

    private static final class_2960 TEXTURE = class_2960.method_60655("modid", "textures/entity/rift_vfx.png");
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final float TAU = (float) (Math.PI * 2.0);

    // Palette, as 0xRRGGBB.
    private static final int VOID_PURPLE = 0x9D4EDD;
    private static final int RIFT_CYAN = 0x00E5FF;
    private static final int ICE_BLUE = 0xA8E6FF;
    private static final int EMBER_ORANGE = 0xFF7A1A;
    private static final int BLOOD_RED = 0xFF3355;
    private static final int STAR_GOLD = 0xFFD66B;
    private static final int WHITE = 0xFFFFFF;

    public RiftVfxRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(RiftVfxEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(RiftVfxEntity entity, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        // Partial ticks give the float age that every animation uses. For duration 40 at age 10, t
        // below is 0.25 and fade is 1; at age 38, t is 0.95 and fade is 0.2. The max(1, ...) keeps
        // a zero duration from becoming the divisor.
        float age = entity.field_6012 + tickDelta;
        // Progress runs from 0 at spawn to 1 when the duration is used up.
        float t = Math.min(1.0f, age / Math.max(1, entity.getDuration()));
        // Every effect fades in over its first 10% and out over its last 25%.
        float fade = Math.max(0.0f, Math.min(1.0f, Math.min(t / 0.1f, (1.0f - t) / 0.25f)));
        float r = entity.getRadius();
        int seed = entity.getExtraSeed();
        // The target is synced in world space; the shapes are drawn relative to the entity.
        float tx = (float) (entity.getTargetX() - entity.method_23317());
        float ty = (float) (entity.getTargetY() - entity.method_23318());
        float tz = (float) (entity.getTargetZ() - entity.method_23321());
        // Every shape in the switch writes into this one buffer, keyed by the same TEXTURE that
        // method_3931 returns.
        class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23026(TEXTURE));

        // This outer push lets cases translate and rotate without popping themselves. The pop
        // after the switch restores the frame before the super call.
        matrices.method_22903();
        switch (entity.getVfxType()) {
            case RiftVfxEntity.TYPE_ICE_SPIKE_CLUSTER -> {
                // Spikes burst up over the first 15%, hold, then sink over the last 25%.
                float grow = Math.min(1.0f, t / 0.15f) * Math.min(1.0f, (1.0f - t) / 0.25f);
                faceYaw(matrices, entity.getYawAngle());
                ring(matrices, vc, 1.1f * r, 0.15f, ICE_BLUE, 0.6f * fade);
                spike(matrices, vc, 0.35f * r, 2.2f * r * grow, WHITE, fade);
                for (int i = 0; i < 4; i++) {
                    // The seed (the step along the snake) turns the cluster so neighbours differ.
                    float ang = i * 1.5708f + seed * 0.7f;
                    matrices.method_22903();
                    matrices.method_46416((float) Math.cos(ang) * 0.7f * r, 0.0f, (float) Math.sin(ang) * 0.7f * r);
                    // Alternate spikes lean 18 degrees to either side.
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(i % 2 == 0 ? 18.0f : -18.0f));
                    // Heights step through 1, 1.25 and 1.5 times r as (i + seed) % 3 cycles.
                    spike(matrices, vc, 0.2f * r, (1.0f + 0.25f * ((i + seed) % 3)) * r * grow, ICE_BLUE, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_CHAOS_RAY -> {
                // The first quarter is the charge: a thin flickering guide line. Then the full ray.
                float len = Math.min(length(tx, ty, tz), r);
                boolean charging = t < 0.26f;
                faceTowards(matrices, tx, ty, tz);
                // The full ray's width swings between 0.75 and 1.25 times 0.6.
                float pulse = 1.0f + 0.25f * (float) Math.sin(age * 0.8f);
                beam(matrices, vc, len, charging ? 0.15f : 0.6f * pulse, BLOOD_RED, (charging ? 0.4f : 0.8f) * fade);
                if (!charging) beam(matrices, vc, len, 0.22f, WHITE, fade);
                // From here +Y runs along the ray, so rings laid flat stand across it.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
                // Rings start a third of the ray apart and advance half a block per tick. The
                // modulo wraps them back to the source, and max(1, ...) keeps a near-zero length
                // from being the divisor. For len 12 at age 0 they sit at 0, 4 and 8.
                for (int i = 0; i < 3; i++) {
                    // Rings run along the ray, looping back to the source.
                    float d = (age * 0.5f + i * len / 3.0f) % Math.max(1.0f, len);
                    matrices.method_22903();
                    matrices.method_46416(0.0f, d, 0.0f);
                    ring(matrices, vc, 0.9f, 0.12f, VOID_PURPLE, 0.7f * fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_RIFT_WARP_DASH -> {
                // A trail from where the boss left to where it arrived, with a portal at each end.
                float len = length(tx, ty, tz);
                faceTowards(matrices, tx, ty, tz);
                // Trail width shrinks from 0.8 to nothing as t reaches 1.
                beam(matrices, vc, len, 0.8f * (1.0f - t), VOID_PURPLE, 0.7f * fade);
                // From here +Y runs along the dash, so the portals stand across it.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
                // Both portals shrink from r to half of r.
                float portal = r * (1.0f - 0.5f * t);
                ring(matrices, vc, portal, 0.25f, RIFT_CYAN, fade);
                disc(matrices, vc, portal * 0.8f, VOID_PURPLE, 0.35f * fade);
                // The frame was turned first, so this step runs along the same line as the trail
                // and carries the second portal to its far end.
                matrices.method_46416(0.0f, len, 0.0f);
                ring(matrices, vc, portal, 0.25f, RIFT_CYAN, fade);
                disc(matrices, vc, portal * 0.8f, VOID_PURPLE, 0.35f * fade);
            }
            case RiftVfxEntity.TYPE_DEBRIS_VORTEX -> {
                // Four stacked rings narrowing upward, each turning faster than the one below.
                for (int k = 0; k < 4; k++) {
                    matrices.method_22903();
                    matrices.method_46416(0.0f, 0.5f + k, 0.0f);
                    matrices.method_22907(class_7833.field_40716.rotation(age * (0.05f + 0.04f * k)));
                    float rk = r * (1.0f - 0.15f * k);
                    ring(matrices, vc, rk, 0.2f, VOID_PURPLE, 0.5f * fade);
                    arc(matrices, vc, rk * 0.8f, 0.35f, 0.0f, 1.2f, RIFT_CYAN, 0.8f * fade);
                    arc(matrices, vc, rk * 0.8f, 0.35f, (float) Math.PI, 1.2f, RIFT_CYAN, 0.8f * fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_JUDGMENT_BLADES -> {
                // Eight blades circle over the caster, closing in, above a mark on the target.
                matrices.method_22903();
                matrices.method_46416(tx, ty + 0.05f, tz);
                ring(matrices, vc, 1.5f, 0.2f, STAR_GOLD, fade);
                matrices.method_22909();
                matrices.method_22907(class_7833.field_40716.rotation(age * 0.12f));
                // The orbit shrinks from r to half of r. Each blade bobs 0.3 around a height of 3,
                // with its phase offset by its index.
                float orbit = r * (1.0f - 0.5f * t);
                for (int i = 0; i < 8; i++) {
                    float ang = i * TAU / 8.0f;
                    matrices.method_22903();
                    matrices.method_46416((float) Math.cos(ang) * orbit, 3.0f + 0.3f * (float) Math.sin(age * 0.2f + i), (float) Math.sin(ang) * orbit);
                    // Half a turn flips the upward-standing spike so each blade hangs point-down.
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(180.0f));
                    spike(matrices, vc, 0.15f, 1.6f, STAR_GOLD, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_SKY_METEOR -> {
                // A closing warning ring on the ground, then a column falling from the sky.
                matrices.method_46416(0.0f, 0.05f, 0.0f);
                // The warning ring closes from r to 0.4 r, while the disc inside brightens with t.
                ring(matrices, vc, r * (1.0f - 0.6f * t), 0.3f, EMBER_ORANGE, fade);
                disc(matrices, vc, r * 0.4f, BLOOD_RED, 0.4f * t * fade);
                if (t > 0.6f) {
                    // From t = 0.6 the column's top drops from 30 blocks to 0; at t = 0.8, h is
                    // 15. The frame is lifted by h and turned, so the beam of length h starts at
                    // that height.
                    float h = 30.0f * (1.0f - (t - 0.6f) / 0.4f);
                    matrices.method_46416(0.0f, h, 0.0f);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
                    beam(matrices, vc, h, 2.0f, EMBER_ORANGE, fade);
                }
            }
            case RiftVfxEntity.TYPE_HEATSEEKING_METEOR -> {
                // A reticle: an outer ring closing in, four brackets turning the other way.
                matrices.method_46416(0.0f, 0.05f, 0.0f);
                matrices.method_22907(class_7833.field_40716.rotation(age * 0.1f));
                // The outer ring closes from r to half of r.
                ring(matrices, vc, r * (0.5f + 0.5f * (1.0f - t)), 0.25f, BLOOD_RED, fade);
                // This turn stacks on the one above, so the brackets spin backwards at a net 0.15
                // radians per tick.
                matrices.method_22907(class_7833.field_40716.rotation(-age * 0.25f));
                for (int i = 0; i < 4; i++) {
                    arc(matrices, vc, r * 0.35f, 0.3f, i * TAU / 4.0f, 0.6f, EMBER_ORANGE, fade);
                }
                // The centre dot's alpha pulses between nothing and full.
                disc(matrices, vc, 0.6f, WHITE, (0.5f + 0.5f * (float) Math.sin(age * 0.6f)) * fade);
            }
            case RiftVfxEntity.TYPE_CATACLYSMIC_RUPTURE -> {
                // A shockwave running out to the full radius, with spikes bursting behind it.
                float wave = r * t;
                matrices.method_46416(0.0f, 0.05f, 0.0f);
                ring(matrices, vc, wave, 1.2f, BLOOD_RED, fade);
                ring(matrices, vc, wave * 0.7f, 0.4f, EMBER_ORANGE, 0.6f * fade);
                for (int i = 0; i < 12; i++) {
                    float ang = i * TAU / 12.0f;
                    matrices.method_22903();
                    matrices.method_46416((float) Math.cos(ang) * wave * 0.8f, 0.0f, (float) Math.sin(ang) * wave * 0.8f);
                    spike(matrices, vc, 0.4f, 2.0f * (1.0f - t), EMBER_ORANGE, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_ABYSSAL_SINGULARITY -> {
                // A core of three crossed rings inside an accretion disc that draws in over time.
                matrices.method_22907(class_7833.field_40716.rotation(age * 0.2f));
                // The disc's rim draws in from r to 0.3 r.
                ring(matrices, vc, r * (1.0f - 0.7f * t), 0.8f, VOID_PURPLE, 0.7f * fade);
                disc(matrices, vc, 0.8f, VOID_PURPLE, fade);
                for (int i = 0; i < 3; i++) {
                    matrices.method_22903();
                    // Each core ring is tilted a third of a turn from the last, and all three
                    // tumble together.
                    matrices.method_22907(class_7833.field_40714.rotation(age * 0.15f + i * TAU / 3.0f));
                    ring(matrices, vc, 1.2f, 0.12f, RIFT_CYAN, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_WRATH_SLASH -> {
                // A crescent sweeping across the front; each seed tilts the cut another way.
                faceYaw(matrices, entity.getYawAngle());
                matrices.method_46416(0.0f, 1.2f, 0.0f);
                // seed % 3 - 1 gives -1, 0 or 1, so the cut tilts -25, 0 or 25 degrees.
                matrices.method_22907(class_7833.field_40718.rotationDegrees((seed % 3 - 1) * 25.0f));
                // The crescent opens fully by t = 0.25, and its width thins from 0.6 to nothing.
                slash(matrices, vc, r, 2.6f, Math.min(1.0f, t * 4.0f), 0.6f * (1.0f - t), BLOOD_RED, VOID_PURPLE, fade);
            }
            case RiftVfxEntity.TYPE_STARFALL_PILLAR -> {
                // Seed 0 is the main strike; 1 and 2 are its flanking markers. The warning ring
                // closes over the first 40%, then a pillar of light stands and thins out.
                float warn = Math.min(1.0f, t / 0.4f);
                matrices.method_46416(0.0f, 0.05f, 0.0f);
                // The ring closes from r to 0.4 r. The main strike gets the thicker band.
                ring(matrices, vc, r * (1.0f - 0.6f * warn), seed == 0 ? 0.3f : 0.2f, STAR_GOLD, fade);
                if (t > 0.4f) {
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
                    // The outer pillar thins from 0.4 r to nothing between t = 0.4 and 1. The
                    // white core keeps its width.
                    beam(matrices, vc, 24.0f, r * 0.4f * (1.0f - (t - 0.4f) / 0.6f), STAR_GOLD, fade);
                    beam(matrices, vc, 24.0f, r * 0.15f, WHITE, fade);
                }
            }
            case RiftVfxEntity.TYPE_PHANTOM_DASH -> {
                // The landing zone: a faint disc, its rim and a slowly turning cross.
                matrices.method_46416(0.0f, 0.05f, 0.0f);
                disc(matrices, vc, r, VOID_PURPLE, 0.25f * fade);
                ring(matrices, vc, r, 0.3f, RIFT_CYAN, fade);
                matrices.method_22907(class_7833.field_40716.rotation(age * 0.03f));
                for (int i = 0; i < 2; i++) {
                    matrices.method_22903();
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(45.0f + i * 90.0f));
                    // Each cross beam starts at the rim and runs 2 r, so it spans the whole disc.
                    matrices.method_46416(0.0f, 0.0f, -r);
                    beam(matrices, vc, 2.0f * r, 0.4f, RIFT_CYAN, 0.8f * fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_VOIDFLAME_TEMPEST -> {
                // A cone of breath: rings stream forward from the mouth, widening up to the radius.
                faceYaw(matrices, entity.getYawAngle());
                matrices.method_46416(0.0f, 1.6f, 0.0f);
                // +Y now runs forward, so each ring stands across the breath.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
                for (int k = 0; k < 6; k++) {
                    // d is twice (k plus the fraction of 0.3 age), so ring k slides from 2k to 2k
                    // + 2 blocks, then jumps back. All rings jump at once, so the stream shows no
                    // gap.
                    float d = (k + (age * 0.3f) % 1.0f) * 2.0f;
                    matrices.method_22903();
                    matrices.method_46416(0.0f, d, 0.0f);
                    // The radius grows 0.45 per block from 0.4, capped at r; ring 2 at d = 5 gets
                    // 2.65 when r is larger. Alpha drops by a sixth per ring.
                    ring(matrices, vc, Math.min(r, 0.4f + d * 0.45f), 0.5f, k % 2 == 0 ? EMBER_ORANGE : VOID_PURPLE,
                            (1.0f - k / 6.0f) * fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_CELESTIAL_SATELLITES -> {
                // Five satellites circle the caster while a reticle marks the target.
                matrices.method_22903();
                // The reticle spins opposite to the satellites. Its push keeps the target offset
                // off them.
                matrices.method_46416(tx, ty + 0.05f, tz);
                matrices.method_22907(class_7833.field_40716.rotation(-age * 0.2f));
                ring(matrices, vc, 1.5f, 0.2f, STAR_GOLD, fade);
                // This beam runs from the reticle's centre out to its ring.
                beam(matrices, vc, 1.5f, 0.15f, STAR_GOLD, fade);
                matrices.method_22909();
                matrices.method_22907(class_7833.field_40716.rotation(age * 0.08f));
                for (int i = 0; i < 5; i++) {
                    float ang = i * TAU / 5.0f;
                    matrices.method_22903();
                    // Satellites sit at radius r and 2.5 up. Each spins in place on top of the
                    // shared orbit.
                    matrices.method_46416((float) Math.cos(ang) * r, 2.5f, (float) Math.sin(ang) * r);
                    matrices.method_22907(class_7833.field_40716.rotation(age * 0.3f));
                    spike(matrices, vc, 0.3f, 0.8f, WHITE, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_RADIANCE_SURGE -> {
                // A nova: two rings racing out to the radius, with light standing up from the front.
                matrices.method_46416(0.0f, 0.1f, 0.0f);
                // The gold ring reaches r at t = 1. The white one trails 0.15 behind in t, and the
                // max keeps its radius from going negative early.
                ring(matrices, vc, r * t, 1.0f, STAR_GOLD, fade);
                ring(matrices, vc, r * Math.max(0.0f, t - 0.15f), 0.5f, WHITE, fade);
                for (int i = 0; i < 4; i++) {
                    float ang = i * TAU / 4.0f + age * 0.05f;
                    matrices.method_22903();
                    // Four beams ride the gold ring's edge, slowly turning, and their height
                    // shrinks from 4 to nothing.
                    matrices.method_46416((float) Math.cos(ang) * r * t, 0.0f, (float) Math.sin(ang) * r * t);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
                    beam(matrices, vc, 4.0f * (1.0f - t), 0.4f, STAR_GOLD, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_STARFALL_PINWHEEL -> {
                // Six spiral arms from the base rotation, each a chain of arc pieces bending outward.
                matrices.method_46416(0.0f, 0.1f, 0.0f);
                // The base angle starts at the entity's yaw and turns 0.04 radians per tick.
                float base = (float) Math.toRadians(entity.getYawAngle()) + age * 0.04f;
                for (int a = 0; a < 6; a++) {
                    for (int k = 1; k <= 6; k++) {
                        // Arm a starts a sixth of a turn after the last. Piece k sits at k/6 of r
                        // and 0.25 radians further round, so the arm curls as it widens.
                        float start = base + a * TAU / 6.0f + k * 0.25f;
                        arc(matrices, vc, r * k / 6.0f, 0.6f, start, 0.35f, a % 2 == 0 ? STAR_GOLD : VOID_PURPLE, fade);
                    }
                }
            }
            case RiftVfxEntity.TYPE_VOID_DISTORTION -> {
                // Ripples: rings running out to the radius and fading as they go.
                matrices.method_46416(0.0f, 0.1f, 0.0f);
                for (int k = 0; k < 4; k++) {
                    // Four ripples start a quarter of r apart, grow 0.25 per tick and wrap at r.
                    // Alpha 1 - rk / r fades each one out at the rim.
                    float rk = (age * 0.25f + k * r / 4.0f) % r;
                    ring(matrices, vc, rk, 0.4f, VOID_PURPLE, (1.0f - rk / r) * fade);
                }
            }
            case RiftVfxEntity.TYPE_SHADOW_PORTALS -> {
                // Four upright portals around the caster: open fast, hold, close over the last 20%.
                float open = Math.min(1.0f, t * 5.0f) * Math.min(1.0f, (1.0f - t) / 0.2f);
                faceYaw(matrices, entity.getYawAngle());
                for (int i = 0; i < 4; i++) {
                    matrices.method_22903();
                    // The quarter turn picks the side and the step moves r out at a height of 1.2.
                    // The last turn then stands the portal up.
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90.0f));
                    matrices.method_46416(0.0f, 1.2f, r);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
                    disc(matrices, vc, 1.0f * open, VOID_PURPLE, 0.6f * fade);
                    ring(matrices, vc, 1.0f * open, 0.15f, RIFT_CYAN, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_OCTAGRAM_SEAL -> {
                // An eight-pointed star inside a ring: each point joined to the third point on.
                matrices.method_46416(0.0f, 0.05f, 0.0f);
                matrices.method_22907(class_7833.field_40716.rotation(age * 0.05f));
                ring(matrices, vc, r, 0.2f, RIFT_CYAN, fade);
                ring(matrices, vc, r * 0.5f, 0.12f, VOID_PURPLE, fade);
                for (int i = 0; i < 8; i++) {
                    float a0 = i * TAU / 8.0f;
                    // Joining point i to point i + 3 of eight traces the star. Each chord is about
                    // 1.85 r long.
                    float a1 = (i + 3) * TAU / 8.0f;
                    float x0 = (float) Math.cos(a0) * r, z0 = (float) Math.sin(a0) * r;
                    float x1 = (float) Math.cos(a1) * r, z1 = (float) Math.sin(a1) * r;
                    matrices.method_22903();
                    matrices.method_46416(x0, 0.0f, z0);
                    // The beam starts on point i, is turned toward point i + 3 and runs the
                    // chord's length.
                    faceTowards(matrices, x1 - x0, 0.0f, z1 - z0);
                    beam(matrices, vc, length(x1 - x0, 0.0f, z1 - z0), 0.15f, RIFT_CYAN, fade);
                    matrices.method_22909();
                }
            }
            case RiftVfxEntity.TYPE_VOIDFANG_CLEAVE -> {
                // Seed 0 is the hit cleave (half a turn); seed 1 the shockwave (three quarters).
                faceYaw(matrices, entity.getYawAngle());
                // 4.712 is three quarters of a turn in radians. The cleave opens fully by t = 1/3
                // and thins as t grows.
                slash(matrices, vc, r, seed == 0 ? (float) Math.PI : 4.712f, Math.min(1.0f, t * 3.0f),
                        0.7f * (1.0f - t), VOID_PURPLE, RIFT_CYAN, fade);
            }
            default -> {
                // Unknown types draw nothing.
            }
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /**
     * The glow around the boss, drawn in world space at its feet after the body: a turning sigil
     * that gains a second ring and spikes in phase 2, pillars of light in phase 3 and a halo while
     * casting; a rising spiral during the intro and collapsing rings during the death cutscene.
     */
    public static void renderBossAttachedAuras(OmegaBossEntity boss, float tickDelta, class_4587 matrices,
                                               class_4597 vertexConsumers) {
        // Nothing is drawn while boss.method_5767() is true.
        if (boss.method_5767()) return;
        float time = boss.field_6012 + tickDelta;
        class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23026(TEXTURE));
        matrices.method_22903();
        // Lifts the aura just off the floor. The final pop undoes this together with the push
        // above.
        matrices.method_46416(0.0f, 0.05f, 0.0f);

        if (boss.isDeathCutsceneActive()) {
            // Rings shrink to nothing over the 200 death ticks.
            float left = 1.0f - boss.getDeathCutsceneTicks() / 200.0f;
            for (int k = 0; k < 3; k++) {
                // Radii start at 3, 5 and 7, and alpha equals left, so everything vanishes
                // together at tick 200.
                ring(matrices, vc, (1.5f + k) * left * 2.0f, 0.25f, k == 1 ? STAR_GOLD : VOID_PURPLE, left);
            }
        } else if (boss.isCutsceneActive()) {
            // The ground ring closes in with the server's particle pillars, from 3.2 to 1.8 blocks.
            int ticks = boss.getCutsceneTicks();
            matrices.method_22907(class_7833.field_40716.rotation(ticks * 0.12f));
            ring(matrices, vc, 3.2f - ticks / 140.0f * 1.4f, 0.3f, RIFT_CYAN, 0.9f);
            for (int k = 0; k < 3; k++) {
                matrices.method_22903();
                // Three rings climb to 4 blocks on a 40-tick loop, 13 ticks apart.
                matrices.method_46416(0.0f, ((ticks + k * 13) % 40) / 40.0f * 4.0f, 0.0f);
                ring(matrices, vc, 2.0f, 0.15f, VOID_PURPLE, 0.7f);
                matrices.method_22909();
            }
        } else {
            boolean phase3 = boss.isPhase3();
            // Phase 3 counts as phase 2, so the later sigil keeps the second ring and spikes.
            boolean phase2 = boss.isPhase2() || phase3;
            // Staggered, the aura flickers at a third of its strength.
            float strength = boss.isStaggered() ? 0.33f * (0.5f + 0.5f * (float) Math.sin(time * 1.3f)) : 1.0f;
            // Gold in phase 3, red in phase 2, cyan before that.
            int main = phase3 ? STAR_GOLD : phase2 ? BLOOD_RED : RIFT_CYAN;

            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotation(time * 0.05f));
            ring(matrices, vc, 1.6f, 0.2f, main, 0.8f * strength);
            for (int i = 0; i < 4; i++) {
                arc(matrices, vc, 1.2f, 0.15f, i * TAU / 4.0f, 0.9f, VOID_PURPLE, 0.7f * strength);
            }
            matrices.method_22909();

            // The second ring turns the other way at 2.4 blocks and carries six spikes in the main
            // colour.
            if (phase2) {
                matrices.method_22903();
                matrices.method_22907(class_7833.field_40716.rotation(-time * 0.08f));
                ring(matrices, vc, 2.4f, 0.15f, VOID_PURPLE, 0.7f * strength);
                for (int i = 0; i < 6; i++) {
                    float ang = i * TAU / 6.0f;
                    matrices.method_22903();
                    matrices.method_46416((float) Math.cos(ang) * 2.4f, 0.0f, (float) Math.sin(ang) * 2.4f);
                    spike(matrices, vc, 0.15f, 0.6f + 0.2f * (float) Math.sin(time * 0.2f + i), main, 0.8f * strength);
                    matrices.method_22909();
                }
                matrices.method_22909();
            }
            if (phase3) {
                // Four pillars, 6 tall, circle at 3 blocks.
                for (int i = 0; i < 4; i++) {
                    float ang = i * TAU / 4.0f + time * 0.03f;
                    matrices.method_22903();
                    matrices.method_46416((float) Math.cos(ang) * 3.0f, 0.0f, (float) Math.sin(ang) * 3.0f);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
                    beam(matrices, vc, 6.0f, 0.3f, STAR_GOLD, 0.6f * strength);
                    matrices.method_22909();
                }
            }
            // The casting halo floats 3.2 blocks up.
            if (boss.isSpellCasting()) {
                matrices.method_22903();
                matrices.method_46416(0.0f, 3.2f, 0.0f);
                matrices.method_22907(class_7833.field_40716.rotation(time * 0.15f));
                ring(matrices, vc, 0.9f, 0.12f, WHITE, 0.9f * strength);
                matrices.method_22909();
            }
        }
        matrices.method_22909();
    }

    // ─────────────────────────────────────────────────────────
    //  Shared shapes
    // ─────────────────────────────────────────────────────────

    /** Turns the frame so +Z points along the given Minecraft yaw (degrees). */
    private static void faceYaw(class_4587 matrices, float yawDegrees) {
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-yawDegrees));
    }

    /** Turns the frame so +Z points along (dx, dy, dz). */
    private static void faceTowards(class_4587 matrices, float dx, float dy, float dz) {
        // Yaw is applied first, then pitch in the turned frame. Direction (0, 0, 1) needs no turn;
        // a target straight up gives a pitch of minus π/2.
        float horiz = (float) Math.sqrt(dx * dx + dz * dz);
        matrices.method_22907(class_7833.field_40716.rotation((float) Math.atan2(dx, dz)));
        matrices.method_22907(class_7833.field_40714.rotation((float) -Math.atan2(dy, horiz)));
    }

    private static float length(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * A crescent centred on +Z: its sweep opens to the given share, in two bands, an outer one
     * in the first colour and an inner one in the second.
     */
    private static void slash(class_4587 matrices, class_4588 vc, float radius, float sweep, float open, float width,
                              int outer, int inner, float alpha) {
        // The crescent grows from its start edge: open 0.5 shows the first half of the sweep.
        float shown = sweep * open;
        // Starting half a sweep before π/2 centres the full crescent on +Z. A sweep of π runs from
        // +X to -X.
        float start = (float) (Math.PI / 2.0) - sweep / 2.0f;
        arc(matrices, vc, radius, width, start, shown, outer, alpha);
        // The inner band sits at 0.8 of the radius and 0.6 of the width.
        arc(matrices, vc, radius * 0.8f, width * 0.6f, start, shown, inner, alpha);
    }

    /**
     * A flat band on the XZ plane, width wide around the radius, from angle start through sweep
     * radians; angle 0 is +X and π/2 is +Z. A full turn is a ring.
     */
    private static void arc(class_4587 matrices, class_4588 vc, float radius, float width, float start, float sweep,
                            int color, float alpha) {
        // Zero or negative sizes and zero alpha draw nothing. This is how the shrinking effects
        // above disappear.
        if (radius <= 0.0f || width <= 0.0f || alpha <= 0.0f) return;
        Matrix4f mat = matrices.method_23760().method_23761();
        // Pieces about half a block long, 4 to 64 of them.
        int segs = Math.max(4, Math.min(64, (int) (Math.abs(sweep) * radius * 2.0f)));
        // The inner edge stops at the centre, which disc relies on.
        float in = Math.max(0.0f, radius - width / 2.0f);
        float out = radius + width / 2.0f;
        for (int i = 0; i < segs; i++) {
            float a0 = start + sweep * i / segs;
            float a1 = start + sweep * (i + 1) / segs;
            float c0 = (float) Math.cos(a0), s0 = (float) Math.sin(a0);
            float c1 = (float) Math.cos(a1), s1 = (float) Math.sin(a1);
            // Each piece is one flat quad between the inner and outer edges at its two angles.
            quad(mat, vc, c0 * in, 0, s0 * in, c0 * out, 0, s0 * out, c1 * out, 0, s1 * out, c1 * in, 0, s1 * in, color, alpha);
        }
    }

    private static void ring(class_4587 matrices, class_4588 vc, float radius, float width, int color, float alpha) {
        arc(matrices, vc, radius, width, 0.0f, TAU, color, alpha);
    }

    /** A filled disc: a band whose inner edge is the centre. */
    private static void disc(class_4587 matrices, class_4588 vc, float radius, int color, float alpha) {
        // Centred at half the radius with a width of the radius, the band covers 0 to radius.
        arc(matrices, vc, radius / 2.0f, radius, 0.0f, TAU, color, alpha);
    }

    /** A beam from the origin along +Z: two crossed quads, width wide. */
    private static void beam(class_4587 matrices, class_4588 vc, float length, float width, int color, float alpha) {
        if (length <= 0.0f || width <= 0.0f || alpha <= 0.0f) return;
        Matrix4f mat = matrices.method_23760().method_23761();
        float h = width / 2.0f;
        // Both quads run along +Z, one spread across X and one across Y, so the beam shows from
        // any side.
        quad(mat, vc, -h, 0, 0, h, 0, 0, h, 0, length, -h, 0, length, color, alpha);
        quad(mat, vc, 0, -h, 0, 0, h, 0, 0, h, length, 0, -h, length, color, alpha);
    }

    /** A four-sided spike standing up +Y from a square base, base from its centre to each corner. */
    private static void spike(class_4587 matrices, class_4588 vc, float base, float height, int color, float alpha) {
        if (height <= 0.0f || alpha <= 0.0f) return;
        Matrix4f mat = matrices.method_23760().method_23761();
        for (int i = 0; i < 4; i++) {
            float a0 = i * TAU / 4.0f, a1 = (i + 1) * TAU / 4.0f;
            // Corners fall on the axes, so the square base sits turned 45 degrees to them.
            float x0 = (float) Math.cos(a0) * base, z0 = (float) Math.sin(a0) * base;
            float x1 = (float) Math.cos(a1) * base, z1 = (float) Math.sin(a1) * base;
            // The tip is given twice, so each side is a quad folded into a triangle.
            quad(mat, vc, x0, 0, z0, x1, 0, z1, 0, height, 0, 0, height, 0, color, alpha);
        }
    }

    private static void quad(Matrix4f mat, class_4588 vc, float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3, int color, float alpha) {
        // Alpha is clamped to 0..1 and scaled to 0..255, so callers may pass faded products
        // outside that range.
        int a = (int) (Math.max(0.0f, Math.min(1.0f, alpha)) * 255.0f);
        // Corners get UVs (0,0), (1,0), (1,1) and (0,1), stretching the whole texture over every
        // quad, folded spike sides included.
        vertex(mat, vc, x0, y0, z0, color, a, 0.0f, 0.0f);
        vertex(mat, vc, x1, y1, z1, color, a, 1.0f, 0.0f);
        vertex(mat, vc, x2, y2, z2, color, a, 1.0f, 1.0f);
        vertex(mat, vc, x3, y3, z3, color, a, 0.0f, 1.0f);
    }

    private static void vertex(Matrix4f mat, class_4588 vc, float x, float y, float z, int color, int alpha, float u, float v) {
        // Colour is split into its three bytes. Every vertex gets FULL_BRIGHT light and a normal
        // fixed at +Y, whatever the quad's facing.
        vc.method_22918(mat, x, y, z)
                .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, alpha)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(FULL_BRIGHT)
                .method_22914(0.0f, 1.0f, 0.0f);
    }
}
