/*
 * A pale blue frost mote of size 1.3 that lives 40 ticks, falls slowly under a small positive
 * field_3844, and pulses. Each update, after the base class has set size and alpha, it adds a
 * small sine push to field_3852, so the mote sways across its drift.
 */
package com.example.client.particle;

import net.minecraft.class_4002;
import net.minecraft.class_638;

/**
 * A pale blue frost mote that drifts down, swaying side to side, and flickers. Drawn fully lit.
 */
public class SoulFrostParticle extends AttackParticle {

    SoulFrostParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 sprites) {
        super(world, x, y, z, vx, vy, vz, sprites, 1.3f, 40, 0.02f, false, true, AttackParticle.FULL_BRIGHT);
        this.field_3861 = 0.7f;
        this.field_3842 = 0.9f;
        this.field_3859 = 1.0f;
        this.field_3844 = 0.06f;
        this.field_28786 = 0.95f;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // One sway every 21 ticks or so, across the drift.
        this.field_3852 += Math.sin(this.field_3866 * 0.3) * 0.004;
    }

    public static class Factory extends AttackParticle.SpriteFactory {
        public Factory(class_4002 sprites) {
            super(sprites, SoulFrostParticle::new);
        }
    }
}
