/*
 * Drives ExampleMod's server behaviour through a Game that is ticked by hand, and checks the
 * results on joined players. One test follows a first join through the prologue tick by tick. One
 * walks three players into a floor portal to see who is turned back and who crosses. One checks
 * that a player standing still inside a portal is still caught. The portal and walkIntoPortal
 * helpers build the 3x3 portal and the walk, Sent reads back what each player was told, and every
 * tick count adds up from the join, so adding or removing a tick call shifts every later
 * assertion.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import standin.Game;

class ServerLoopTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own Game; players,
     * ticks and placed blocks never carry over between tests.
     */
    private final Game game = Game.start();

    @Test
    void firstJoinPrologueRunsItsBeatsAndEnds() {
        class_3222 p = game.join("newcomer");
        // After 64 ticks the prologue tag must still be absent, and the single tick that follows,
        // the 65th since the join, is the one that must add it.
        game.tick(64);
        assertFalse(p.method_5752().contains(ExampleMod.PROLOGUE_TAG));
        game.tick(1);
        assertTrue(p.method_5752().contains(ExampleMod.PROLOGUE_TAG));
        class_3218 world = p.method_51469();
        // The search keeps only class_1531 entities named PROLOGUE_MARKER_NAME inside the box made
        // from the player's position and method_1014 with 12. Exactly one must exist and it must
        // answer true to method_5767, and the test keeps it so the end can check the same entity
        // again.
        List<class_1531> markers = world.method_8390(class_1531.class, new class_238(p.method_19538(), p.method_19538()).method_1014(12),
                m -> ExampleMod.PROLOGUE_MARKER_NAME.equals(m.method_5797().toString()));
        assertEquals(1, markers.size());
        assertTrue(markers.get(0).method_5767());
        // Two more ticks, 67 in all, and the class_1294.field_5907 effect on the player must
        // report 4 from method_5578.
        game.tick(2);
        assertEquals(4, p.method_6112(class_1294.field_5907).method_5578());

        // 257 more ticks reach tick 324: the four titles must carry the numbers 70, 135, 200 and
        // 265, each 65 after the last, and the closing line must not have been sent yet.
        game.tick(257);
        assertEquals(List.of("70 §5§l✦ AN ANCIENT WHISPER ✦", "135 §9§l✦ THE SHADOW AT THE EDGE ✦",
                "200 §d§l✦ AN UNBROKEN SEAL ✦", "265 §6§l✦ AN OMEN RECEDES ✦"), Sent.titles(p));
        assertFalse(Sent.told(p, "vision dissolves"));
        // Tick 325 is the first at which the closing line must appear, recorded by Sent with the
        // "bar: " prefix, and the marker kept above must now answer true to method_31481.
        game.tick(1);
        assertTrue(Sent.told(p, "bar: §5§l✦ §dThe strange vision dissolves"));
        assertTrue(markers.get(0).method_31481());
    }

    /** A 3x3 End portal in the floor at y 64, centred on x, z. */
    private static void portal(class_3218 world, int x, int z) {
        // The nine blocks run from x-1 to x+1 and z-1 to z+1, so portal(world, 39, 0) covers x 38
        // to 40 and z -1 to 1.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            world.method_8652(new class_2338(x + dx, 64, z + dz), class_2246.field_10027.method_9564(), 3);
        }
    }

    /** Walks the player west, a quarter block a tick, into a portal until it leaves the world or is turned back. */
    private void walkIntoPortal(class_3222 p) {
        class_3218 world = p.method_51469();
        // The portal's east face is at x 41, and the player starts at x 43.5 on row z 0.5, the
        // middle of the portal's z range.
        portal(world, 39, 0);
        p.method_5808(43.5, 64, 0.5, 90, 0);
        // At 0.25 a tick the player's centre moves from 43.5 to x 41 in 10 ticks, and 40 ticks
        // cover 10 blocks, past the whole portal. The loop stops early once the player's world is
        // no longer the starting one (it crossed) or it has been told of the Silverfish Ward (it
        // was refused).
        for (int t = 0; t < 40 && p.method_51469() == world && !Sent.told(p, "Silverfish Ward"); t++) {
            // Only x is forced each tick, z is held at 0 to keep the player on row z 0.5, and the
            // middle component is carried over unchanged from method_18798.
            p.method_18800(-0.25, p.method_18798().field_1351, 0);
            game.tick();
        }
    }

    @Test
    void theEndGateTurnsBackUnarmouredSurvivalPlayers() {
        // Fetched once, before any player joins, and compared by identity with the world each
        // admitted player ends up in.
        class_3218 end = game.server.method_3847(class_1937.field_25181);
        class_3222 refused = game.join("refused");
        walkIntoPortal(refused);
        // The refused player must still be in the method_30002 world and no longer on a portal
        // block, and the message must report 0 of the 10 armour points required.
        assertSame(game.server.method_30002(), refused.method_51469());
        assertFalse(refused.method_51469().method_8320(refused.method_24515()).method_27852(class_2246.field_10027));
        assertTrue(Sent.told(refused, "bar: §c✖ The Silverfish Ward bars your way: §7wear at least §f10 §7armour of iron or Netherite §8(0/10)"));

        class_3222 creative = game.join("creative");
        // The same unarmoured walk, but after method_7336 with class_1934.field_9220 this player
        // must reach the other world, so the armour check does not stop a player in that mode.
        creative.method_7336(class_1934.field_9220);
        walkIntoPortal(creative);
        assertSame(end, creative.method_51469());

        class_3222 armoured = game.join("armoured");
        // Two pieces of class_1740.field_7892, in slots field_6174 and field_6172; this player
        // must cross, so together they meet the 10-point requirement named in the refusal message.
        armoured.method_5673(class_1304.field_6174, new class_1799(new class_1738(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793())));
        armoured.method_5673(class_1304.field_6172, new class_1799(new class_1738(class_1740.field_7892, class_1738.class_8051.field_41936, new class_1792.class_1793())));
        walkIntoPortal(armoured);
        assertSame(end, armoured.method_51469());
        // The admitted player must arrive exactly at 0.5, 61, 0.5; any other arrival point fails
        // this test.
        assertEquals(new class_243(0.5, 61, 0.5), armoured.method_19538());
    }

    @Test
    void thePortalCheckRunsEveryTick() {
        class_3222 p = game.join("walker");
        // One tick first, so the portal is placed around a player the server has already ticked
        // once.
        game.tick(1);
        // Centred on x 0, z 0; the assertions below need the player to be inside this portal
        // without having moved.
        portal(p.method_51469(), 0, 0);
        // Without clipping it touches no block, so only the per-tick check finds it in the portal.
        p.field_5960 = true;
        p.method_18800(0, 0, 0);
        // A single tick must be enough: afterwards the player is off the portal block and has been
        // told of the Silverfish Ward, so a check that ran less often than every tick would fail
        // here.
        game.tick(1);
        assertFalse(p.method_51469().method_8320(p.method_24515()).method_27852(class_2246.field_10027));
        assertTrue(Sent.told(p, "Silverfish Ward"));
    }
}
