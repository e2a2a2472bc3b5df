package com.example.client;

import com.example.entity.OmegaBossEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_7833;
import net.minecraft.class_909;

/**
 * Every biped part is hidden, so the boss is visible only through its feature renderer and the
 * aura pass.
 */
class OmegaBossRenderer extends class_909<OmegaBossEntity, class_572<OmegaBossEntity>> {

    public OmegaBossRenderer(class_5617.class_5618 context) {
        // 1.8F shadow radius — he's a big boss
        super(context, new class_572<>(context.method_32167(class_5602.field_27631)), 1.8F);
        // Register the crown/charm feature renderer
        this.method_4046(new OmegaBossAccessoriesFeatureRenderer(this));
    }

    @Override
    protected class_1921 method_24302(OmegaBossEntity entity, boolean showBody, boolean translucent, boolean showOutline) {
        // Entity cutout render layer
        return class_1921.method_23580(this.method_3931(entity));
    }

    @Override
    public void method_4054(OmegaBossEntity entity, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Disable ALL biped model parts — we render everything as decorations
        class_572<OmegaBossEntity> model = this.method_4038();
        // Set before super so the hidden state applies to this draw.
        model.field_3398.field_3665 = false;
        model.field_3394.field_3665 = false;
        model.field_3391.field_3665 = false;
        model.field_27433.field_3665 = false;
        model.field_3401.field_3665 = false;
        model.field_3397.field_3665 = false;
        model.field_3392.field_3665 = false;
        super.method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        // World-space VFX for boss attachments
        RiftVfxRenderer.renderBossAttachedAuras(entity, tickDelta, matrices, vertexConsumers);
    }

    /**
     * Applies hovering, sway, tilt and breathing on top of the base transforms.
     * Values intentionally tiny, eerie, and slow.
     */
    @Override
    protected void method_4058(OmegaBossEntity entity, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale) {
        // super runs first so the float, tilt and breathing stack on the base transforms. The
        // order is translate, roll, pitch, then scale.
        super.method_4058(entity, matrices, animationProgress, bodyYaw, tickDelta, scale);

        // One hover cycle is about 2π / 0.07 ≈ 90 ticks. The hover height ranges from 0.16 to
        // 0.40.
        float time = (entity.field_6012 + tickDelta) * 0.07f;

        // Vertical float
        float hoverY = 0.28f + (float) Math.sin(time) * 0.12f;
        float swayX = (float) Math.sin(time * 0.5f) * 0.06f;
        float tiltZ = (float) Math.sin(time * 0.6f) * 3.0f;
        float tiltX = (float) Math.cos(time * 0.5f) * 2.2f
                + (entity.isSpellCasting() ? -4.0f : 0.0f);   // extra tilt while casting

        matrices.method_46416(swayX, hoverY, 0);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(tiltZ));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(tiltX));

        // Subtle breathing scale so he feels alive
        float breathe = 1.0f + (float) Math.sin(time * 0.65f) * 0.025f;
        // Scale varies between 0.975 and 1.025.
        matrices.method_22905(breathe, breathe, breathe);
    }

    @Override
    public class_2960 method_3931(OmegaBossEntity entity) {
        return class_2960.method_60655("modid", "textures/entity/riftwalker_boss.png");
    }
}
