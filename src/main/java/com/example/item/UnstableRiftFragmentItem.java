/*
 * A sneak-use item that starts the convergence event through RiftConvergenceManager, but only on
 * the server and only in The End, and then consumes one fragment. Use without sneaking does
 * nothing, and the client only reports success. Each rejection sends the player a message and
 * leaves the stack intact.
 */
package com.example.item;

import com.example.world.RiftConvergenceManager;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class UnstableRiftFragmentItem extends class_1792 {

    public UnstableRiftFragmentItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!user.method_5715()) {
            return class_1271.method_22430(stack);
        }
        // Past this point the world is cast to class_3218, so the dimension check, the event start
        // and the item use run only on the server.
        if (world.field_9236) {
            return class_1271.method_29237(stack, true);
        }

        class_3218 sw = (class_3218) world;
        if (sw.method_27983() != class_1937.field_25181) {
            user.method_7353(class_2561.method_43470("§c✖ Shatter this fragment in §dThe End §cto invoke The Rift Convergence!"), true);
            return class_1271.method_22431(stack);
        }

        // Checked before startConvergence so a second fragment cannot restart an event already
        // running; the fragment is kept in that case.
        if (RiftConvergenceManager.isActive()) {
            user.method_7353(class_2561.method_43470("§d✦ The Rift Convergence is already active!"), true);
            return class_1271.method_22431(stack);
        }

        RiftConvergenceManager.startConvergence(sw);

        // Consumption comes last, so any rejected use above leaves the fragment; when method_7337
        // is true nothing is taken, and one fragment can be reused.
        if (!user.method_7337()) {
            stack.method_7934(1);
        }

        return class_1271.method_29237(stack, false);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§dCelestial Catalyst • Rift Convergence Loot"));
        tooltip.add(class_2561.method_43470("§7• Use at §bAstral Inscription Altar §7to unlock §bAegis of the Cosmos"));
        tooltip.add(class_2561.method_43470("§7• §eSneak + Right-click in The End §7to invoke The Rift Convergence"));
    }
}
