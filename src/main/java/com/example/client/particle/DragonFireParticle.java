/*
 * A rising flame of size 1.8 that lives 20 ticks, spins slowly and shrinks. It starts orange, and
 * after each super.method_3070 call the green channel is recomputed, so the colour shifts towards
 * deep red as the flame ages.
 */
package com.example.client.particle;

import net.minecraft.class_4002;
import net.minecraft.class_638;

/**
 * A flame that rises and burns from orange to deep red as it dies. Drawn fully lit.
 */
public class DragonFireParticle extends AttackParticle {

    DragonFireParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 sprites) {
        super(world, x, y, z, vx, vy, vz, sprites, 1.8f, 20, 0.12f, false, false, AttackParticle.FULL_BRIGHT);
        this.field_3861 = 1.0f;
        this.field_3842 = 0.5f;
        this.field_3859 = 0.15f;
        this.field_3844 = -0.15f;
        this.field_28786 = 0.92f;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Green drains over the life, so the flame ends a deep red.
        this.field_3842 = 0.5f * (1.0f - (float) this.field_3866 / this.field_3847);
    }

    public static class Factory extends AttackParticle.SpriteFactory {
        public Factory(class_4002 sprites) {
            super(sprites, DragonFireParticle::new);
        }
    }
}
