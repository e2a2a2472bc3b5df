/*
 * Implements a spellbook whose state lives entirely in the stack's custom data: the selected spell
 * index, unlock and inscription flags, per-spell cooldown end times, the last cast time and an
 * aegis end time. Sneak-use cycles to the next unlocked spell. Plain use checks that spell's
 * cooldown and hands off to the matching GrimoireSpells method. On success it records the cooldown
 * and cast time and plays cast effects. The static readers let other code query the same data.
 */
package com.example.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.item.v1.FabricItem;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class GrimoireItem extends class_1792 implements FabricItem {

    /**
     * The index into this array is the spell id used by getSpell, COOLDOWNS and the cd keys; ids 3
     * and 4 need unlock flags.
     */
    public static final String[] SPELL_NAMES = {
            "§6§l☄ Celestial Meteor Call",
            "§5§l✧ Void Blink",
            "§9§l◉ Singularity Pull",
            "§b§l❖ Aegis of the Cosmos",
            "§e§l☀ Supernova Ray"
    };
    /**
     * Cooldowns in ticks per spell id: 120, 60, 200, 240 and 280 are 6, 3, 10, 12 and 14 seconds
     * at 20 ticks per second, matching the tooltip.
     */
    public static final int[] COOLDOWNS = {120, 60, 200, 240, 280};
    public static final int CAST_ANIM_TICKS = 30;

    /**
     * The inscription flags pass a boolean option to spells 0, 1 and 2, and the two unlock keys
     * gate spells 3 and 4. aegis_until holds a tick time rather than a flag.
     */
    public static final String KEY_CLUSTER = "inscr_cluster";
    public static final String KEY_PHASING = "inscr_phasing";
    public static final String KEY_HORIZON = "inscr_horizon";
    public static final String KEY_AEGIS = "unlock_aegis";
    public static final String KEY_SUPERNOVA = "unlock_supernova";
    public static final String KEY_AEGIS_END = "aegis_until";

    public GrimoireItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns a copy of the custom data, or of the empty default. Edits to it take effect only
     * once written back with set, as setFlag does.
     */
    public static class_2487 getData(class_1799 stack) {
        return stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    public static boolean hasFlag(class_1799 stack, String key) {
        return getData(stack).method_10577(key);
    }

    public static void setFlag(class_1799 stack, String key, boolean val) {
        class_2487 nbt = getData(stack);
        nbt.method_10556(key, val);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Any id below 3, negatives included, counts as unlocked; 3 and 4 need their flags, and ids
     * above 4 never do.
     */
    public static boolean isSpellUnlocked(class_1799 stack, int spell) {
        if (spell < 3) return true;
        if (spell == 3) return hasFlag(stack, KEY_AEGIS);
        if (spell == 4) return hasFlag(stack, KEY_SUPERNOVA);
        return false;
    }

    public static int getSpell(class_1799 stack) {
        // The stored index is clamped into 0 to 4 and falls back to 0 when locked: a stored 7
        // becomes 4, then 0 if Supernova is not unlocked.
        int s = class_3532.method_15340(getData(stack).method_10550("spell"), 0, SPELL_NAMES.length - 1);
        return isSpellUnlocked(stack, s) ? s : 0;
    }

    public static long getCastTime(class_1799 stack) {
        class_2487 nbt = getData(stack);
        // A missing cast time reads as -100000, far in the past, so readers see no recent cast.
        return nbt.method_10545("cast") ? nbt.method_10537("cast") : -100000L;
    }

    public static long getAegisUntil(class_1799 stack) {
        class_2487 nbt = getData(stack);
        // A missing aegis end time reads as 0.
        return nbt.method_10545(KEY_AEGIS_END) ? nbt.method_10537(KEY_AEGIS_END) : 0L;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.field_9236) {
            // On the client, sneak-use returns consume and plain use returns success with a swing;
            // the server decides what really happens.
            return user.method_5715() ? class_1271.method_22428(stack) : class_1271.method_29237(stack, true);
        }
        class_3218 sw = (class_3218) world;
        class_2487 nbt = getData(stack);
        long now = world.method_8510();

        if (user.method_5715()) {
            int cur = getSpell(stack);
            int next = cur;
            // Tries each following index in order, wrapping around, and stops at the first
            // unlocked one; since 0 to 2 are always unlocked, the search always finds one. For
            // example, from 2 with Aegis locked and Supernova unlocked, 3 is skipped and 4 is
            // chosen; with both locked, it wraps to 0.
            for (int step = 1; step <= SPELL_NAMES.length; step++) {
                int cand = (cur + step) % SPELL_NAMES.length;
                if (isSpellUnlocked(stack, cand)) {
                    next = cand;
                    break;
                }
            }
            nbt.method_10569("spell", next);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            // Both sound pitches rise with the new index; index 4 gives 1.38 and 1.72.
            sw.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_17481, class_3419.field_15248, 1.2f, 0.9f + next * 0.12f);
            sw.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_26980, class_3419.field_15248, 1.0f, 1.0f + next * 0.18f);
            user.method_7353(class_2561.method_43470("§d✦ Grimoire attuned: " + SPELL_NAMES[next]), true);
            return class_1271.method_22428(stack);
        }

        int spell = getSpell(stack);
        // A spell with no cd key reads 0 and is ready at once; otherwise it stays blocked until
        // world time reaches the stored tick.
        long readyAt = nbt.method_10537("cd" + spell);
        if (now < readyAt) {
            // Ticks left divided by 20 give seconds; for example, 50 ticks shows 2.5s.
            float secs = (readyAt - now) / 20f;
            user.method_7353(class_2561.method_43470("§c✖ " + SPELL_NAMES[spell] + " §7is recharging... §f"
                    + String.format("%.1f", secs) + "s"), true);
            return class_1271.method_22431(stack);
        }

        // Each case returns whether the cast happened. Blink needs a server player and yields
        // false for any other user.
        boolean cast = switch (spell) {
            case 0 -> GrimoireSpells.castMeteor(sw, user, hasFlag(stack, KEY_CLUSTER));
            case 1 -> user instanceof class_3222 sp && GrimoireSpells.castBlink(sw, sp, hasFlag(stack, KEY_PHASING));
            case 2 -> GrimoireSpells.castSingularity(sw, user, hasFlag(stack, KEY_HORIZON));
            case 3 -> GrimoireSpells.castAegis(sw, user, stack);
            default -> GrimoireSpells.castSupernova(sw, user);
        };
        // A failed cast sets no cooldown and records no cast time.
        if (!cast) {
            return class_1271.method_22431(stack);
        }

        // Re-reads the data because castAegis receives the stack and may write to it; reusing the
        // earlier copy could overwrite those writes.
        nbt = getData(stack);
        // The cooldown ends COOLDOWNS[spell] ticks from now; for example, a Meteor cast at time
        // 1000 is ready again at 1120.
        nbt.method_10544("cd" + spell, now + COOLDOWNS[spell]);
        nbt.method_10544("cast", now);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        GrimoireSpells.bookCastFx(sw, user, hand);
        return class_1271.method_29237(stack, false);
    }

    /**
     * Returning false stops the held item from replaying its update animation when its components
     * change, which happens on every cast and cycle.
     */
    @Override
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
        return false;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§7Mythic Spellbook • Sentient Relic"));
        tooltip.add(class_2561.method_43470("§3§o\"The Riftwalker's own tome, still"));
        tooltip.add(class_2561.method_43470("§3§owhispering of collapsing stars.\""));
        tooltip.add(class_2561.method_43470(" "));
        // The tooltip recomputes the attuned spell through getSpell, so a locked stored index
        // shows as Meteor Call.
        tooltip.add(class_2561.method_43470("§fAttuned: " + SPELL_NAMES[getSpell(stack)]));
        String cTag = hasFlag(stack, KEY_CLUSTER) ? " §e[Cluster]" : "";
        String pTag = hasFlag(stack, KEY_PHASING) ? " §b[Phasing]" : "";
        String hTag = hasFlag(stack, KEY_HORIZON) ? " §d[Event Horizon]" : "";
        tooltip.add(class_2561.method_43470("§6☄ Meteor Call" + cTag + " §7— rift meteor (6s)"));
        tooltip.add(class_2561.method_43470("§5✧ Void Blink" + pTag + " §7— warp 12 blocks + decoy (3s)"));
        tooltip.add(class_2561.method_43470("§9◉ Singularity" + hTag + " §7— black hole vortex (10s)"));
        // Locked spells show what unlocks them instead of a description.
        if (hasFlag(stack, KEY_AEGIS)) {
            tooltip.add(class_2561.method_43470("§b❖ Aegis of the Cosmos §7— 3 astral shields, 50% DR & reflect (12s)"));
        } else {
            tooltip.add(class_2561.method_43470("§8❖ [Locked] Inscribe Unstable Rift Fragment at Altar"));
        }
        if (hasFlag(stack, KEY_SUPERNOVA)) {
            tooltip.add(class_2561.method_43470("§e☀ Supernova Ray §7— piercing cosmic beam + recoil (14s)"));
        } else {
            tooltip.add(class_2561.method_43470("§8☀ [Locked] Inscribe Astral Stardust at Altar"));
        }
        // The inscriptions line appears only when at least one inscription flag is set.
        List<String> inscr = new ArrayList<>();
        if (hasFlag(stack, KEY_CLUSTER)) inscr.add("Cluster");
        if (hasFlag(stack, KEY_PHASING)) inscr.add("Phasing");
        if (hasFlag(stack, KEY_HORIZON)) inscr.add("Event Horizon");
        if (!inscr.isEmpty()) {
            tooltip.add(class_2561.method_43470("§dInscriptions: §f" + String.join(", ", inscr)));
        }
        tooltip.add(class_2561.method_43470(" "));
        tooltip.add(class_2561.method_43470("§8Right-click: Cast  •  Sneak + Right-click: Cycle"));
    }
}
