/*
 * Tests the Voidfang Scythe held by a player carrying PROLOGUE_TAG. An attack cleaves the hostiles
 * in front within reach and leaves a cleave VFX. A sneaking use hits close mobs, sends a wave that
 * reaches farther mobs 8 ticks later, and then blocks further uses for a while. Damage is measured
 * on class_1560 mobs as max minus current health.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.entity.RiftVfxEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1560;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import standin.Game;

class ScytheTest {
    private final Game game = Game.start();

    private class_3222 reaper(String name) {
        class_3222 p = game.join(name);
        p.method_5780(ExampleMod.PROLOGUE_TAG);
        p.method_6122(class_1268.field_5808, new class_1799(ExampleMod.VOIDFANG_SCYTHE));
        return p;
    }

    private static class_1560 mob(class_3218 w, double x, double z) {
        class_1560 e = class_1299.field_6091.method_5883(w);
        e.method_5808(x, 64, z, 0, 0);
        w.method_8649(e);
        return e;
    }

    private static float lost(class_1560 e) {
        return e.method_6063() - e.method_6032();
    }

    private static List<RiftVfxEntity> vfx(class_3218 w) {
        return w.method_8390(RiftVfxEntity.class, new class_238(-50, 0, -50, 50, 128, 50), e -> true);
    }

    @Test
    void aHitCleavesTheHostilesInFrontWithinReach() {
        class_3222 p = reaper("cleaver");
        class_3218 w = p.method_51469();
        // The target is straight ahead at z 2.5 and the flank is off to the side. The mob behind
        // is at negative z, and the far one at z 4.9 is just past reach.
        class_1560 target = mob(w, 0.5, 2.5), flank = mob(w, 2.5, 3.5), behind = mob(w, 0.5, -1.5), far = mob(w, 0.5, 4.9);

        p.method_7324(target);
        // The struck target loses 11 and the flank takes the weaker cleave of 8.
        assertEquals(11, lost(target));
        assertEquals(8, lost(flank));
        assertEquals(0, lost(behind));
        assertEquals(0, lost(far));
        RiftVfxEntity cleave = vfx(w).get(0);
        assertEquals(RiftVfxEntity.TYPE_VOIDFANG_CLEAVE, cleave.getVfxType());
        assertEquals(12, cleave.getDuration());
        assertEquals(4.2F, cleave.getRadius());
    }

    @Test
    void sneakUseThrowsAShockwaveAndARiftWaveThenCoolsDown() {
        class_3222 p = reaper("spinner");
        class_3218 w = p.method_51469();
        class_1560 close = mob(w, 2.5, 0.5), ahead = mob(w, 0.5, 12.5);
        class_1799 scythe = p.method_6047();
        // Without sneaking, the use does nothing, so no VFX exists yet.
        p.field_13974.method_14256(p, w, scythe, class_1268.field_5808);
        assertEquals(0, vfx(w).size());

        p.method_5660(true);
        p.field_13974.method_14256(p, w, scythe, class_1268.field_5808);
        assertEquals(11, lost(close));
        // The close mob at x 2.5 is pushed along +X with a small lift, at exactly (0.85, 0.35, 0).
        assertEquals(new class_243(0.85, 0.35, 0), close.method_18798());
        assertEquals(1, vfx(w).size());
        // The wave reaches the mob at z 12.5 on the 8th tick and deals 13.
        game.tick(7);
        assertEquals(0, lost(ahead));
        game.tick(1);
        assertEquals(13, lost(ahead));

        // Uses 8 and 79 ticks after the wave leave one message between them. One tick later, at
        // 80, another use adds a second.
        p.field_13974.method_14256(p, w, scythe, class_1268.field_5808);
        game.tick(71);
        p.field_13974.method_14256(p, w, scythe, class_1268.field_5808);
        assertEquals(1, Sent.messages(p).size());
        game.tick(1);
        p.field_13974.method_14256(p, w, scythe, class_1268.field_5808);
        assertEquals(2, Sent.messages(p).size());
    }
}
