/*
 * A pale violet shard of size 1.2 that lives 30 ticks, spins 0.3 radians a tick, shrinks and is
 * fully lit. The constructor then tints it, gives it a positive field_3844 so it falls, and sets a
 * light drag of 0.98 so the shard keeps its spread longer than the 0.9 default.
 */
package com.example.client.particle;

import net.minecraft.class_4002;
import net.minecraft.class_638;

/**
 * A pale violet shard that tumbles and falls. Drawn fully lit.
 */
public class CosmicShardParticle extends AttackParticle {

    CosmicShardParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 sprites) {
        super(world, x, y, z, vx, vy, vz, sprites, 1.2f, 30, 0.3f, false, false, AttackParticle.FULL_BRIGHT);
        this.field_3861 = 0.85f;
        this.field_3842 = 0.7f;
        this.field_3859 = 1.0f;
        this.field_3844 = 0.5f;
        this.field_28786 = 0.98f;
    }

    public static class Factory extends AttackParticle.SpriteFactory {
        public Factory(class_4002 sprites) {
            super(sprites, CosmicShardParticle::new);
        }
    }
}
