/*
 * Mixin hooks on the server player: one cancels teleports into The End for players that
 * EndGatekeeper rejects, and the other scales incoming damage while GrimoireSpells reports the
 * Aegis active.
 */
package com.example.mixin;

import com.example.EndGatekeeper;
import com.example.item.GrimoireSpells;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    // Blocks survival players from entering The End until the gatekeeper allows it
    @Inject(method = "method_5731", at = @At("HEAD"), cancellable = true)
    private void onTeleportTo(class_5454 target, CallbackInfoReturnable<class_1297> cir) {
        class_3222 player = (class_3222) (Object) this;

        if (target != null && target.comp_2820() != null && target.comp_2820().method_27983() == class_1937.field_25181) {
            // Players for whom method_7337 or method_7325 is true are never stopped.
            if (!player.method_7337() && !player.method_7325()) {
                if (!EndGatekeeper.canEnterEnd(player)) {
                    EndGatekeeper.teleportSafelyFromPortal(player);
                    // Setting a return value at HEAD cancels the original teleport body; the
                    // gatekeeper's own relocation has already run by this point.
                    cir.setReturnValue(null);
                }
            }
        }
    }

    // Halves incoming damage while the Aegis is active
    @ModifyVariable(method = "method_5643", at = @At("HEAD"), argsOnly = true)
    private float applyAegisDamageReduction(float amount) {
        class_3222 player = (class_3222) (Object) this;
        // Rewrites the damage argument before the method body reads it; zero or negative amounts
        // pass unchanged, and 6.0 becomes 3.0.
        if (amount > 0.0F && GrimoireSpells.isAegisActive(player)) {
            return amount * 0.5F;
        }
        return amount;
    }
}
