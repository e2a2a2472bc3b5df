package com.example.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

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

    public static class Factory implements class_707<class_2400> {
        private final class_4002 sprites;

        public Factory(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world, double x, double y, double z,
                                     double vx, double vy, double vz) {
            return new CosmicShardParticle(world, x, y, z, vx, vy, vz, sprites);
        }
    }
}
