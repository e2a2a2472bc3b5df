/*
 * Registers two client renderers, one for AstralSpecterEntity and one for RiftGolemEntity, that
 * share one pattern. Each builds its model from the same model part taken from ctx. Each returns a
 * fixed base texture, and each adds a feature whose only override returns a render layer made from
 * a second glow texture. The specter renderer moves its model up and down and reshapes it every
 * frame from the entity's field_6012 counter, and picks its body layer from the visibility flags.
 * The golem renderer only scales its model and otherwise hands rendering to the parent.
 */
package com.example.client;

import com.example.entity.AstralSpecterEntity;
import com.example.entity.RiftGolemEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4606;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

public final class AstralMobRenderers {
    private AstralMobRenderers() {}

    public static class AstralSpecterRenderer extends class_909<AstralSpecterEntity, class_572<AstralSpecterEntity>> {
        private static final class_2960 TEX = class_2960.method_60655("modid", "textures/entity/astral_specter.png");
        private static final class_2960 GLOW = class_2960.method_60655("modid", "textures/entity/astral_specter_glow.png");

        public AstralSpecterRenderer(class_5617.class_5618 ctx) {
            super(ctx, new class_572<>(ctx.method_32167(class_5602.field_27577)), 0.35F);
            // The anonymous feature draws from GLOW rather than TEX, so the glow texture is a
            // separate pass over the base texture.
            method_4046(new class_4606<AstralSpecterEntity, class_572<AstralSpecterEntity>>(this) {
                @Override
                public class_1921 method_23193() {
                    return class_1921.method_23026(GLOW);
                }
            });
        }

        @Override
        public class_2960 method_3931(AstralSpecterEntity entity) {
            return TEX;
        }

        @Override
        protected void method_4042(AstralSpecterEntity entity, class_4587 matrices, float amount) {
            // Swings between -0.18 and +0.18 with a period of 2π/0.14 ≈ 44.9 units of field_6012.
            // Adding amount, the fraction between two counter values, keeps the motion smooth
            // between them. For example, field_6012 = 0 and amount = 0 give bob = 0.
            float bob = (float) Math.sin((entity.field_6012 + amount) * 0.14F) * 0.18F;
            // The fixed -0.15 shifts the whole swing, so the net vertical offset runs from -0.33
            // to +0.03 and the model sits lower on average.
            matrices.method_46416(0.0F, bob - 0.15F, 0.0F);
            // Narrows width and depth by 12% and stretches height by 5%. It comes after the
            // translate, so the bob offset itself is not scaled.
            matrices.method_22905(0.88F, 1.05F, 0.88F);
        }

        @Override
        protected class_1921 method_24302(AstralSpecterEntity entity, boolean showBody, boolean translucent, boolean showOutline) {
            // The body keeps its translucent layer whenever it is shown or seen through; an
            // invisible specter gets no body layer.
            return showBody || translucent ? class_1921.method_23580(TEX) : null;
        }
    }

    public static class RiftGolemRenderer extends class_909<RiftGolemEntity, class_572<RiftGolemEntity>> {
        private static final class_2960 TEX = class_2960.method_60655("modid", "textures/entity/rift_golem.png");
        private static final class_2960 GLOW = class_2960.method_60655("modid", "textures/entity/rift_golem_glow.png");

        public RiftGolemRenderer(class_5617.class_5618 ctx) {
            super(ctx, new class_572<>(ctx.method_32167(class_5602.field_27577)), 0.85F);
            method_4046(new class_4606<RiftGolemEntity, class_572<RiftGolemEntity>>(this) {
                @Override
                public class_1921 method_23193() {
                    return class_1921.method_23026(GLOW);
                }
            });
        }

        @Override
        public class_2960 method_3931(RiftGolemEntity entity) {
            return TEX;
        }

        @Override
        protected void method_4042(RiftGolemEntity entity, class_4587 matrices, float amount) {
            // Non-uniform enlargement with no translation, so the model grows about its origin:
            // 1.55 wide, 1.48 tall, 1.45 deep.
            matrices.method_22905(1.55F, 1.48F, 1.45F);
        }

        @Override
        public void method_4054(RiftGolemEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 buffers, int light) {
            // Passes every argument through unchanged, so apart from the scale and layers above,
            // golem rendering is the parent's.
            super.method_4054(entity, yaw, tickDelta, matrices, buffers, light);
        }
    }
}
