/*
 * Builds the glowing attack particles used by the boss and spells. Each subclass constructor
 * passes a fixed size, lifetime, spin, growth, pulse and light to the AttackParticle constructor,
 * then sets its own colour, field_3844 and drag. A nested SpriteFactory pairs a sprite set with
 * that constructor, so each spawn gets a new particle. method_3070 runs once per update: it turns
 * field_3866 over field_3847 into a life fraction, uses that fraction to set the size, the pair of
 * angles and the alpha, and then picks the sprite again. GenericFactory builds plain
 * AttackParticles from values it was given, with no subclass.
 */
package com.example.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * The shared look of the boss and spell attack particles: a camera-facing sprite that lives a
 * fixed number of ticks, turns at a fixed rate, grows or shrinks over its life, may pulse, and is
 * drawn at a fixed light level so it glows in the dark.
 */
public class AttackParticle extends class_4003 {
    /** Full sky and block light. */
    static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Kept so method_18142 can pick the frame again on every update, not only in the constructor.
     */
    private final class_4002 sprites;
    private final float baseScale;
    private final float spin;
    private final boolean grows;
    private final boolean pulses;
    private final int light;

    /**
     * size is in tenths of a block (2.2 gives a sprite 0.44 blocks across at full size), lifetime
     * in ticks, spin in radians per tick, and light a packed light value.
     */
    protected AttackParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz,
                             class_4002 sprites, float size, int lifetime, float spin,
                             boolean grows, boolean pulses, int light) {
        super(world, x, y, z);
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.sprites = sprites;
        // Example: the spell circle's size of 6.0 gives a baseScale of 0.6, which sizeAt then
        // scales.
        this.baseScale = 0.1f * size;
        this.spin = spin;
        this.grows = grows;
        this.pulses = pulses;
        this.light = light;
        // method_3070 divides field_3866 by this value, so the life fraction reaches 1 when
        // field_3866 equals the lifetime.
        this.field_3847 = lifetime;
        // Subclasses that fall or rise set their own field_3844 after this constructor returns;
        // the rest keep 0.
        this.field_3844 = 0.0f;
        // Drag slows the spread quickly, so a burst opens and then hangs in the air.
        this.field_28786 = 0.9f;
        this.field_3862 = false;
        // A random starting angle keeps a burst of the same sprite from looking stamped.
        this.field_3839 = this.field_3840.method_43057() * 6.2831855f;
        // The previous angle starts equal to the current one, so the first frame shows no jump in
        // the turn.
        this.field_3857 = this.field_3839;
        // Sets the size before the first update; a growing particle of size 6.0 starts at 0.6 *
        // 0.6 = 0.36.
        this.field_17867 = sizeAt(0.0f);
        this.method_18142(sprites);
    }

    /**
     * Growing particles start at 60% and end at 140% of the base size; the others shrink from full
     * size to 30%.
     */
    private float sizeAt(float life) {
        // Worked example for a shrinking shard of size 1.2, so base 0.12: life 0.5 gives 0.12 *
        // 0.65 = 0.078, and life 1 gives 0.036. The spell circle (base 0.6) grows from 0.36 to
        // 0.84.
        return grows ? baseScale * (0.6f + 0.8f * life) : baseScale * (1.0f - 0.7f * life);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Capped at 1 so size and alpha never pass their end values if field_3866 runs past
        // field_3847; 15 of 20 gives 0.75.
        float life = Math.min(1.0f, (float) this.field_3866 / this.field_3847);
        // The old angle is saved before spin is added, so field_3857 always trails field_3839 by
        // exactly spin.
        this.field_3857 = this.field_3839;
        this.field_3839 += spin;
        this.field_17867 = sizeAt(life);
        // Fully opaque for the first 60% of the life, then a linear fade to nothing.
        float alpha = life < 0.6f ? 1.0f : 1.0f - (life - 0.6f) / 0.4f;
        // The pulse multiplies the fade and never raises it, so a pulsing particle is never
        // brighter than a plain one of the same age.
        if (pulses) {
            // About one pulse every 7 ticks, dipping to 70% opacity.
            alpha *= 0.85f + 0.15f * (float) Math.sin(this.field_3866 * 0.9f);
        }
        // The clamp keeps field_3841 from going below 0.
        this.field_3841 = Math.max(0.0f, alpha);
        this.method_18142(sprites);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public int method_3068(float tint) {
        // Ignores its argument and returns the light given at construction; every subclass shown
        // passes FULL_BRIGHT.
        return light;
    }

    /** Makes one particle class, given its sprites: the factory of each named particle type. */
    static class SpriteFactory implements class_707<class_2400> {
        /**
         * The signature matches the subclass constructors, so CosmicShardParticle::new and the
         * others can be passed straight in.
         */
        interface Maker {
            class_703 make(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 sprites);
        }

        private final class_4002 sprites;
        private final Maker maker;

        SpriteFactory(class_4002 sprites, Maker maker) {
            this.sprites = sprites;
            this.maker = maker;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world, double x, double y, double z,
                                     double vx, double vy, double vz) {
            // The type argument is ignored, because each factory builds only the one class its
            // Maker makes.
            return maker.make(world, x, y, z, vx, vy, vz, sprites);
        }
    }

    /**
     * One factory per particle type, holding that type's look: size, lifetime, spin, whether it
     * grows, whether it pulses, and the light it is drawn with.
     */
    public static class GenericFactory implements class_707<class_2400> {
        private final class_4002 sprites;
        private final float size;
        private final int lifetime;
        private final float spin;
        private final boolean grows;
        private final boolean pulses;
        private final int light;

        public GenericFactory(class_4002 sprites, float size, int lifetime, float spin,
                              boolean grows, boolean pulses, int light) {
            this.sprites = sprites;
            this.size = size;
            this.lifetime = lifetime;
            this.spin = spin;
            this.grows = grows;
            this.pulses = pulses;
            this.light = light;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world, double x, double y, double z,
                                     double vx, double vy, double vz) {
            // Every call builds a new particle with the same stored look; only the position and
            // velocity change.
            return new AttackParticle(world, x, y, z, vx, vy, vz, sprites, size, lifetime, spin, grows, pulses, light);
        }
    }
}
