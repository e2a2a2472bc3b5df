/*
 * Exercises RiftVfxEntity.spawn in the method_30002 world. The spawn arguments, in order, are
 * position, duration, radius, yaw, pitch, target X/Y/Z, owner id and extra seed. The first test
 * covers which types follow their owner and which are removed with it. The second covers a
 * duration ending the entity and every parameter surviving a write and read of NBT.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.example.entity.RiftVfxEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1560;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import standin.Game;

class RiftVfxTest {
    private final Game game = Game.start();
    private final class_3218 w = game.server.method_30002();

    private class_1560 owner() {
        // The owner stands at (0.5, 64, 0.5), the same spot the VFX spawn on, so moving it is the
        // only thing that can shift them.
        class_1560 e = class_1299.field_6091.method_5883(w);
        e.method_5808(0.5, 64, 0.5, 0, 0);
        w.method_8649(e);
        return e;
    }

    @Test
    void anAttachedVfxFollowsItsOwnerAndGoesWhenTheOwnerDoes() {
        class_1560 owner = owner();
        // For example, 400 is the duration, 3.5 the radius, 90 and 10 the yaw and pitch, (1, 2, 3)
        // the target, and 7 the extra seed.
        RiftVfxEntity vortex = RiftVfxEntity.spawn(w, RiftVfxEntity.TYPE_DEBRIS_VORTEX, 0.5, 64, 0.5, 400, 3.5F, 90F, 10F,
                1, 2, 3, owner.method_5628(), 7);
        RiftVfxEntity ray = RiftVfxEntity.spawn(w, RiftVfxEntity.TYPE_CHAOS_RAY, 0.5, 64, 0.5, 400, 1F, 0F, 0F, 0, 0, 0, owner.method_5628(), 0);
        RiftVfxEntity meteor = RiftVfxEntity.spawn(w, RiftVfxEntity.TYPE_SKY_METEOR, 0.5, 64, 0.5, 400, 1F, 0F, 0F, 0, 0, 0, owner.method_5628(), 0);
        assertEquals(90F, vortex.method_36454());
        assertEquals(3.5F, vortex.getRadius());
        assertEquals(3F, vortex.getTargetZ());
        assertEquals(7, vortex.getExtraSeed());

        // After one tick the vortex sits on the owner's position and the ray on its method_33571
        // point. The meteor stays at its spawn point even though it was given the same owner id.
        owner.method_5808(6.5, 64, -3.5, 0, 0);
        game.tick(1);
        assertEquals(owner.method_19538(), vortex.method_19538());
        assertEquals(owner.method_33571(), ray.method_19538());
        assertEquals(new class_243(0.5, 64, 0.5), meteor.method_19538());

        // Once the owner is removed, the vortex goes on the next tick but the meteor stays.
        owner.method_31472();
        game.tick(1);
        assertTrue(vortex.method_31481());
        assertFalse(meteor.method_31481());
    }

    @Test
    void aVfxEndsWithItsDurationAndKeepsItsValuesThroughSaveAndLoad() {
        RiftVfxEntity cleave = RiftVfxEntity.spawn(w, RiftVfxEntity.TYPE_VOIDFANG_CLEAVE, 2.5, 65, 4.5, 12, 4.2F, 45F, -5F,
                7, 8, 9, -1, 3);
        class_2487 nbt = cleave.method_5647(new class_2487());
        // The loaded copy is never added to the world, so only the original cleave is ticked
        // below.
        RiftVfxEntity loaded = new RiftVfxEntity(ExampleMod.RIFT_VFX, w);
        loaded.method_5651(nbt);
        assertEquals(new class_243(2.5, 65, 4.5), loaded.method_19538());
        assertEquals(RiftVfxEntity.TYPE_VOIDFANG_CLEAVE, loaded.getVfxType());
        assertEquals(12, loaded.getDuration());
        assertEquals(4.2F, loaded.getRadius());
        assertEquals(45F, loaded.getYawAngle());
        assertEquals(-5F, loaded.getPitchAngle());
        assertEquals(new class_243(7, 8, 9), new class_243(loaded.getTargetX(), loaded.getTargetY(), loaded.getTargetZ()));
        assertEquals(3, loaded.getExtraSeed());

        // With a duration of 12, the cleave survives 11 ticks and is removed on the 12th.
        game.tick(11);
        assertFalse(cleave.method_31481());
        game.tick(1);
        assertTrue(cleave.method_31481());
    }
}
