/*
 * Serves as the entry, exit and boss-summon control for two arena dimensions. On item use the code
 * checks which dimension the server player is in. Outside both it calls
 * CrimsonColosseumManager.enterColosseum. Inside one without a core it calls that arena's exit
 * method. With a core it spawns an OmegaBossEntity unless a living one is already within 80 blocks
 * of the beacon. Empty-hand use only enters or exits, and display ticks emit ambient particles.
 */
package com.example.block;

import com.example.ExampleMod;
import com.example.entity.OmegaBossEntity;
import com.example.world.CrimsonColosseumManager;
import com.example.world.ShatteredSanctumManager;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * Omega Boss Altar / Rift Beacon.
 * Right-clicking with a core inside the Crimson Colosseum or Shattered Sanctum spawns the Corrupted Riftwalker Boss;
 * without a core it leaves the arena.
 * Right-clicking outside of the arenas warps the player to the Colosseum.
 */
public class RiftBeaconBlock extends class_2248 {

    public RiftBeaconBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_9062 method_55765(class_1799 held, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns here, so teleports and spawns run only on the server.
        if (world.field_9236)
            return class_9062.field_47728;

        if (player instanceof class_3222 serverPlayer) {
            class_3218 serverWorld = serverPlayer.method_51469();
            // Dimensions are compared by registry key; the two flags choose between warping in,
            // exiting and summoning.
            boolean inColosseum = serverWorld.method_27983().equals(CrimsonColosseumManager.COLOSSEUM_KEY);
            boolean inSanctum = serverWorld.method_27983().equals(ShatteredSanctumManager.SANCTUM_KEY);

            if (!inColosseum && !inSanctum) {
                // Not in Trial Arena -> Warp player to the Crimson Colosseum!
                CrimsonColosseumManager.enterColosseum(serverPlayer, pos);
                return class_9062.field_47728;
            }

            // Either core starts a summon; only the empowered core makes it ascended.
            boolean isNormalCore = held.method_31574(ExampleMod.OMEGA_CORE);
            boolean isEmpoweredCore = held.method_31574(ExampleMod.EMPOWERED_VOID_CORE);

            // Without a core the beacon is the way out, and the exit goes through the manager of
            // whichever arena the player is in.
            if (!isNormalCore && !isEmpoweredCore) {
                // Not holding a core -> Exit the Trial Arena
                if (inColosseum) {
                    CrimsonColosseumManager.exitColosseum(serverPlayer);
                } else {
                    ShatteredSanctumManager.exitSanctum(serverPlayer);
                }
                return class_9062.field_47728;
            }

            boolean ascended = isEmpoweredCore;

            // Check if boss is already alive in the arena
            List<OmegaBossEntity> existing = serverWorld.method_8390(
                    OmegaBossEntity.class, new class_238(pos).method_1014(80.0), e -> e.method_5805());
            if (!existing.isEmpty()) {
                serverPlayer.method_7353(class_2561.method_43470("§c✖ A Riftwalker is already manifesting in the arena!"), true);
                return class_9062.field_47733;
            }

            // Spawn the Boss Entity
            OmegaBossEntity boss = new OmegaBossEntity(ExampleMod.OMEGA_BOSS, serverWorld);
            // The Colosseum uses fixed world coordinates whatever the beacon's position; the
            // Sanctum spawn is 1.5 above the beacon.
            if (inColosseum) {
                // Fixed spawn point in the Colosseum arena
                boss.method_5808(0.5, 81.0, -8.5, 0.0f, 0.0f);
            } else {
                // In Shattered Sanctum, spawn above the altar
                boss.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1.5, pos.method_10260() + 0.5, 0.0f, 0.0f);
            }

            if (ascended) {
                // Set before spawnEntity, so the boss enters the world already ascended.
                boss.setAscended(true);
            }

            serverWorld.method_8649(boss);

            // Cinematic Trigger Effects
            serverWorld.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, class_3417.field_14981, class_3419.field_15251, 3.5f, ascended ? 0.65f : 0.9f);

            // 40 particles centred 2 blocks above the boss's spawn point.
            serverWorld.method_14199(ExampleMod.DRAGON_FIRE, boss.method_23317(), boss.method_23318() + 2.0, boss.method_23321(), 40, 1.5, 1.5, 1.5, 0.12);

            // Consume the Empowered Void Core if not in creative mode; the normal core is kept
            if (!serverPlayer.method_7337() && ascended) {
                held.method_7934(1);
            }

            serverPlayer.method_7353(class_2561.method_43470(ascended
                    ? "§4§l✦ TRIAL OF THE VOID ENTITY: §cAscended Riftwalker [LVL 150] awakened!"
                    : "§c§l✦ §4The Corrupted Riftwalker awakens in The Crimson Colosseum!"), false);

            return class_9062.field_47728;
        }

        // Reached only when the player is not a server player.
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        // With no item the beacon only toggles: it exits whichever arena the player is in, or
        // warps them to the Colosseum from anywhere else.
        if (player instanceof class_3222 serverPlayer) {
            if (serverPlayer.method_51469().method_27983().equals(CrimsonColosseumManager.COLOSSEUM_KEY)) {
                CrimsonColosseumManager.exitColosseum(serverPlayer);
            } else if (serverPlayer.method_51469().method_27983().equals(ShatteredSanctumManager.SANCTUM_KEY)) {
                ShatteredSanctumManager.exitSanctum(serverPlayer);
            } else {
                CrimsonColosseumManager.enterColosseum(serverPlayer, pos);
            }
            return class_1269.field_5812;
        }
        // Non-server players get a pass result.
        return class_1269.field_5811;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        double cx = pos.method_10263() + 0.5;
        double cy = pos.method_10264() + 1.2;
        double cz = pos.method_10260() + 0.5;

        // Dragon flames plus an occasional rising particle
        world.method_8406(ExampleMod.DRAGON_FIRE, cx + (random.method_43058() - 0.5) * 0.6, cy, cz + (random.method_43058() - 0.5) * 0.6, 0, 0.06, 0);
        // About one tick in three adds a rising particle that drifts at most 0.04 sideways on each
        // axis.
        if (random.method_43048(3) == 0) {
            world.method_8406(class_2398.field_22248, cx, cy + 0.2, cz, (random.method_43058() - 0.5) * 0.08, 0.12, (random.method_43058() - 0.5) * 0.08);
        }
    }
}
