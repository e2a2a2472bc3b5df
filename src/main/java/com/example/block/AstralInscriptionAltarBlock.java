/*
 * Lets a player write upgrade and unlock flags onto a grimoire by using one of five specific items
 * on this block, and shows the grimoire's flags otherwise. The item-use handler maps the held item
 * to a flag key and label, then finds a grimoire through findGrimoire. It writes the flag through
 * GrimoireItem, takes one item from the stack, and plays particles and sounds from the server
 * world. Using the block with any other item, or with an empty hand, goes to showStatus, which
 * lists all five flags. Flag logic runs only on the server; the display tick only emits ambient
 * particles.
 */
package com.example.block;

import com.example.ExampleMod;
import com.example.item.GrimoireItem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

public class AstralInscriptionAltarBlock extends class_2248 {

    public AstralInscriptionAltarBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // On the client the method returns at once, so the flag write, the item use and the
        // broadcast effects happen only on the server.
        if (world.field_9236) return class_9062.field_47728;

        class_1792 item = stack.method_7909();
        // Both stay null unless the held item is one of the five matched below; a null flagKey
        // selects the status branch instead of inscribing.
        String flagKey = null;
        String displayLabel = null;

        if (item == ExampleMod.CLUSTER_RUNE) {
            flagKey = "inscr_cluster";
            displayLabel = "§6Cluster Inscription §7(Meteor spawns 3 homing mini-comets)";
        } else if (item == ExampleMod.PHASING_RUNE) {
            flagKey = "inscr_phasing";
            displayLabel = "§bPhasing Inscription §7(Void Blink grants 1.5s invulnerability & dual decoys)";
        } else if (item == ExampleMod.EVENT_HORIZON_RUNE) {
            flagKey = "inscr_horizon";
            displayLabel = "§dEvent Horizon Inscription §7(Singularity ends in massive collapse blast)";
        } else if (item == ExampleMod.UNSTABLE_RIFT_FRAGMENT) {
            flagKey = "unlock_aegis";
            displayLabel = "§b❖ Aegis of the Cosmos §7(New Spell Unlocked!)";
        } else if (item == ExampleMod.ASTRAL_STARDUST) {
            flagKey = "unlock_supernova";
            displayLabel = "§e☀ Supernova Ray §7(New Spell Unlocked!)";
        }

        // Looked up before the branch because both the inscribe path and the status path need it;
        // an empty stack means no grimoire was found.
        class_1799 grimoire = findGrimoire(player);

        if (flagKey != null) {
            if (grimoire.method_7960()) {
                player.method_7353(class_2561.method_43470("§c✖ Keep your §dGrimoire of the Void §cin your inventory or offhand to inscribe!"), true);
                return class_9062.field_47733;
            }

            // A repeat use with a flag that is already set returns before setFlag and before the
            // decrement, so the player keeps the item.
            if (GrimoireItem.hasFlag(grimoire, flagKey)) {
                player.method_7353(class_2561.method_43470("§e✦ Your Grimoire already holds " + displayLabel), true);
                return class_9062.field_47729;
            }

            // Apply Flag
            GrimoireItem.setFlag(grimoire, flagKey, true);

            // Consume item from hand if not creative
            if (!player.method_7337()) {
                // Removes one from the held stack, so a stack of 5 runes leaves 4 after one
                // inscription.
                stack.method_7934(1);
            }

            // Visual and SFX feedback
            class_3218 serverWorld = (class_3218) world;
            // The cast below holds because the client case returned at the top of the method.
            double cx = pos.method_10263() + 0.5;
            // Effects are centred 1.15 above the block origin, over the top face; at pos (10, 64,
            // -3) the centre is (10.5, 65.15, -2.5).
            double cy = pos.method_10264() + 1.15;
            double cz = pos.method_10260() + 0.5;

            // Spell circle ring and burst particles
            serverWorld.method_14199(ExampleMod.SPELL_CIRCLE, cx, cy, cz, 1, 0, 0, 0, 0);
            serverWorld.method_14199(ExampleMod.WARP_FLASH, cx, cy + 0.4, cz, 10, 0.35, 0.4, 0.35, 0.04);
            serverWorld.method_14199(ExampleMod.MANA_SURGE, cx, cy + 0.3, cz, 22, 0.45, 0.5, 0.45, 0.08);
            serverWorld.method_14199(class_2398.field_11215, cx, cy + 0.6, cz, 40, 0.5, 0.6, 0.5, 0.8);

            // SFX
            serverWorld.method_43128(null, cx, cy, cz, class_3417.field_15119, class_3419.field_15245, 1.8F, 0.8F);
            serverWorld.method_43128(null, cx, cy, cz, class_3417.field_15195, class_3419.field_15245, 1.2F, 1.25F);

            // The false argument sends this to chat, unlike the true-flag messages above, which go
            // to the action bar.
            player.method_7353(class_2561.method_43470("§d§l✦ INSCRIBED: " + displayLabel), false);
            return class_9062.field_47728;
        } else {
            // Show grimoire inscription status
            showStatus(player, grimoire);
            return class_9062.field_47728;
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Status is sent only from the server; the client still returns a success result.
        if (!world.field_9236) {
            class_1799 grimoire = findGrimoire(player);
            showStatus(player, grimoire);
        }
        return class_1269.field_5812;
    }

    /**
     * Checks the offhand, then the main hand, then each inventory slot in index order, and returns
     * the first matching stack itself so setFlag changes the real item. A grimoire in the offhand
     * wins over one in the main hand, and the empty stack comes back when none is found.
     */
    private static class_1799 findGrimoire(class_1657 player) {
        if (player.method_6079().method_31574(ExampleMod.GRIMOIRE)) return player.method_6079();
        if (player.method_6047().method_31574(ExampleMod.GRIMOIRE)) return player.method_6047();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ExampleMod.GRIMOIRE)) return stack;
        }
        return class_1799.field_8037;
    }

    /**
     * Prints a header, then either usage hints when no grimoire was found or one line per flag,
     * marked with a check or a cross from GrimoireItem.hasFlag. These keys must match the ones the
     * item-use handler writes.
     */
    private static void showStatus(class_1657 player, class_1799 grimoire) {
        player.method_7353(class_2561.method_43470("§5§m━━━━━━━━§r §b§l✦ Astral Inscription Altar ✦ §5§m━━━━━━━━"), false);
        if (grimoire.method_7960()) {
            player.method_7353(class_2561.method_43470("§7Carry a §dGrimoire of the Void §7and right-click with:"), false);
            player.method_7353(class_2561.method_43470("§6• Cluster / Phasing / Event Horizon Runes §7(Upgrade Spells)"), false);
            player.method_7353(class_2561.method_43470("§b• Unstable Rift Fragment §7(Unlock Aegis of the Cosmos)"), false);
            player.method_7353(class_2561.method_43470("§e• Astral Stardust §7(Unlock Supernova Ray)"), false);
        } else {
            player.method_7353(class_2561.method_43470("§7Grimoire Inscription Status:"), false);
            player.method_7353(class_2561.method_43470(
                    (GrimoireItem.hasFlag(grimoire, "inscr_cluster") ? "§a✔ " : "§8✖ ") + "§6Cluster Rune §7→ Meteor Mini-Comets"), false);
            player.method_7353(class_2561.method_43470(
                    (GrimoireItem.hasFlag(grimoire, "inscr_phasing") ? "§a✔ " : "§8✖ ") + "§bPhasing Rune §7→ Blink 1.5s Invulnerability"), false);
            player.method_7353(class_2561.method_43470(
                    (GrimoireItem.hasFlag(grimoire, "inscr_horizon") ? "§a✔ " : "§8✖ ") + "§dEvent Horizon Rune §7→ Singularity Implosion"), false);
            player.method_7353(class_2561.method_43470(
                    (GrimoireItem.hasFlag(grimoire, "unlock_aegis") ? "§a✔ " : "§8✖ ") + "§bUnstable Rift Fragment §7→ Unlock Aegis of the Cosmos"), false);
            player.method_7353(class_2561.method_43470(
                    (GrimoireItem.hasFlag(grimoire, "unlock_supernova") ? "§a✔ " : "§8✖ ") + "§eAstral Stardust §7→ Unlock Supernova Ray"), false);
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Called on display ticks; on about half of them nothing is emitted.
        if (random.method_43048(2) == 0) {
            // The horizontal offset is (r - 0.5) * 0.9, so particles land within 0.45 of the
            // centre; r = 0.9 gives +0.36.
            double x = pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.9;
            // Height runs from 1.15 to 1.55 above the block origin.
            double y = pos.method_10264() + 1.15 + random.method_43058() * 0.4;
            double z = pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.9;
            world.method_8406(ExampleMod.VOID_RUNE, x, y, z, 0, 0.03, 0);
            world.method_8406(class_2398.field_11215, x, y + 0.2, z, 0, 0.15, 0);
        }
    }
}
