/*
 * Draws an animated robe-and-relic costume over a boss entity's humanoid model: a hood with a
 * floating face, a nine-orb halo, robe, arms with orbs, skirt, cape, a floating book and four
 * orbiting crystals. The constructor builds every part once at the origin and keeps a reference to
 * each. The render entry draws the same geometry twice, first with the base texture and the
 * entity's light, then with the glow texture at a fixed light. Motion comes from the entity's time
 * value plus casting, phase and cutscene flags. Placement borrows the context model's head and
 * body transforms inside paired method_22903/method_22909 blocks.
 */
package com.example.client;

import com.example.entity.OmegaBossEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_7833;

/**
 * Feature layer attached to the renderer whose model is a class_572 of OmegaBossEntity; it reads
 * that model's head and body parts through method_17165 to position its own parts.
 */
class OmegaBossAccessoriesFeatureRenderer
        extends class_3887<OmegaBossEntity, class_572<OmegaBossEntity>> {

    /**
     * Drawn first, with the entity's own light value.
     */
    private static final class_2960 ACCESSORIES_TEXTURE =
            class_2960.method_60655("modid", "textures/entity/riftwalker_boss.png");
    /**
     * Drawn second, over the same geometry, with the fixed light value 0xF000F0.
     */
    private static final class_2960 ACCESSORIES_GLOW_TEXTURE =
            class_2960.method_60655("modid", "textures/entity/riftwalker_boss_glow.png");

    /**
     * Each field holds one baked child part. Several are drawn more than once per pass with
     * different transforms: haloOrb nine times, haloArcSeg eight times, skirtSide twice, armUpper
     * and sleeveBell once per side, and orbitCrystal four times.
     */
    private final class_630 voidFace;
    private final class_630 hoodShell;
    private final class_630 haloOrb;
    private final class_630 haloArcSeg;
    private final class_630 torsoRobe;
    private final class_630 chestCore;
    private final class_630 armUpper;
    private final class_630 sleeveBell;
    private final class_630 handOrb;
    private final class_630 skirtCore;
    private final class_630 skirtFrontL;
    private final class_630 skirtFrontR;
    private final class_630 skirtSide;
    private final class_630 skirtTabard;
    private final class_630 capeUpper;
    private final class_630 capeMid;
    private final class_630 capeLower;
    private final class_630 orbitCrystal;
    private final class_630 bookSpine;
    private final class_630 bookCoverLeft;
    private final class_630 bookCoverRight;
    private final class_630 bookPagesLeft;
    private final class_630 bookPagesRight;
    private final class_630 bookGem;

    /**
     * Builds all parts under one root, each at the class_5603.field_27701 pose, so that all real
     * placement and animation happens at render time through the transform stack.
     */
    public OmegaBossAccessoriesFeatureRenderer(class_3883<OmegaBossEntity, class_572<OmegaBossEntity>> context) {
        super(context);

        // Only the baked root is kept past this constructor; modelData and root are discarded once
        // the children are looked up.
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // ---- Void face (floating black cube) ----
        root.method_32117("void_face", class_5606.method_32108()
                .method_32101(0, 0)
                .method_32097(-3.5f, -7.5f, -3.5f, 7.0f, 7.0f, 7.0f),
                class_5603.field_27701);

        // ---- Hood shell ----
        root.method_32117("hood_shell", class_5606.method_32108()
                .method_32101(28, 0)
                .method_32097(-5.0f, -9.5f, -5.0f, 10.0f, 2.0f, 10.0f)
                .method_32101(68, 0)
                .method_32097(3.5f, -7.5f, -5.0f, 2.0f, 8.0f, 10.0f)
                .method_32101(102, 57)
                .method_32097(-5.5f, -7.5f, -5.0f, 2.0f, 8.0f, 10.0f)
                .method_32101(92, 0)
                .method_32097(-5.0f, -9.5f, 4.0f, 10.0f, 10.0f, 2.0f)
                .method_32101(74, 80)
                .method_32097(-3.5f, -8.5f, 5.5f, 7.0f, 5.0f, 3.0f)
                .method_32101(0, 15)
                .method_32097(-4.5f, -0.5f, -4.5f, 9.0f, 2.0f, 9.0f),
                class_5603.field_27701);

        // ---- Halo orb ----
        root.method_32117("halo_orb", class_5606.method_32108()
                .method_32101(88, 31)
                .method_32097(-1.0f, -1.0f, -1.0f, 2.0f, 2.0f, 2.0f),
                class_5603.field_27701);

        // A 2 by 1 by 1 box that is long along its first axis; at render time it is scaled by
        // 0.72, 0.36 and 0.36 and turned to link neighbouring halo orbs.
        root.method_32117("halo_arc_seg", class_5606.method_32108()
                .method_32101(96, 31)
                .method_32097(-1.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f),
                class_5603.field_27701);

        // ---- Torso robe ----
        root.method_32117("torso_robe", class_5606.method_32108()
                .method_32101(0, 27)
                .method_32097(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f)
                // Shoulder mantle
                .method_32101(36, 18)
                .method_32097(-6.0f, -0.5f, -3.5f, 12.0f, 3.0f, 7.0f)
                .method_32101(74, 19)
                .method_32097(4.5f, -0.5f, -3.5f, 3.0f, 4.0f, 7.0f)
                .method_32101(74, 19)
                .method_32097(-7.5f, -0.5f, -3.5f, 3.0f, 4.0f, 7.0f)
                .method_32101(94, 19)
                .method_32097(3.5f, -2.8f, -1.5f, 2.0f, 3.0f, 5.0f)
                .method_32101(94, 19)
                .method_32097(-5.5f, -2.8f, -1.5f, 2.0f, 3.0f, 5.0f)
                .method_32101(108, 19)
                .method_32097(-4.0f, -2.8f, 2.5f, 8.0f, 3.0f, 1.0f)
                // Side panels
                .method_32101(24, 29)
                .method_32097(1.5f, 1.8f, -2.6f, 3.0f, 10.0f, 1.0f)
                .method_32101(64, 80)
                .method_32097(-4.5f, 1.8f, -2.6f, 3.0f, 10.0f, 1.0f)
                // Waist bridge
                .method_32101(32, 29)
                .method_32097(-4.5f, 9.8f, -3.0f, 9.0f, 2.0f, 6.0f),
                class_5603.field_27701);

        // Center core
        root.method_32117("chest_core", class_5606.method_32108()
                .method_32101(62, 29)
                .method_32097(-1.5f, -1.5f, -1.0f, 3.0f, 3.0f, 2.0f),
                class_5603.field_27701);

        // ---- Arms ----
        root.method_32117("arm_upper", class_5606.method_32108()
                .method_32101(0, 44)
                .method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f),
                class_5603.field_27701);
        // Second box is a narrower cuff starting at 5.5, so it overlaps the bell's lower edge
        // rather than leaving a gap.
        root.method_32117("sleeve_bell", class_5606.method_32108()
                .method_32101(16, 44)
                .method_32097(-2.5f, 0.0f, -2.5f, 5.0f, 7.0f, 5.0f)
                .method_32101(36, 44)
                .method_32097(-1.5f, 5.5f, -1.5f, 3.0f, 2.0f, 3.0f),
                class_5603.field_27701);
        // Centred on the origin so the pulse scaling applied at render time grows it evenly in
        // every direction.
        root.method_32117("hand_orb", class_5606.method_32108()
                .method_32101(104, 31)
                .method_32097(-1.5f, -1.5f, -1.5f, 3.0f, 3.0f, 3.0f),
                class_5603.field_27701);

        // ---- Robe skirt (grounded, with sides, center opening, tabard) ----
        root.method_32117("skirt_core", class_5606.method_32108()
                .method_32101(0, 57)
                .method_32097(-3.5f, 0.0f, -2.0f, 7.0f, 11.0f, 4.0f),
                class_5603.field_27701);
        // skirtFrontL and skirtFrontR use identical boxes and differ only in texture offset;
        // render time mirrors them with opposite translations and tilts.
        root.method_32117("skirt_front_l", class_5606.method_32108()
                .method_32101(22, 57)
                .method_32097(-2.0f, 0.0f, -0.5f, 4.0f, 13.0f, 1.0f),
                class_5603.field_27701);
        root.method_32117("skirt_front_r", class_5606.method_32108()
                .method_32101(90, 57)
                .method_32097(-2.0f, 0.0f, -0.5f, 4.0f, 13.0f, 1.0f),
                class_5603.field_27701);
        // Only one side panel exists; render time draws it twice, at plus and minus 0.255 with
        // mirrored tilts.
        root.method_32117("skirt_side", class_5606.method_32108()
                .method_32101(32, 57)
                .method_32097(-0.5f, 0.0f, -3.0f, 1.0f, 13.0f, 6.0f),
                class_5603.field_27701);
        // Hangs from its top edge at y 0, so rotation at render time swings it like a flap.
        root.method_32117("skirt_tabard", class_5606.method_32108()
                .method_32101(46, 57)
                .method_32097(-1.5f, 0.0f, -0.5f, 3.0f, 10.0f, 1.0f),
                class_5603.field_27701);

        // ---- Cape panels ----
        root.method_32117("cape_upper", class_5606.method_32108()
                .method_32101(56, 44)
                .method_32097(-5.0f, 0.0f, -0.5f, 10.0f, 9.0f, 1.0f),
                class_5603.field_27701);
        // Cape widths step from 10 to 12 to 14, so the chained panels flare out toward the hem.
        root.method_32117("cape_mid", class_5606.method_32108()
                .method_32101(56, 55)
                .method_32097(-6.0f, 0.0f, -0.5f, 12.0f, 8.0f, 1.0f),
                class_5603.field_27701);
        root.method_32117("cape_lower", class_5606.method_32108()
                .method_32101(56, 65)
                .method_32097(-7.0f, 0.0f, -0.5f, 14.0f, 7.0f, 1.0f),
                class_5603.field_27701);

        // Taller than wide and centred on the origin, so it spins in place around its own middle.
        root.method_32117("orbit_crystal", class_5606.method_32108()
                .method_32101(88, 37)
                .method_32097(-1.0f, -1.5f, -1.0f, 2.0f, 3.0f, 2.0f),
                class_5603.field_27701);

        // ---- Codex book ----
        root.method_32117("book_spine", class_5606.method_32108()
                .method_32101(0, 80)
                .method_32097(-0.5f, -4.0f, -1.0f, 1.0f, 8.0f, 2.0f),
                class_5603.field_27701);
        // Both covers start at the spine's axis and extend outward in opposite directions, so
        // rotating them about the spine opens them like hinged covers.
        root.method_32117("book_cover_left", class_5606.method_32108()
                .method_32101(8, 80)
                .method_32097(0.0f, -4.0f, -0.8f, 6.0f, 8.0f, 1.0f),
                class_5603.field_27701);
        root.method_32117("book_cover_right", class_5606.method_32108()
                .method_32101(24, 80)
                .method_32097(-6.0f, -4.0f, -0.8f, 6.0f, 8.0f, 1.0f),
                class_5603.field_27701);
        // Both page blocks share texture offset 40, 80, so they show the same texture region; they
        // sit 0.2 inside each cover.
        root.method_32117("book_pages_left", class_5606.method_32108()
                .method_32101(40, 80)
                .method_32097(0.2f, -3.5f, -0.6f, 5.0f, 7.0f, 1.0f),
                class_5603.field_27701);
        root.method_32117("book_pages_right", class_5606.method_32108()
                .method_32101(40, 80)
                .method_32097(-5.2f, -3.5f, -0.6f, 5.0f, 7.0f, 1.0f),
                class_5603.field_27701);
        // Centred on the origin so its spinning and scaling happen in place.
        root.method_32117("book_gem", class_5606.method_32108()
                .method_32101(54, 80)
                .method_32097(-1.0f, -1.0f, -1.0f, 2.0f, 2.0f, 2.0f),
                class_5603.field_27701);

        // Bakes the tree with 128 and 128; every texture offset passed to method_32101 above lies
        // inside that range.
        class_630 rootPart = root.method_32112(128, 128);
        // Each lookup string must match exactly the name given to method_32117 above, or that
        // field ends up without its part.
        this.voidFace = rootPart.method_32086("void_face");
        this.hoodShell = rootPart.method_32086("hood_shell");
        this.haloOrb = rootPart.method_32086("halo_orb");
        this.haloArcSeg = rootPart.method_32086("halo_arc_seg");
        this.torsoRobe = rootPart.method_32086("torso_robe");
        this.chestCore = rootPart.method_32086("chest_core");
        this.armUpper = rootPart.method_32086("arm_upper");
        this.sleeveBell = rootPart.method_32086("sleeve_bell");
        this.handOrb = rootPart.method_32086("hand_orb");
        this.skirtCore = rootPart.method_32086("skirt_core");
        this.skirtFrontL = rootPart.method_32086("skirt_front_l");
        this.skirtFrontR = rootPart.method_32086("skirt_front_r");
        this.skirtSide = rootPart.method_32086("skirt_side");
        this.skirtTabard = rootPart.method_32086("skirt_tabard");
        this.capeUpper = rootPart.method_32086("cape_upper");
        this.capeMid = rootPart.method_32086("cape_mid");
        this.capeLower = rootPart.method_32086("cape_lower");
        this.orbitCrystal = rootPart.method_32086("orbit_crystal");
        this.bookSpine = rootPart.method_32086("book_spine");
        this.bookCoverLeft = rootPart.method_32086("book_cover_left");
        this.bookCoverRight = rootPart.method_32086("book_cover_right");
        this.bookPagesLeft = rootPart.method_32086("book_pages_left");
        this.bookPagesRight = rootPart.method_32086("book_pages_right");
        this.bookGem = rootPart.method_32086("book_gem");
    }

    /**
     * Entry point called with the entity's light and animation values; only light, entity and
     * tickDelta are used here.
     */
    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light,
                            OmegaBossEntity entity,
                            float limbAngle, float limbDistance, float tickDelta, float animationProgress,
                            float headYaw, float headPitch) {
        // When entity.method_5767() is true, neither pass runs and nothing from this layer is
        // drawn.
        if (entity.method_5767()) {
            return;
        }

        // The base pass and the glow pass draw identical geometry with identical transforms, since
        // renderAccessories depends only on its arguments and the entity's state; only the buffer
        // and the light value differ.
        class_4588 baseConsumer = vertexConsumers.getBuffer(class_1921.method_23580(ACCESSORIES_TEXTURE));
        this.renderAccessories(matrices, baseConsumer,
                light,
                class_4608.field_21444, entity, tickDelta);
        class_4588 glowConsumer = vertexConsumers.getBuffer(class_1921.method_23026(ACCESSORIES_GLOW_TEXTURE));
        // Uses the fixed 0xF000F0 instead of the incoming light, so the glow layer's brightness
        // does not follow the entity's light.
        this.renderAccessories(matrices, glowConsumer, 0xF000F0, class_4608.field_21444, entity, tickDelta);
    }

    /**
     * Draws every accessory into one vertex buffer. Its method_22903 and method_22909 calls are
     * balanced, and the head angles it clamps are put back, so the caller's stack and the shared
     * model are unchanged when it returns.
     */
    private void renderAccessories(class_4587 matrices, class_4588 vertices, int light, int overlay,
                                    OmegaBossEntity entity, float tickDelta) {
        // Adding tickDelta to the integer field_6012 gives a continuous time value, so every
        // sine-driven motion below advances smoothly between updates instead of jumping once per
        // tick.
        float fullTime = entity.field_6012 + tickDelta;
        boolean isCasting = entity.isSpellCasting();
        // Either cutscene flag raises the arms the same way casting does, but it does not change
        // the halo, core, cape, book or crystal motion, which check isCasting alone.
        boolean inSpawnOrDeath = entity.isCutsceneActive() || entity.isDeathCutsceneActive();

        // Opens the head frame, which stays open until the halo is done.
        matrices.method_22903();

        float originalHeadYaw = this.method_17165().field_3398.field_3675;
        float originalHeadPitch = this.method_17165().field_3398.field_3654;
        // Clamps the shared head part's angles before borrowing its transform, so the hood and
        // halo never turn past 0.78 in yaw or 0.6 in pitch; a yaw of 1.2 becomes 0.78.
        this.method_17165().field_3398.field_3675 = class_3532.method_15363(originalHeadYaw, -0.78f, 0.78f);
        this.method_17165().field_3398.field_3654 = class_3532.method_15363(originalHeadPitch, -0.6f, 0.6f);
        // Applies the clamped head transform to the stack, so the face, hood and halo follow the
        // head only within those limits.
        this.method_17165().field_3398.method_22703(matrices);

        this.voidFace.method_22698(matrices, vertices, light, overlay);
        this.hoodShell.method_22698(matrices, vertices, light, overlay);

        // ---- 9-orb halo fused over head, slowly breathing ----
        float haloR = (!isCasting && !entity.isPhase2() && !entity.isPhase3()) ? 0.62f : 0.68f;
        // The halo radius is 0.62 only when not casting and in neither phase 2 nor phase 3, and
        // 0.68 otherwise. Orbs sit at -84 + 21*i degrees, so i from 0 to 8 spans -84 to 84, and i
        // = 4 lands at 0, giving ox = 0 and oy = -0.36 - radius: the top of the arc.
        for (int i = 0; i < 9; i++) {
            double ang = Math.toRadians(-84 + i * 21);
            // Offsets each orb's radius by up to 0.028; the -0.55 phase per index makes the
            // swelling travel along the arc instead of pulsing all orbs together.
            float radialWave = (float) Math.sin(fullTime * 0.14f - i * 0.55f) * 0.028f;
            double ox = Math.sin(ang) * (haloR + radialWave);
            double oy = -0.36 - Math.cos(ang) * (haloR + radialWave);
            // The centre orb is 1.25; the others shrink by 0.08 per step from it, so i = 3 or 5
            // gives 0.88 and i = 0 or 8 gives 0.64. Casting multiplies all of them by 1.12.
            float orbScale = (i == 4 ? 1.25f : (0.96f - Math.abs(i - 4) * 0.08f)) * (isCasting ? 1.12f : 1.0f);
            matrices.method_22903();
            matrices.method_22904(ox, oy, 0.14);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(45));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(fullTime * 3.0f + i * 25.0f));
            matrices.method_22905(orbScale, orbScale, orbScale);
            this.haloOrb.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();

            // Eight links fill the gaps between nine orbs, each at the half-step angle, for
            // example -73.5 degrees for i = 0.
            if (i < 8) {
                double midAng = Math.toRadians(-84 + (i + 0.5) * 21);
                // Uses half the orb's radial wave, so each link sits roughly between two
                // neighbouring orbs that swell by different amounts.
                double mx = Math.sin(midAng) * (haloR + radialWave * 0.5f);
                double my = -0.36 - Math.cos(midAng) * (haloR + radialWave * 0.5f);
                matrices.method_22903();
                matrices.method_22904(mx, my, 0.14);
                // Turning the link by its own angle on the arc lines its long axis up with the
                // curve.
                matrices.method_22907(class_7833.field_40718.rotationDegrees((float) Math.toDegrees(midAng)));
                matrices.method_22905(0.72f, 0.36f, 0.36f);
                this.haloArcSeg.method_22698(matrices, vertices, light, overlay);
                matrices.method_22909();
            }
        }

        // Puts back the angles saved before clamping, since the head part belongs to the context
        // model; without this, later drawing of that model would see the clamped pose.
        this.method_17165().field_3398.field_3675 = originalHeadYaw;
        this.method_17165().field_3398.field_3654 = originalHeadPitch;

        // Closes the head frame, so everything after starts again from the layer's base transform.
        matrices.method_22909();

        // Opens the body frame; the robe, core, arms, skirt, cape and book are all drawn inside it
        // and follow the body part, until it is closed after the book.
        matrices.method_22903();
        this.method_17165().field_3391.method_22703(matrices);

        this.torsoRobe.method_22698(matrices, vertices, light, overlay);

        // Core pulse intensifies during spell casting
        float corePulse = 1.0f + (float) Math.sin(fullTime * (isCasting ? 0.25f : 0.12f)) * (isCasting ? 0.14f : 0.07f);
        // The core scale swings around 1.0 by 0.07 at rate 0.12 when idle, and by 0.14 at rate
        // 0.25 when casting, so at peak it reaches 1.14 instead of 1.07.
        matrices.method_22903();
        matrices.method_22904(0.0, 0.30, -0.145);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(45));
        matrices.method_22905(corePulse, corePulse, corePulse);
        this.chestCore.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        // armDrift shifts the two shoulders' heights by plus and minus 0.02 in opposite
        // directions, because it is multiplied by side.
        float armFloatTime = fullTime * 0.08f;
        float armDrift = (float) Math.sin(armFloatTime) * 0.02f;
        boolean raisedCast = isCasting || inSpawnOrDeath;
        // side runs -1 then 1 only. Multiplying shZ by -side mirrors the arms: idle, each arm
        // swings out about 18 degrees plus or minus 3, and raised arms about 48 plus or minus 6.
        for (int side = -1; side <= 1; side += 2) {
            float shZ = raisedCast
                    ? -side * (48.0f + (float) Math.sin(fullTime * 0.25f) * 6.0f)
                    : -side * (18.0f + (float) Math.sin(armFloatTime) * 3.0f);
            float shX = raisedCast
                    ? (-46.0f + (float) Math.sin(fullTime * 0.35f + side) * 8.0f)
                    : (-14.0f + (float) Math.cos(armFloatTime) * 5.0f);
            // Elbow bend is a fixed -26 degrees when raised and -22 when idle, with no animation.
            float elbX = raisedCast ? -26.0f : -22.0f;

            matrices.method_22903();
            matrices.method_22904(side * 0.42, 0.12 + (side * armDrift), 0.0);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(shZ));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(shX));
            this.armUpper.method_22698(matrices, vertices, light, overlay);

            // No save before this step, so the sleeve inherits the shoulder rotations and moves as
            // the forearm of the upper arm.
            matrices.method_22904(0.0, 0.34, 0.0);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(elbX));
            this.sleeveBell.method_22698(matrices, vertices, light, overlay);

            // When idle, only side 1 holds an orb; when raised, both hands do. The idle orb scale
            // is 0.56 plus or minus 0.06, and raised it is 1.12 plus or minus 0.16.
            if (raisedCast || side == 1) {
                float orbPulse = (raisedCast ? 1.12f : 0.56f) + (float) Math.sin(fullTime * 0.32f + side) * (raisedCast ? 0.16f : 0.06f);
                matrices.method_22903();
                // Offset from the sleeve's frame, so the orb follows both the shoulder and the
                // elbow rotations.
                matrices.method_22904(0.0, 0.56, 0.0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(fullTime * 8.0f * side));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(fullTime * 6.0f));
                matrices.method_22905(orbPulse, orbPulse, orbPulse);
                this.handOrb.method_22698(matrices, vertices, light, overlay);
                matrices.method_22909();
            }
            // Closes this side's frame, so the second arm starts from the body frame rather than
            // the first arm's pose.
            matrices.method_22909();
        }

        // One sway angle, up to 2.5 degrees, drives all skirt pieces: the fronts take it in full,
        // the sides at half with opposite signs, and the tabard at 1.2 times.
        float robeSway = (float) Math.sin(fullTime * 0.09f) * 2.5f;
        matrices.method_22903();
        // This save stays open until every skirt piece is drawn, so all of them hang 0.70 below
        // the body frame's origin.
        matrices.method_22904(0.0, 0.70, 0.0);
        this.skirtCore.method_22698(matrices, vertices, light, overlay);

        matrices.method_22903();
        // The left front panel sits 0.165 to one side and 0.155 forward, tilted -9 degrees plus
        // sway and splayed -8 degrees, leaving a gap against the mirrored right panel.
        matrices.method_22904(0.165, 0.0, -0.155);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-9 + robeSway));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(-8));
        this.skirtFrontL.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        matrices.method_22904(-0.165, 0.0, -0.155);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-9 + robeSway));
        matrices.method_22907(class_7833.field_40718.rotationDegrees( 8));
        this.skirtFrontR.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        matrices.method_22904(0.255, 0.0, 0.0);
        // The two sides use opposite angles, -13 here and 13 below, so the panels flare outward
        // symmetrically while the sway tips them in the same direction.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(-13.0f - robeSway * 0.5f));
        this.skirtSide.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        matrices.method_22904(-0.255, 0.0, 0.0);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(13.0f + robeSway * 0.5f));
        this.skirtSide.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        matrices.method_22903();
        matrices.method_22904(0.0, 0.0, -0.135);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-6.0f + robeSway * 1.2f));
        this.skirtTabard.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        // Closes the skirt frame opened at 0.70.
        matrices.method_22909();

        // ---- Cape — sways faster when casting ----
        float capeWave = fullTime * (isCasting ? 0.16f : 0.10f);
        // The cape wave runs at 0.16 when casting and 0.10 otherwise; the upper panel also tilts 8
        // degrees further when casting.
        matrices.method_22903();
        matrices.method_22904(0.0, 0.04, 0.21);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(18.0f + (isCasting ? 8.0f : 0.0f) + (float) Math.sin(capeWave) * 5.0f));
        this.capeUpper.method_22698(matrices, vertices, light, overlay);

        // No save between panels, so the middle panel inherits the upper panel's tilt, and the
        // lower panel inherits both: the cape bends as one chain.
        matrices.method_22904(0.0, 0.52, 0.0);
        // Phase lags of -0.8 and then -1.6 delay each lower panel, and their swings grow from 5 to
        // 7 to 9 degrees, so the wave travels down the cape and widens toward the hem.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(12.0f + (float) Math.sin(capeWave - 0.8f) * 7.0f));
        matrices.method_22907(class_7833.field_40716.rotationDegrees((float) Math.cos(capeWave * 0.6f) * 3.0f));
        this.capeMid.method_22698(matrices, vertices, light, overlay);

        matrices.method_22904(0.0, 0.46, 0.0);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(10.0f + (float) Math.sin(capeWave - 1.6f) * 9.0f));
        matrices.method_22907(class_7833.field_40716.rotationDegrees((float) Math.cos(capeWave * 0.6f - 0.8f) * 4.0f));
        this.capeLower.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();

        // ---- Codex book: floats in front of hands ----
        matrices.method_22903();
        // Casting places the book lower and further forward, opens the covers wide, and flutters
        // the pages; the idle branch gently breathes the book open and shut. Both branches draw
        // the same six parts.
        if (isCasting) {
            float castBob = (float) Math.sin(fullTime * 0.2f) * 0.06f;
            float castSway = (float) Math.cos(fullTime * 0.1f) * 0.04f;
            matrices.method_22904(0.82 + castSway, 0.08 + castBob, -0.66);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(28.0f + (float) Math.sin(fullTime * 0.18f) * 5.0f));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-32.0f + (float) Math.cos(fullTime * 0.12f) * 4.0f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(-10.0f));
            // Scale runs from 0.88 to 1.0 and applies to the spine and every piece drawn after it
            // in this branch.
            float pulse = 0.94f + (float) Math.sin(fullTime * 0.4f) * 0.06f;
            matrices.method_22905(pulse, pulse, pulse);
            this.bookSpine.method_22698(matrices, vertices, light, overlay);
            matrices.method_22903();
            // Covers are held at a fixed 74 degrees each way while casting.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-74.0f));
            this.bookCoverLeft.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(74.0f));
            this.bookCoverRight.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
            // Each side's page angle swings by up to 24 degrees (18 plus 6) around its 46-degree
            // rest, using unrelated rates, so the two sides never flap in step.
            float pageFlutterL = (float) Math.sin(fullTime * 1.85f) * 18.0f + (float) Math.cos(fullTime * 2.9f) * 6.0f;
            float pageFlutterR = (float) Math.cos(fullTime * 1.65f) * 18.0f + (float) Math.sin(fullTime * 2.7f) * 6.0f;
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-46.0f + pageFlutterL));
            this.bookPagesLeft.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(46.0f + pageFlutterR));
            this.bookPagesRight.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
            matrices.method_22903();
            // The gem hangs about 0.24 below the spine, bobbing by 0.05, and tumbles on two axes
            // at 14 and 9 degrees per time unit.
            matrices.method_22904(0.0, -0.24 + Math.sin(fullTime * 0.35f) * 0.05, -0.06);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(fullTime * 14.0f));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(fullTime * 9.0f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(35.0f));
            matrices.method_22905(0.85f, 0.85f, 0.85f);
            this.bookGem.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
        } else {
            float idleBob = (float) Math.sin(fullTime * 0.09f) * 0.055f;
            float idleSway = (float) Math.sin(fullTime * 0.045f) * 0.035f;
            matrices.method_22904(0.88 + idleSway, 0.24 + idleBob, -0.48);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(26.0f + (float) Math.sin(fullTime * 0.06f) * 3.5f));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-28.0f + (float) Math.cos(fullTime * 0.05f) * 3.0f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(-8.0f + (float) Math.cos(fullTime * 0.05f) * 3.0f));
            matrices.method_22905(0.85f, 0.85f, 0.85f);
            this.bookSpine.method_22698(matrices, vertices, light, overlay);

            // The covers open between 38 and 50 degrees; the pages follow at 0.58 of that, so at
            // 44 degrees the pages sit at 25.52 and stay inside the covers.
            float breatheOpen = 44.0f + (float) Math.sin(fullTime * 0.08f) * 6.0f;
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-breatheOpen));
            this.bookCoverLeft.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(breatheOpen));
            this.bookCoverRight.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();

            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-breatheOpen * 0.58f));
            this.bookPagesLeft.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(breatheOpen * 0.58f));
            this.bookPagesRight.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
            matrices.method_22903();
            // The idle gem turns on a single axis at 4.5 degrees per time unit, about a third of
            // its casting speed, and is smaller at 0.75.
            matrices.method_22904(0.0, -0.22 + Math.sin(fullTime * 0.12f) * 0.025, -0.06);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(fullTime * 4.5f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(30.0f));
            matrices.method_22905(0.75f, 0.75f, 0.75f);
            this.bookGem.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
        }
        // Closes the book frame opened just before the branch.
        matrices.method_22909();

        // Closes the body frame, so the crystals below are placed in the layer's base frame and do
        // not follow the body part.
        matrices.method_22909();

        // ---- Orbiting crystals — faster while casting ----
        for (int i = 0; i < 4; i++) {
            // The four crystals are spaced a quarter turn apart (i * PI * 0.5) and orbit at 0.085
            // when casting and 0.045 otherwise.
            double orbSpeed = isCasting ? 0.085 : 0.045;
            double orbAngle = fullTime * orbSpeed + i * Math.PI * 0.5;
            // The distance breathes between 1.18 and 1.46; the + i term offsets each crystal, so
            // they do not all move in and out together.
            double orbDist = 1.32 + Math.sin(fullTime * 0.07 + i) * 0.14;
            // Height swings by 0.28 around 0.15, between -0.13 and 0.43; the 1.57 step per index
            // staggers the four crystals.
            double orbY = Math.sin(fullTime * 0.1 + i * 1.57) * 0.28 + 0.15;
            matrices.method_22903();
            matrices.method_22904(Math.cos(orbAngle) * orbDist, orbY, Math.sin(orbAngle) * orbDist);
            matrices.method_22907(class_7833.field_40716.rotationDegrees((float) (fullTime * 5.5 + i * 90)));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(18));
            // Each crystal's scale runs from 0.74 to 1.02, offset per index like its distance.
            float crystalPulse = 0.88f + (float) Math.sin(fullTime * 0.22f + i) * 0.14f;
            matrices.method_22905(crystalPulse, crystalPulse, crystalPulse);
            this.orbitCrystal.method_22698(matrices, vertices, light, overlay);
            matrices.method_22909();
        }
    }
}
