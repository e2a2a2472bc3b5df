/*
 * A violet rune of size 1.4 that lives 36 ticks, turns slowly, pulses and shrinks as it fades. The
 * constructor gives it a negative field_3844 and a 0.96 drag, so it rises gently from where it
 * spawned.
 */
package com.example.client.particle;

import net.minecraft.class_4002;
import net.minecraft.class_638;

/**
 * A violet rune that drifts upward while it turns and flickers, shrinking as it fades. Drawn fully lit.
 */
public class VoidRuneParticle extends AttackParticle {

    VoidRuneParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 sprites) {
        super(world, x, y, z, vx, vy, vz, sprites, 1.4f, 36, 0.05f, false, true, AttackParticle.FULL_BRIGHT);
        this.field_3861 = 0.62f;
        this.field_3842 = 0.25f;
        this.field_3859 = 1.0f;
        // Negative gravity: the rune floats up, slowed by drag.
        this.field_3844 = -0.08f;
        this.field_28786 = 0.96f;
    }

    public static class Factory extends AttackParticle.SpriteFactory {
        public Factory(class_4002 sprites) {
            super(sprites, VoidRuneParticle::new);
        }
    }
}
