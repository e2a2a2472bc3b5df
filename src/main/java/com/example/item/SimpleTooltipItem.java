/*
 * An item whose glow flag and tooltip lines are fixed at construction, so one class can back many
 * plain items.
 */
package com.example.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class SimpleTooltipItem extends class_1792 {
    private final String[] lines;
    private final boolean glint;

    public SimpleTooltipItem(class_1792.class_1793 settings, boolean glint, String... lines) {
        super(settings);
        this.glint = glint;
        // The varargs array is stored as passed; each string later becomes one literal tooltip
        // line, in order, and an empty array adds none.
        this.lines = lines;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return glint;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        for (String line : lines) {
            tooltip.add(class_2561.method_43470(line));
        }
    }
}
