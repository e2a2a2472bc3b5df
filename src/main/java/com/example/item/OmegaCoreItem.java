/*
 * An item class that adds no behaviour of its own. It returns true from method_7886 for every
 * stack and adds three fixed tooltip lines that say where to offer the core. The summon itself is
 * handled where the core is used: ArenaTest shows a core spawning a boss at a Rift Beacon and
 * staying in the hand.
 */
package com.example.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Summoning core for the Corrupted Riftwalker. It does nothing on its own: offered at a Rift
 * Beacon inside an arena it awakens the boss and is kept, and the boss drops a new one.
 */
public class OmegaCoreItem extends class_1792 {

    public OmegaCoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its count or data.
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The three lines are fixed literals with formatting codes, added in this order whatever
        // the stack or tooltip type.
        tooltip.add(class_2561.method_43470("§5Riftwalker Summoning Core"));
        tooltip.add(class_2561.method_43470("§7Offer at a §cRift Beacon §7inside §4The Crimson Colosseum"));
        tooltip.add(class_2561.method_43470("§7to awaken the §4Corrupted Riftwalker§7. The core is not consumed."));
    }
}
