/*
 * A small cyan spark of size 0.8 that lives only 14 ticks and pulses. Its 0.85 drag is the
 * strongest of these particles, so it stops fast. It keeps field_3844 at 0 from the base
 * constructor, so nothing pulls it up or down.
 */
package com.example.client.particle;

import net.minecraft.class_4002;
import net.minecraft.class_638;

/**
 * A small cyan spark that darts off, brakes hard and twinkles out. Drawn fully lit.
 */
public class ManaSparkParticle extends AttackParticle {

    ManaSparkParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 sprites) {
        super(world, x, y, z, vx, vy, vz, sprites, 0.8f, 14, 0.2f, false, true, AttackParticle.FULL_BRIGHT);
        this.field_3861 = 0.35f;
        this.field_3842 = 0.85f;
        this.field_3859 = 1.0f;
        this.field_28786 = 0.85f;
    }

    public static class Factory extends AttackParticle.SpriteFactory {
        public Factory(class_4002 sprites) {
            super(sprites, ManaSparkParticle::new);
        }
    }
}
