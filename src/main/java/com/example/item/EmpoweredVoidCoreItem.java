/*
 * Turns use of a consumable item into summoning an ascended boss. On the server it first checks
 * that the player is in the End or one of two custom arena dimensions. It also checks that no
 * living boss of this type is within 80 blocks. It then spawns one 7 blocks ahead facing the
 * player, plays sounds and particles, and uses up one item outside creative mode. Each refusal
 * returns fail and leaves the stack untouched.
 */
package com.example.item;

import com.example.ExampleMod;
import com.example.entity.OmegaBossEntity;
import com.example.world.CrimsonColosseumManager;
import com.example.world.ShatteredSanctumManager;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class EmpoweredVoidCoreItem extends class_1792 {

    public EmpoweredVoidCoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (world.field_9236) {
            return class_1271.method_29237(stack, true);
        }

        // The client branch has already returned, so the world at this point is the server world.
        class_3218 sw = (class_3218) world;

        // Check active challenge dimensions
        boolean inBossArena = sw.method_27983() == class_1937.field_25181 || 
                sw.method_27983().equals(CrimsonColosseumManager.COLOSSEUM_KEY) ||
                sw.method_27983().equals(ShatteredSanctumManager.SANCTUM_KEY);

        // Dimensions are compared by registry key: the vanilla End or either custom arena key
        // passes.
        if (!inBossArena) {
            user.method_7353(class_2561.method_43470("§c✖ Offer the Empowered Void Core in §dThe End §cor §4The Crimson Colosseum§c!"), true);
            return class_1271.method_22431(stack);
        }

        // Refuse if a living Riftwalker is already within 80 blocks
        List<OmegaBossEntity> existing = sw.method_8390(OmegaBossEntity.class,
                new class_238(user.method_23317(), user.method_23318(), user.method_23321(), user.method_23317(), user.method_23318(), user.method_23321()).method_1014(80.0),
                e -> e.method_5805());
        // The search box is the player's point grown by 80 on each axis, a 160-block cube, and
        // only entities still alive count.
        if (!existing.isEmpty()) {
            user.method_7353(class_2561.method_43470("§c✖ A Riftwalker already reigns over this arena!"), true);
            return class_1271.method_22431(stack);
        }

        // Position the formidable trial boss directly before the player
        class_243 look = user.method_5720();
        // The look direction is flattened to x and z and normalised, so the boss lands 7 blocks
        // away horizontally whatever the pitch. The 0.001 floor keeps the division finite when
        // looking nearly straight up or down; the offset is then at most 7 blocks.
        double hLen = Math.max(0.001, Math.hypot(look.field_1352, look.field_1350));
        double targetX = user.method_23317() + (look.field_1352 / hLen) * 7.0;
        double targetZ = user.method_23321() + (look.field_1350 / hLen) * 7.0;
        // The spawn height is the player's own y; no ground check is made.
        double targetY = user.method_23318();

        OmegaBossEntity boss = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, sw);
        // Adding 180 to the player's yaw turns the boss to face the player, and the modulo keeps
        // the result within range: yaw 270 gives 90, and yaw -90 gives 90.
        boss.method_5808(targetX, targetY, targetZ, (user.method_36454() + 180.0f) % 360.0f, 0.0f);

        // Flag as ascended challenge level 150
        boss.setAscended(true);

        // Position, rotation and the ascended flag are all set before the entity joins the world.
        sw.method_8649(boss);

        // Challenge announcements
        sw.method_43128(null, targetX, targetY, targetZ,
                class_3417.field_14792, class_3419.field_15251, 4.0f, 0.55f);
        sw.method_43128(null, targetX, targetY, targetZ,
                class_3417.field_14981, class_3419.field_15251, 3.0f, 0.8f);

        sw.method_14199(ExampleMod.ASTRAL_BLAST,
                targetX, targetY + 2.0, targetZ, 40, 2.0, 2.0, 2.0, 0.15);
        sw.method_14199(ExampleMod.WARP_FLASH,
                targetX, targetY + 2.0, targetZ, 20, 1.5, 1.5, 1.5, 0.08);

        // Consume the core if not creative
        if (!user.method_7337()) {
            // Creative players keep the item; otherwise one is removed from the held stack.
            stack.method_7934(1);
        }

        user.method_7353(class_2561.method_43470("§6§l✦ TRIAL OF THE VOID ENTITY BEGINS! §cAscended Riftwalker [LVL 150] summoned!"), false);

        // Success result with no hand swing.
        return class_1271.method_29237(stack, false);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§6§lAscended Challenge Catalyst"));
        tooltip.add(class_2561.method_43470("§7Right-click in §dThe End §7or §4The Crimson Colosseum"));
        tooltip.add(class_2561.method_43470("§7to summon the §6Ascended Riftwalker §c[LVL 150]§7."));
        tooltip.add(class_2561.method_43470("§eRewards: §fCrown of the Riftwalker & Mini Riftwalker Pet"));
    }
}
