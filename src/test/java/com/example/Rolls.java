/*
 * A class_5819 whose every roll is fixed, for tests that need the same outcome each time.
 */
package com.example;

import net.minecraft.class_5819;

/** A random that always rolls the same: ints at most {@code i}, floats {@code f}, doubles {@code d}. */
record Rolls(int i, float f, double d) implements class_5819 {
    /**
     * Clamped to bound - 1, so i = 5 with a bound of 3 returns 2.
     */
    @Override public int method_43048(int bound) { return Math.min(i, bound - 1); }
    @Override public float method_43057() { return f; }
    @Override public double method_43058() { return d; }
}
