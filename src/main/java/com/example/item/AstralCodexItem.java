/*
 * Handles right-click on a book item that stores a page index in the stack's custom data and shows
 * that page through AstralEchoManager. Sneak-use advances and saves the page, plays a sound,
 * pulses echoes and shows the new page. Plain use plays a different sound and shows the stored
 * page unchanged. The work runs only on the server and only for server players.
 */
package com.example.item;

import com.example.world.AstralEchoManager;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class AstralCodexItem extends class_1792 {

    public AstralCodexItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (world.field_9236) {
            // The client just reports success with a hand swing; the server branch below does the
            // work.
            return class_1271.method_29237(stack, true);
        }

        if (user instanceof class_3222) {
            class_3222 sp = (class_3222) user;
            // Custom data is read as a copy, so any change must be written back with set, as
            // happens after the page update.
            class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

            // Page cycle states (0 to 5)
            int page = nbt.method_10550("page");
            // A missing page key reads as 0, so a new codex starts at the first chapter. Sneak-use
            // advances the page; otherwise the stored page is shown as is.
            if (user.method_5715()) {
                // Increment page and update book display
                page = (page + 1) % AstralEchoManager.CHAPTER_COUNT;
                // The modulo wraps the last chapter back to 0; for example, if CHAPTER_COUNT were
                // 6, page 5 would become 0.
                nbt.method_10569("page", page);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

                // Play turning page sound
                sp.method_51469().method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
                        class_3417.field_17481, class_3419.field_15248, 1.2f, 1.1f);

                // Visual page-turn cool effects
                AstralEchoManager.pulseEchoResonance(sp);
                // Immediately display the current page too
                AstralEchoManager.displayCodexPage(sp, page);

                // The server result does not swing the hand.
                return class_1271.method_29237(stack, false);
            }

            // Display the current chronicle page
            sp.method_51469().method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
                    class_3417.field_26980, class_3419.field_15248, 1.1f, 1.2f);
            AstralEchoManager.displayCodexPage(sp, page);
            return class_1271.method_29237(stack, false);
        }

        // Non-player users on the server get a pass result and no page change.
        return class_1271.method_22430(stack);
    }

    /**
     * Always shows the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§bAncient Chronicle • Whispering Astral Echoes"));
        tooltip.add(class_2561.method_43470("§7Records spectral memories discovered across Strongholds,"));
        tooltip.add(class_2561.method_43470("§7End Cities, and The Shattered Sanctum."));
        tooltip.add(class_2561.method_43470("§8Right-click: Read Entry  •  Sneak + Right-click: Next / Scan Echoes"));
    }
}
