/*
 * A large magic circle: size 6.0, so it grows from 0.36 to 0.84, with a 40-tick life and a slow
 * 0.04 spin. It is tinted violet and does not pulse. field_3844 stays 0 and the velocity is
 * zeroed, so the circle holds its spawn point.
 */
package com.example.client.particle;

import net.minecraft.class_4002;
import net.minecraft.class_638;

/**
 * A wide magic circle that stays where it appears, turning slowly as it opens and fades. Drawn fully lit.
 */
public class SpellCircleParticle extends AttackParticle {

    SpellCircleParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 sprites) {
        super(world, x, y, z, vx, vy, vz, sprites, 6.0f, 40, 0.04f, true, false, AttackParticle.FULL_BRIGHT);
        this.field_3861 = 0.55f;
        this.field_3842 = 0.35f;
        this.field_3859 = 1.0f;
        // The circle is drawn in place: any spawn velocity is dropped.
        this.field_3852 = 0.0;
        this.field_3869 = 0.0;
        this.field_3850 = 0.0;
    }

    public static class Factory extends AttackParticle.SpriteFactory {
        public Factory(class_4002 sprites) {
            super(sprites, SpellCircleParticle::new);
        }
    }
}
