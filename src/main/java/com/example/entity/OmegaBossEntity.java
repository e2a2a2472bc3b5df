package com.example.entity;

import com.example.ExampleMod;
import com.example.world.CrimsonColosseumManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;

/**
 * OmegaBossEntity – Dragons' Soul
 *
 * A cinematic spirit boss:
 * - Intro cutscene (140 ticks).
 * - Phase 1 (100% to 50% HP): five-attack rotation (Ice Snake, Chaos Ray, Warp Dash, Vortex, Blades).
 * - Half-health meteor transition into Phase 2, which picks among eight attacks at random.
 * - Ascended variant: Phase 3 abilities below 30% HP.
 * - Death cutscene that restores corrupted terrain and drops loot.
 */
public class OmegaBossEntity extends class_1588 {

    // ════════════════════════════════════════════════════════════════════════
    // TRACKED DATA
    // ════════════════════════════════════════════════════════════════════════
    private static final class_2940<Integer> CUTSCENE_TICKS = class_2945.method_12791(
            OmegaBossEntity.class, class_2943.field_13327);

    /**
     * Synced flag read through isPhase2. It starts false and is written only at the meteor impact,
     * where it becomes true, so from then on the tick method stays on the phase 2 branch for the
     * rest of the entity's life.
     */
    private static final class_2940<Boolean> PHASE_2_ACTIVE = class_2945.method_12791(
            OmegaBossEntity.class, class_2943.field_13323);

    /**
     * Client-visible copy of deathCutsceneTicks, written by startDeathCutscene and on every tick
     * of executeDeathCutscene. isDeathCutsceneActive treats 1 to 200 as active, so the default 0
     * means no cutscene.
     */
    private static final class_2940<Integer> DEATH_CUTSCENE_TICKS = class_2945.method_12791(
            OmegaBossEntity.class, class_2943.field_13327);

    /**
     * Synced casting flag. During the intro it is true from tick 65 to 135; after that the combat
     * path recomputes it every tick and writes it only when the value changes.
     */
    private static final class_2940<Boolean> SPELL_CASTING = class_2945.method_12791(
            OmegaBossEntity.class, class_2943.field_13323);

    // ── Phase Tracked Data ───────────────────────────────────────────────────
    private static final class_2940<Boolean> ASCENDED = class_2945.method_12791(
            OmegaBossEntity.class, class_2943.field_13323);

    /**
     * Set once, when an Ascended boss first drops to 30% health, and saved under the Phase3 key.
     * Once it is true, tickAscendedPhase3 runs on every combat tick that reaches the Ascended
     * block.
     */
    private static final class_2940<Boolean> PHASE_3_ACTIVE = class_2945.method_12791(
            OmegaBossEntity.class, class_2943.field_13323);

    /**
     * Advances only inside tickAscendedPhase3, so it counts phase 3 ticks rather than world ticks,
     * and all four ability schedules are modulo tests on it. It is not saved, so after a reload
     * the schedules restart from 0.
     */
    private int ascendedPhase3Tick = 0; // Phase 3 periodic ability timer

    // ════════════════════════════════════════════════════════════════════════
    // FIELDS
    // ════════════════════════════════════════════════════════════════════════
    private final class_3213 bossBar;
    /**
     * Incremented at the start of every tick and saved under TicksSinceSpawn. Values up to 140
     * mean the intro is still running, and the counter also paces sounds, particles and the cleave
     * effect rate guard.
     */
    private int ticksSinceSpawn = 0;

    // Attack state machine
    private int phase1AttackIndex = 0; // 0=ice snake, 1=chaos ray, 2=rift warp, 3=debris vortex, 4=blades
    /**
     * Tick counter for whichever timed sequence is running: the phase 1 ability, the half-health
     * meteor or the current phase 2 attack. It advances once per tick before the attack code reads
     * it and is reset to 0 at each hand-over, so exact tests such as phaseTick == 5 fire once per
     * run.
     */
    private int phaseTick = 0; // ticks since current attack started
    /**
     * One-shot latch for the half-health trigger. It lives in memory only, so a boss reloaded at
     * or below half health runs the meteor transition again on its first combat tick.
     */
    private boolean phase2Triggered = false;
    /**
     * True for the whole meteor transition. While it is set, the tick method returns right after
     * executeHalfHealthMeteor, and both goals registered in method_5959 refuse to start or
     * continue.
     */
    private boolean executingHalfHealthMeteor = false;
    /**
     * -1 marks the time of day as not yet captured. The first server tick stores it, and the death
     * cutscene at tick 195 and the death-path override put it back only if it was captured.
     */
    private long preFightTimeOfDay = -1L;

    // Death Cutscene States
    private int deathCutsceneTicks = 0;
    /**
     * Maps immutable block positions to the state they held before corruptTerrainToEnd changed
     * them. purifyTerrainWave drains it during the death cutscene, and restoreAllRemainingBlocks
     * empties whatever is left.
     */
    private final Map<class_2338, class_2680> corruptedBlocks = new HashMap<>();

    // Persistent VFX Tracker
    private final List<RiftVfxEntity> activeAttackVfx = new ArrayList<>();
    /**
     * The one effect an attack keeps steering between ticks with setTargetPos or setYawAngle. It
     * is also held in activeAttackVfx and cleanupPhaseEntities nulls it, so attacks check it for
     * null and for being alive before using it.
     */
    private RiftVfxEntity currentTrackedVfx = null;

    // Basic cleave VFX rate-guard (tick of last cleave VFX burst)
    private int lastCleaveVfxTick = -100;

    // ── Phase 2: eight attacks picked at random ──
    private int phase2AttackIndex = 0;   // which attack to execute next
    /**
     * While above zero, the phase 2 branch counts it down and returns before any attack runs, and
     * it also makes the synced casting flag false. The meteor transition sets it to 40 and
     * finishPhase2Attack sets it to 50.
     */
    private int phase2CooldownTicks = 0; // brief pause between attacks

    // ── Stagger mechanic — vulnerable after heavy attacks ──
    private int staggerTicks = 0;
    /**
     * staggerTicks is set to 70 by the heatseeking meteor impact and to 75 by the last hit of the
     * wrath combo. While it is above zero, the boss takes 50% more damage, its goals are paused,
     * and the tick method counts it down instead of attacking.
     */
    public boolean isStaggered() { return staggerTicks > 0; }

    /**
     * Spawns a tracked attack VFX entity into the world.
     * Tracked VFX entities are discarded when the phase changes or the death cutscene starts.
     */
    private RiftVfxEntity spawnAttackVfx(class_3218 world, int vfxType,
            double x, double y, double z, int durationTicks, float radius, float yaw, float pitch,
            double tx, double ty, double tz, int ownerId, int param) {
        // Every effect created here is appended to activeAttackVfx and stays listed until
        // cleanupPhaseEntities clears the list, even after its own duration has run out. The
        // returned entity lets callers keep it as currentTrackedVfx.
        RiftVfxEntity vfx = RiftVfxEntity.spawn(world, vfxType, x, y, z, durationTicks, radius, yaw, pitch, tx, ty, tz,
                ownerId, param);
        activeAttackVfx.add(vfx);
        return vfx;
    }

    // ── VFX alignment helpers ─────────────────────────────────────────────
    // Returns the collision-based surface Y for a block position, or NaN if there is none.
    private static double getBlockSurfaceTop(class_3218 world, class_2338.class_2339 pos) {
        // The top comes from the block's collision shape. A lower slab at y 64 whose shape reaches
        // 0.5 gives 64.5, and a full block at y 64 gives 65.0.
        class_2680 state = world.method_8320(pos);
        class_265 shape = state.method_26220(world, pos);
        if (!shape.method_1110()) {
            return pos.method_10264() + shape.method_1105(class_2350.class_2351.field_11052);
        }
        if (!state.method_26227().method_15769()) {
            // Fluid cell: treat it as a slightly submerged floor so VFX sits inside the liquid surface
            return pos.method_10264() + 0.92;
        }
        // NaN tells findSurfaceY that this cell has neither collision nor fluid, so the probe
        // moves on to the next cell.
        return Double.NaN;
    }

    // Returns the collision-based surface Y for VFX grounding.
    // Thin decorations (outline height up to 0.35) above the surface are included.
    private static double findSurfaceY(class_3218 world, double x, double refY, double z) {
        // Floors the horizontal coordinates to the block column. One mutable position is then
        // moved through every cell that is probed.
        int bx = class_3532.method_15357(x);
        int bz = class_3532.method_15357(z);
        // The 0.05 nudge moves a height just below a block boundary into the cell above it. Feet
        // at 63.98 start the probe at y 64, the cell the entity stands in, rather than at the
        // floor block at 63.
        int startY = class_3532.method_15357(refY + 0.05);
        class_2338.class_2339 pos = new class_2338.class_2339(bx, startY, bz);

        // First: probe upward from startY when the block at the reference height
        // rises above it (e.g. submerged in water).
        double startTop = getBlockSurfaceTop(world, pos);
        // If the start cell's surface is more than 0.02 above refY, the reference point is buried,
        // for example feet at 64.0 in water topping at 64.92 or inside a block topping at 65.0. In
        // that case the search climbs instead of descending.
        if (!Double.isNaN(startTop) && startTop > refY + 0.02) {
            double bestTop = startTop;
            // Climbs at most eight cells. Each solid or fluid cell raises bestTop to its own top,
            // and the first cell with neither ends the climb.
            for (int dy = 1; dy <= 8; dy++) {
                pos.method_10103(bx, startY + dy, bz);
                double nextTop = getBlockSurfaceTop(world, pos);
                if (Double.isNaN(nextTop)) {
                    // Block has no collision — check if it adds a thin decoration
                    // layer we should account for, but only if ≤ 0.35.
                    class_2680 above = world.method_8320(pos);
                    if (!above.method_26215()) {
                        class_265 out = above.method_26218(world, pos);
                        if (!out.method_1110()) {
                            double h = out.method_1105(class_2350.class_2351.field_11052);
                            // A non-colliding outline counts only when its height is above 0 and
                            // at most 0.35. A 0.125-high shape in cell startY + dy gives startY +
                            // dy + 0.125, while taller outlines are ignored.
                            if (h > 0.0 && h <= 0.35) {
                                bestTop = Math.max(bestTop, pos.method_10264() + h);
                            }
                        }
                    }
                    // Returns at the first cell without collision, whether or not a thin layer was
                    // added.
                    return bestTop;
                }
                bestTop = nextTop;
            }
            // Too many solid blocks stacked — fall back to original ref Y
            return refY;
        }

        // Nothing rising above startY — probe downward
        for (int dy = 0; dy <= 10; dy++) {
            // Descends through startY and the ten cells below it, eleven probes in all, and the
            // first cell with a collision top or fluid is the surface. With refY 70.0 over ground
            // whose top is 65.0, the block at 64 is found on the seventh probe.
            int cy = startY - dy;
            pos.method_10103(bx, cy, bz);
            double top = getBlockSurfaceTop(world, pos);
            if (!Double.isNaN(top)) {
                // Account for thin decorative blocks above the surface.
                pos.method_10103(bx, cy + 1, bz);
                // Checks the cell just above the surface for a thin non-colliding outline, using
                // the same 0 to 0.35 height rule as the upward search.
                class_2680 above = world.method_8320(pos);
                if (!above.method_26215()) {
                    class_265 out = above.method_26218(world, pos);
                    if (!out.method_1110()) {
                        double h = out.method_1105(class_2350.class_2351.field_11052);
                        if (h > 0.0 && h <= 0.35) {
                            top = Math.max(top, cy + 1 + h);
                        }
                    }
                }
                return top;
            }
        }
        // With no surface within eleven cells, for example over a deep drop, refY comes back
        // unchanged, so callers place the effect at their own height.
        return refY;
    }

    // Stored position/direction for targeted attacks
    private class_243 cachedTargetPos = null;
    /**
     * Set only by the ice snake at its tick 5, together with cachedTargetPos as the snake's
     * origin, and read while the snake advances.
     */
    private class_243 cachedDirection = null;

    // ════════════════════════════════════════════════════════════════════════
    // CONSTRUCTOR
    // ════════════════════════════════════════════════════════════════════════
    public OmegaBossEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        // The bar is created once per entity, and its progress is written from the tick method.
        // setAscended, the phase 3 threshold and startDeathCutscene later change its text and
        // visuals.
        this.bossBar = (class_3213) new class_3213(
                class_2561.method_43470("§9§l✦ §b§lDRAGONS'§d§lSOUL §9§l✦"),
                class_1259.class_1260.field_5780,
                class_1259.class_1261.field_5791)
                .method_5406(true);
        this.field_6194 = 2500;
        this.method_5665(class_2561.method_43470("§9§l✦ §b§lDragons'§d§lSoul §9§l✦"));
        this.method_5880(true);
        this.method_5673(class_1304.field_6173, class_1799.field_8037);
        this.method_5673(class_1304.field_6171, class_1799.field_8037);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Counters default to 0 and flags to false, so a fresh boss reports no cutscene, no phase
        // 2, not casting, not Ascended and not in phase 3 until the tick method or NBT loading
        // writes them.
        super.method_5693(builder);
        builder.method_56912(CUTSCENE_TICKS, 0);
        builder.method_56912(PHASE_2_ACTIVE, false);
        builder.method_56912(DEATH_CUTSCENE_TICKS, 0);
        builder.method_56912(SPELL_CASTING, false);
        builder.method_56912(ASCENDED, false);
        builder.method_56912(PHASE_3_ACTIVE, false);
    }

    // ════════════════════════════════════════════════════════════════════════
    // ASCENDED / PHASE 3 SYSTEM
    // ════════════════════════════════════════════════════════════════════════

    public boolean isAscended() {
        return this.field_6011.method_12789(ASCENDED);
    }

    public boolean isPhase3() {
        return this.field_6011.method_12789(PHASE_3_ACTIVE);
    }

    /**
     * Applies the Ascended upgrade to the boss.
     * Boosts HP to 1500 and attack damage to 22, and switches name and boss bar visuals.
     */
    public void setAscended(boolean ascended) {
        // The synced flag is written for both values, but only true changes stats, health, name
        // and bar. Passing false clears the flag and leaves those changes in place.
        this.field_6011.method_12778(ASCENDED, ascended);
        if (ascended) {
            // Each attribute is null-checked before its base value is set. With 1500 health, the
            // phase 2 trigger moves to 750 and the phase 3 trigger falls at 450.
            class_1324 hpAttr = this.method_5996(class_5134.field_23716);
            if (hpAttr != null) hpAttr.method_6192(1500.0);
            class_1324 dmgAttr = this.method_5996(class_5134.field_23721);
            if (dmgAttr != null) dmgAttr.method_6192(22.0);
            // Health is set to the new maximum, so an Ascended boss starts full. Loading NBT puts
            // the saved health back after this call.
            this.method_6033(this.method_6063());
            this.field_6194 = 6000;
            this.method_5665(class_2561.method_43470("§6§l✦ §d§lAscended Riftwalker §c[LVL 150] §6§l✦"));
            this.bossBar.method_5413(class_2561.method_43470("§6§l✦ §d§lASCENDED RIFTWALKER §c[LVL 150] §6§l✦"));
            this.bossBar.method_5416(class_1259.class_1260.field_5782);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // These two flags and the spawn counter are saved, so a reloaded boss does not replay its
        // intro. Phase 2, stagger, the corruption map and the captured time exist in memory only.
        nbt.method_10556("Ascended", isAscended());
        nbt.method_10556("Phase3", isPhase3());
        nbt.method_10569("TicksSinceSpawn", ticksSinceSpawn);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Loading runs setAscended, which fills health to 1500, and then puts back the saved
        // Health value. A boss saved at 600 of 1500 therefore reloads at 600 rather than full.
        if (nbt.method_10577("Ascended")) {
            setAscended(true);
            // setAscended fills health to the new maximum; the saved health is put back.
            if (nbt.method_10545("Health")) this.method_6033(nbt.method_10583("Health"));
        }
        // With no TicksSinceSpawn key, the standard compound reader returns 0, so such an entity
        // plays the intro from the start. A saved value above 140 skips the intro.
        ticksSinceSpawn = nbt.method_10550("TicksSinceSpawn");
        // Only the synced flag comes back. The phase III bar text set at the 30% threshold is not
        // reapplied, and because isPhase3 is already true, that threshold block will not run
        // again.
        if (nbt.method_10577("Phase3")) {
            this.field_6011.method_12778(PHASE_3_ACTIVE, true);
        }
    }

    public int getCutsceneTicks() {
        return this.field_6011.method_12789(CUTSCENE_TICKS);
    }

    public boolean isCutsceneActive() {
        // The intro counts as active for values 1 to 139. The tick method writes 140 on the
        // intro's last tick and at the start of combat, which ends invulnerability and the goal
        // pause.
        int ticks = getCutsceneTicks();
        return ticks > 0 && ticks < 140;
    }

    public int getDeathCutsceneTicks() {
        return this.field_6011.method_12789(DEATH_CUTSCENE_TICKS);
    }

    public boolean isDeathCutsceneActive() {
        // Active from 1 through 200. Tick 200 is the cutscene's final tick, on which the entity
        // discards itself.
        int ticks = getDeathCutsceneTicks();
        return ticks > 0 && ticks <= 200;
    }

    public boolean isSpellCasting() {
        return this.field_6011.method_12789(SPELL_CASTING);
    }

    public boolean isPhase2() {
        return this.field_6011.method_12789(PHASE_2_ACTIVE);
    }

    // ════════════════════════════════════════════════════════════════════════
    // DAMAGE LOGIC
    // ════════════════════════════════════════════════════════════════════════
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Invulnerable during intro cutscene or death cutscene
        if (isCutsceneActive() || isDeathCutsceneActive()) {
            // Returning false ignores the whole hit, including the stagger bonus and the lethal
            // check below.
            return false;
        }
        // STAGGER MECHANIC: while staggered, +50% damage taken
        if (isStaggered()) {
            // A 20-point hit during a stagger becomes 30 before anything else sees it, and the
            // extra sound plays on every staggered hit.
            amount *= 1.5f;
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15016, class_3419.field_15251, 1.8f, 0.8f);
        }
        // A lethal hit starts the death cutscene instead of killing the boss
        if (this.method_6032() - amount <= 0.0f) {
            startDeathCutscene();
            return false;
        }
        // Non-lethal hits go through the inherited handling, changed only by the stagger
        // multiplier.
        return super.method_5643(source, amount);
    }

    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        // Adds one OMEGA_CORE drop after the inherited behaviour. The death cutscene's final tick
        // also drops one directly.
        super.method_6099(world, source, causedByPlayer);
        this.method_5706(ExampleMod.OMEGA_CORE);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this)); // Priority 0 so swimming has absolute authority
        // Both overrides put the same four conditions in front of the inherited checks. This goal
        // therefore neither starts nor keeps running during the intro, the death cutscene, the
        // meteor transition or a stagger.
        this.field_6201.method_6277(2, new class_1366(this, 1.30, false) {
            @Override public boolean method_6264() {
                return !isCutsceneActive()
                    && !isDeathCutsceneActive()
                    && !executingHalfHealthMeteor
                    && !isStaggered()
                    && super.method_6264(); }
            @Override public boolean method_6266() {
                return !isCutsceneActive()
                    && !isDeathCutsceneActive()
                    && !executingHalfHealthMeteor
                    && !isStaggered()
                    && super.method_6266(); }
        });
        this.field_6185.method_6277(1, new class_1399(this));
        // The player-targeting goal has the same four conditions, so no target is picked during
        // cutscenes, the meteor or a stagger. When there is no live target, the facing logic in
        // the tick method falls back to the nearest player within 60 blocks.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true) {
            @Override public boolean method_6264() {
                return !isCutsceneActive() && !isDeathCutsceneActive()
                    && !executingHalfHealthMeteor
                    && !isStaggered()
                    && super.method_6264(); }
            @Override public boolean method_6266() {
                return !isCutsceneActive() && !isDeathCutsceneActive()
                    && !executingHalfHealthMeteor
                    && !isStaggered()
                    && super.method_6266(); }
        });
    }

    public static class_5132.class_5133 createOmegaBossAttributes() {
        // Base attributes for the boss type. 900 health puts the half-health transition at 450, 12
        // is the damage read by the attack override, and the scale attribute's 3.5 is the value
        // the intro grows toward.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 900.0)
                .method_26868(class_5134.field_23719, 0.38)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23724, 25.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_47760, 3.5);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Counts on both sides, before the server-only state machine below.
        ticksSinceSpawn++;

        // All fight logic below is server-only. On the client, the tick falls through to the boss
        // bar update at the end.
        if (!this.method_37908().method_8608()) {
            class_3218 serverWorld = (class_3218) this.method_37908();

            // Capture the starting time of day for resetting at the end of the fight
            if (preFightTimeOfDay == -1L) {
                // Captured once, on the first server tick, before the intro can move the clock at
                // tick 65.
                preFightTimeOfDay = serverWorld.method_8532();
            }

            // ── Active Death Cutscene ──────────────────────────────────────────
            if (isDeathCutsceneActive()) {
                // A running death cutscene takes priority over everything else and returns, so no
                // intro, stagger or attack logic runs while it plays.
                executeDeathCutscene(serverWorld);
                return;
            }

            // ── Initiate Death Cutscene ──────────────────────────────────────
            if (this.method_6032() <= 0.0f && !isDeathCutsceneActive()) {
                // Catches health at or below zero that did not go through the damage override's
                // lethal check. This path starts the cutscene and runs its first step in the same
                // tick.
                startDeathCutscene();
                executeDeathCutscene(serverWorld);
                return;
            }

            // ── Intro Cutscene (0 to 140 ticks) ──────────────────────────────
            if (ticksSinceSpawn <= 140) {
                // The synced counter mirrors ticksSinceSpawn, so isCutsceneActive is true on ticks
                // 1 to 139 and turns false on tick 140, when the restraints are released below.
                this.field_6011.method_12778(CUTSCENE_TICKS, ticksSinceSpawn);
                this.field_6011.method_12778(SPELL_CASTING, ticksSinceSpawn >= 65 && ticksSinceSpawn <= 135);

                this.method_5684(true);
                this.method_5977(true);
                this.field_5960 = true;
                // A small upward velocity is reapplied on every intro tick, so the boss drifts up
                // slowly while it grows.
                this.method_18800(0, 0.04, 0);
                this.field_6037 = true;

                // Gradually scale up the boss model over the intro
                double scaleVal = Math.min(3.5, 1.0 + (ticksSinceSpawn / 140.0) * 2.5);
                // Scale rises linearly from 1.0, gaining 2.5 over 140 ticks. Tick 70 gives 1.0 +
                // 0.5 x 2.5 = 2.25, and tick 140 gives 3.5, where Math.min caps it.
                this.method_5996(class_5134.field_47760).method_6192(scaleVal);

                // Spawning aura particles at ground level and around the body
                double centerGroundY = findSurfaceY(serverWorld, this.method_23317(), this.method_23318(), this.method_23321());
                serverWorld.method_14199(ExampleMod.SPAWN_AURA,
                        this.method_23317(), centerGroundY + 0.15, this.method_23321(), 2, 0.8, 0.0, 0.8, 0.0);

                serverWorld.method_14199(ExampleMod.VOID_RIFT,
                        this.method_23317(), this.method_23318() + 1.4, this.method_23321(), 3, 1.2, 0.8, 1.2, 0.01);

                // Four rising particle pillars spiralling inward
                for (int p = 0; p < 4; p++) {
                    // The four pillars sit a quarter turn apart and the set rotates 0.12 radians
                    // per tick. The radius shrinks from 3.2 toward 1.8 at tick 140, so the
                    // particles spiral inward.
                    double pillarAngle = ticksSinceSpawn * 0.12 + (p * Math.PI * 0.5);
                    double pillarRad = 3.2 - (ticksSinceSpawn / 140.0) * 1.4;
                    double px = this.method_23317() + Math.cos(pillarAngle) * pillarRad;
                    double pz = this.method_23321() + Math.sin(pillarAngle) * pillarRad;

                    // Height cycles with ticksSinceSpawn % 25. The particle climbs 0.18 per tick
                    // from the feet to 4.32 above them and drops back every 25 ticks.
                    serverWorld.method_14199(ExampleMod.VOID_RIFT,
                            px, this.method_23318() + (ticksSinceSpawn % 25) * 0.18, pz,
                            1, 0.05, 0.1, 0.05, 0.0);
                    // Ground-aligned energy sparkles
                    if (ticksSinceSpawn % 2 == 0) {
                        // On every other tick, each pillar also places a sparkle on the surface
                        // found beneath it, so the ground glow follows the terrain under the
                        // spiral.
                        double pGroundY = findSurfaceY(serverWorld, px, this.method_23318(), pz);
                        serverWorld.method_14199(ExampleMod.SPAWN_AURA, px, pGroundY + 0.2, pz, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }

                // ── Protect nearby players during the intro (resistance, no fall damage) ──
                for (class_3222 player : serverWorld.method_18456()) {
                    // The test is on squared distance, so 10000 means within 100 blocks.
                    // Resistance at amplifier 4 for 40 ticks is reapplied on every intro tick, and
                    // field_6017 is zeroed each tick.
                    if (player.method_5858(this) < 10000.0) {
                        player.method_6092(new class_1293(class_1294.field_5907, 40, 4, false, false));
                        player.field_6017 = 0.0f;
                    }
                }

                // ── CINEMATIC BOSS REVEAL ───────────────────────────────
                if (ticksSinceSpawn == 65) {
                    // Jump to daylight unless spawned inside the Crimson Colosseum
                    boolean inColosseum = serverWorld.method_27983().equals(CrimsonColosseumManager.COLOSSEUM_KEY);
                    if (!inColosseum) {
                        serverWorld.method_29199(23600L);
                    }
                    serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_19167, class_3419.field_15251, 4.0f, 0.7f);
                    serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_26980, class_3419.field_15251, 3.5f, 0.8f);
                    // Title fade first, then title and subtitle
                    for (class_3222 player : serverWorld.method_18456()) {
                        if (player.method_5858(this) < 160000.0) { // 400 block radius
                            player.field_13987.method_14364(
                                new class_5905(10, 50, 20));
                            player.field_13987.method_14364(
                                new class_5904(class_2561.method_43470("§4§l✦  §c§lD R A G O N S '   S O U L  §4§l✦")));
                            player.field_13987.method_14364(
                                new class_5903(class_2561.method_43470("§c§oThe Corrupted Riftwalker awakens beneath the Blood Moon...")));
                        }
                    }
                }

                // Release restraints at tick 140
                if (ticksSinceSpawn == 140) {
                    // Tick 140 releases the boss and replaces the upward drift with zero velocity.
                    // This is the same tick on which the synced counter reaches 140 and
                    // invulnerability ends.
                    this.field_5960 = false;
                    this.method_5684(false);
                    this.method_5977(false);
                    this.method_18800(0, 0, 0);
                    this.field_6037 = true;
                    serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_14671, class_3419.field_15251, 5.0f, 0.5f);
                    serverWorld.method_14199(class_2398.field_11221,
                            this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 3, 1.0, 1.0, 1.0, 0.0);
                }
                // Returns so that no combat logic runs on any intro tick, including tick 140.
                return;
            }

            // ── Standard Combat Setup ────────────────────────────────────────
            if (this.getCutsceneTicks() != 140) {
                // Brings the synced counter to 140 and clears the intro restraints once. This also
                // covers a reload with TicksSinceSpawn above 140, where the synced counter starts
                // at its default 0.
                this.field_5960 = false;
                this.field_6011.method_12778(CUTSCENE_TICKS, 140);
                this.method_5684(false);
                this.method_5977(false);
            }

            // ── Heavy sounds every 10 ticks while the limbs are moving ───────
            if (this.field_42108.method_48571() && ticksSinceSpawn % 10 == 0) {
                // While the boss moves, this pair of sounds plays every 10 ticks of
                // ticksSinceSpawn.
                serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_15233, class_3419.field_15251, 1.6f, 0.5f);
                serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_26941, class_3419.field_15251, 1.2f, 0.7f);
            }

            // Smoothly turn to face the target outside of cutscenes
            if (!isCutsceneActive() && !isDeathCutsceneActive()) {
                // Uses the current target if it is alive, otherwise the nearest player within 60
                // blocks, so the boss keeps facing someone even when the targeting goal has
                // nothing.
                class_1309 lookTarget = this.method_5968();
                if (lookTarget == null || !lookTarget.method_5805()) {
                    lookTarget = serverWorld.method_18460(this, 60.0);
                }
                if (lookTarget != null && lookTarget.method_5805()) {
                    double dx = lookTarget.method_23317() - this.method_23317();
                    double dz = lookTarget.method_23321() - this.method_23321();
                    // Yaw is the atan2 angle in degrees minus 90. A target straight along +Z (dx
                    // 0, dz 5) gives 90 - 90 = 0, and one along +X gives 0 - 90 = -90.
                    float targetYaw = (float) (class_3532.method_15349(dz, dx) * (180F / Math.PI)) - 90F;
                    double dy = lookTarget.method_23320() - this.method_23320();
                    double hDist = Math.sqrt(dx * dx + dz * dz);
                    float targetPitch = (float) -(class_3532.method_15349(dy, hDist) * (180F / Math.PI));
                    // A target straight overhead gives -90 degrees before clamping, so the result
                    // is held to at most 30 degrees either way.
                    targetPitch = class_3532.method_15363(targetPitch, -30.0F, 30.0F);
                    // stepAngle turns at most 5 degrees of yaw and 3.5 of pitch per tick, so a
                    // 90-degree turn takes 18 ticks. Body and head yaw get the same value, so they
                    // stay aligned.
                    float newYaw = stepAngle(this.method_36454(), targetYaw, 5.0F);
                    this.method_36456(newYaw);
                    this.field_6283 = newYaw;
                    this.field_6241 = newYaw;
                    this.method_36457(stepAngle(this.method_36455(), targetPitch, 3.5F));
                } else {
                    // No target — keep body aligned with current yaw
                    this.field_6283 = this.method_36454();
                    this.field_6241 = this.method_36454();
                }
            }

            // Trigger Phase 2 at half health
            if (!phase2Triggered && this.method_6032() <= this.method_6063() * 0.5f) {
                // With 900 maximum health this fires at 450 or below. It latches phase2Triggered,
                // starts the meteor at phaseTick 0 and first discards the current phase 1 effects.
                phase2Triggered = true;
                executingHalfHealthMeteor = true;
                phaseTick = 0;
                cleanupPhaseEntities(); // Clean up previous attack VFX before meteor
            }

            // ── Execute Cinematic Meteor sequence if active ──────────────────
            if (executingHalfHealthMeteor) {
                // executeHalfHealthMeteor increments phaseTick itself. The bar is refreshed here
                // because the return skips the update at the end of the tick.
                executeHalfHealthMeteor(serverWorld);
                this.bossBar.method_5408(this.method_6032() / this.method_6063());
                return; // Skip standard attacks while the transition runs
            }

            // ── Ambient ethereal particles ───────────────────────────────────
            if (isPhase2()) {
                // Phase 2 ambience runs every third tick and terrain corruption every second tick,
                // both keyed to ticksSinceSpawn. Both also run during cooldowns and staggers,
                // because they come before those branches.
                if (ticksSinceSpawn % 3 == 0) {
                    serverWorld.method_14199(ExampleMod.MANA_SURGE,
                            this.method_23317(), this.method_23318() + 1.5, this.method_23321(), 2, 0.8, 0.6, 0.8, 0.02);
                    serverWorld.method_14199(ExampleMod.COSMIC_EMBER,
                            this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 1, 0.5, 0.5, 0.5, 0.01);
                }
                // Corrupt surrounding blocks into End-themed blocks
                if (ticksSinceSpawn % 2 == 0) {
                    corruptTerrainToEnd(serverWorld);
                }
            }

            // In phase 2 the boss counts as casting whenever it is neither cooling down nor
            // staggered. In phase 1 the value is false only on the first combat tick and on the
            // tick after a rotation reset, when phaseTick is still 0.
            boolean casting = executingHalfHealthMeteor ||
                    (isPhase2() && phase2CooldownTicks == 0 && !isStaggered()) ||
                    (!isPhase2() && ticksSinceSpawn > 140 && phaseTick > 0);
            if (this.field_6011.method_12789(SPELL_CASTING) != casting) {
                this.field_6011.method_12778(SPELL_CASTING, casting);
            }

            // ── Casting particles at the right arm ──
            if (casting && !this.method_29504()) {
                // Determine right-arm coordinates under body rotation
                double rad = Math.toRadians(this.field_6283);
                // Forward and side vectors come from body yaw. At yaw 0, forward is +Z and the
                // side vector is +X, so the particle point sits 0.75 along X, 0.65 along Z and
                // 1.85 up.
                double forwardX = -Math.sin(rad);
                double forwardZ = Math.cos(rad);
                double rightX = Math.cos(rad);
                double rightZ = Math.sin(rad);

                // Right arm offset coordinates
                double bx = this.method_23317() + rightX * 0.75 + forwardX * 0.65;
                double by = this.method_23318() + 1.85; // forearm elevation
                double bz = this.method_23321() + rightZ * 0.75 + forwardZ * 0.65;

                // Two particle kinds appear every 3 ticks, a rune every 6 and a sound every 20,
                // all keyed to ticksSinceSpawn, so they keep their rhythm across attack changes.
                if (ticksSinceSpawn % 3 == 0) {
                    serverWorld.method_14199(class_2398.field_11215, bx, by, bz, 3, 0.25, 0.25, 0.25, 0.1);
                    serverWorld.method_14199(ExampleMod.MANA_SPARK, bx, by, bz, 2, 0.2, 0.2, 0.2, 0.02);
                }
                if (ticksSinceSpawn % 6 == 0) {
                    serverWorld.method_14199(ExampleMod.VOID_RUNE, bx, by, bz, 1, 0.15, 0.15, 0.15, 0.01);
                }
                if (ticksSinceSpawn % 20 == 0) {
                    serverWorld.method_43128(null, bx, by, bz, class_3417.field_17481, class_3419.field_15251, 0.8f, 1.4f);
                }
            }

            // ── STAGGER STATE — boss vulnerable after heavy attacks ──
            if (isStaggered()) {
                // Counts down before the checks below. A 70-tick stagger shows messages at 60, 40,
                // 20 and 0 and ends on the tick it reaches 0.
                staggerTicks--;
                // Applies a downward velocity on every staggered tick.
                this.method_18800(0, -0.3, 0);
                this.field_6037 = true;
                // Stumble particles every 6 ticks above the head
                if (staggerTicks % 6 == 0) {
                    serverWorld.method_14199(class_2398.field_11205, this.method_23317(), this.method_23318() + 3.2, this.method_23321(), 3, 0.4, 0.2, 0.4, 0.02);
                }
                // Stagger sound and countdown every 20 ticks
                if (staggerTicks % 20 == 0) {
                    serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_21076, class_3419.field_15251, 1.4f, 0.6f);
                    // At 60 remaining ticks this gives 60 / 20 + 1 = 4 seconds, and the last
                    // message, at 0, shows 1.
                    int secsLeft = (staggerTicks / 20) + 1;
                    broadcastActionbar(serverWorld, class_2561.method_43470("§6§l✦ SPIRIT STAGGERED! ✦ §e— §f§lSTRIKE NOW! §7(" + secsLeft + "s)"));
                }
                // Stagger over
                if (staggerTicks <= 0) {
                    serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_14671, class_3419.field_15251, 3.5f, 1.1f);
                    // The stagger ends the attack that caused it. finishPhase2Attack resets
                    // phaseTick, clears effects, starts the 50-tick cooldown and picks the next
                    // attack.
                    finishPhase2Attack();
                }
                this.bossBar.method_5408(this.method_6032() / this.method_6063());
                // Returning here skips phase 3 abilities and all attacks while staggered, which is
                // why the bar is refreshed just before.
                return; // No attacks while staggered
            }

            // ── Ascended Phase 3 Passive + Ability Tracking ────────────────
            if (isAscended()) {
                // Ambient aura at all times when Ascended
                if (this.field_6012 % 3 == 0) {
                    // Two particles orbit 1.9 blocks out and 2.2 up, on opposite sides of the
                    // boss. Their angle advances 0.25 radians per field_6012 tick.
                    double ang = this.field_6012 * 0.25;
                    serverWorld.method_14199(ExampleMod.COSMIC_EMBER,
                            this.method_23317() + Math.cos(ang) * 1.9, this.method_23318() + 2.2, this.method_23321() + Math.sin(ang) * 1.9,
                            1, 0.05, 0.1, 0.05, 0.01);
                    serverWorld.method_14199(ExampleMod.WARP_FLASH,
                            this.method_23317() - Math.cos(ang) * 1.9, this.method_23318() + 2.2, this.method_23321() - Math.sin(ang) * 1.9,
                            1, 0.05, 0.1, 0.05, 0.01);
                }

                // Phase 3 activates at 30% HP
                if (!isPhase3() && this.method_6032() <= this.method_6063() * 0.3f) {
                    // Checked on every Ascended combat tick but runs once, because PHASE_3_ACTIVE
                    // then stays true. With 1500 maximum health it fires at 450 or below.
                    this.field_6011.method_12778(PHASE_3_ACTIVE, true);
                    this.bossBar.method_5416(class_1259.class_1260.field_5784);
                    this.bossBar.method_5413(class_2561.method_43470("§c§l✦ §6§lTRIAL OF THE VOID ENTITY §c§l[PHASE III] ✦"));
                    broadcastTitles(serverWorld, "§c§l✦ PHASE III: RADIANCE UNBOUND ✦",
                            "§6The Void Entity fractures reality itself!");
                    serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_14792, class_3419.field_15251, 4.0f, 0.6f);
                    serverWorld.method_14199(ExampleMod.ASTRAL_BLAST,
                            this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 12, 1.8, 1.5, 1.8, 0.08);
                    // This effect goes through spawnAttackVfx, so the next cleanup, for example
                    // the one in finishPhase2Attack, discards it.
                    spawnAttackVfx(serverWorld, RiftVfxEntity.TYPE_RADIANCE_SURGE, this.method_23317(), this.method_23318(), this.method_23321(), 50, 12.0f, this.method_36454(), 0.0f, 0, 0, 0, this.method_5628(), 0);
                }

                // Phase 3 ability loop
                if (isPhase3()) {
                    // Phase 3 abilities tick before the phase 2 branch, so they run alongside the
                    // current attack and during the phase 2 cooldown. They do not run during a
                    // stagger or the meteor, which return earlier.
                    tickAscendedPhase3(serverWorld);
                }
            }

            // ── PHASE 2: random eight-attack rotation ─────────────────────────
            if (isPhase2()) {
                // phaseTick does not advance during the cooldown. After the countdown reaches 0
                // and returns, the next attack starts from phaseTick 1.
                if (phase2CooldownTicks > 0) {
                    phase2CooldownTicks--;
                    if (phase2CooldownTicks % 8 == 0) {
                        serverWorld.method_14199(ExampleMod.MANA_SURGE,
                                this.method_23317(), this.method_23318() + 1.5, this.method_23321(), 1, 0.4, 0.4, 0.4, 0.01);
                    }
                    this.bossBar.method_5408(this.method_6032() / this.method_6063());
                    return;
                }

                phaseTick++;
                // Each case ends its attack after the last event, at 140, 100, 115, 165, 95, 80,
                // 90 and 95 ticks. Cases 0 and 3 set a stagger and are normally finished when that
                // stagger runs out. phase2AttackIndex starts at 0, so the first phase 2 attack is
                // the heatseeking meteor.
                switch (phase2AttackIndex) {
                    case 0 -> {
                        executeHeatseekingMassiveMeteor(serverWorld);
                        if (phaseTick > 140 && !isStaggered()) finishPhase2Attack();
                    }
                    case 1 -> {
                        executeCataclysmicRupture(serverWorld);
                        if (phaseTick > 100) finishPhase2Attack();
                    }
                    case 2 -> {
                        executeAbyssalSingularity(serverWorld);
                        if (phaseTick > 115) finishPhase2Attack();
                    }
                    case 3 -> {
                        executeDragonWrathCombo(serverWorld);
                        if (phaseTick > 165 && !isStaggered()) finishPhase2Attack();
                    }
                    case 4 -> {
                        executeAstralStarfall(serverWorld);
                        if (phaseTick > 95) finishPhase2Attack();
                    }
                    case 5 -> {
                        executePhantomConvergentDash(serverWorld);
                        if (phaseTick > 80) finishPhase2Attack();
                    }
                    case 6 -> {
                        executeVoidflameTempest(serverWorld);
                        if (phaseTick > 90) finishPhase2Attack();
                    }
                    case 7 -> {
                        executeCelestialSatellites(serverWorld);
                        if (phaseTick > 95) finishPhase2Attack();
                    }
                    default -> {
                    }
                }
            } else {
                // ── Phase 1: 5-Ability Arcanist Rotation ──────────────────────
                phaseTick++;

                // Advance to the next ability every 12 seconds (240 ticks)
                if (phaseTick > 240) {
                    // The reset happens when phaseTick reaches 241. Each ability therefore owns
                    // ticks 1 to 240, and the new ability is called once with phaseTick 0 on the
                    // switching tick.
                    phaseTick = 0;
                    // Wraps from index 4 back to 0, since (4 + 1) % 5 = 0, so the five abilities
                    // repeat in order.
                    phase1AttackIndex = (phase1AttackIndex + 1) % 5;
                    cleanupPhaseEntities(); // Clean up attack VFX when switching abilities
                }

                // Every ability's events end well before tick 240; the latest is the chaos ray at
                // 95. The rest of each window is left to the goals registered in method_5959.
                switch (phase1AttackIndex) {
                    case 0 -> executeGlacialIceSnake(serverWorld);
                    case 1 -> executeArcanistChaosRay(serverWorld);
                    case 2 -> executeRiftWarpDash(serverWorld);
                    case 3 -> executeGravitationalDebrisVortex(serverWorld);
                    case 4 -> executeFloatingJudgmentBlades(serverWorld);
                    default -> {
                    }
                }
            }
        }

        // This line also runs on the client. On the server it is skipped by the early returns for
        // the cutscenes and the intro, so the bar keeps its last value during those; the meteor,
        // stagger and Phase 2 cooldown returns refresh it themselves.
        this.bossBar.method_5408(this.method_6032() / this.method_6063());
    }

    // ════════════════════════════════════════════════════════════════════════
    // ASCENDED PHASE 3 — Implementation
    // ════════════════════════════════════════════════════════════════════════

    private void tickAscendedPhase3(class_3218 world) {
        // Schedules are modulo tests on t. The nova fires at t = 20, 200, 380, the sweep at every
        // multiple of 55, the distortion at 75, 225, 375, and the clones at 120, 340, 560.
        this.ascendedPhase3Tick++;
        int t = this.ascendedPhase3Tick;

        // ── 1. VOID NOVA VFX — every 180 ticks ─────────────
        if (t % 180 == 20) {
            // The nova only spawns an effect. No damage is dealt at this point.
            spawnAttackVfx(world, RiftVfxEntity.TYPE_RADIANCE_SURGE,
                    this.method_23317(), this.method_23318(), this.method_23321(), 50, 12.0f, this.method_36454(), 0, 0, 0, 0, this.method_5628(), 0);
        }

        // ── 2. REALITY COLLAPSE SWEEP — every 55 ticks ───────────────────
        // Instant hits along six spiral arms around the boss
        if (t % 55 == 0) {
            int arms = 6;
            // baseRot advances with t, so consecutive sweeps start at different angles: t = 55
            // gives 7.7 radians and t = 110 gives 15.4.
            double baseRot = (t * 0.14); // radians
            // Pinwheel VFX at the boss feet
            double pinwheelY = findSurfaceY(world, this.method_23317(), this.method_23318(), this.method_23321());
            spawnAttackVfx(world, RiftVfxEntity.TYPE_STARFALL_PINWHEEL, this.method_23317(), pinwheelY, this.method_23321(), 46, 18.0f, (float) Math.toDegrees(baseRot), 0.0f, 0, 0, 0, -1, 0);

            for (int a = 0; a < arms; a++) {
                // The six arms sit 60 degrees apart. Each arm probes points at 4.5, 9, 13.5 and 18
                // blocks, twisted by dist x 0.08 radians so the arm curves: 0.36 radians at the
                // first point and 1.44 at the last.
                double ang = baseRot + (a * Math.PI * 2.0 / arms);
                for (double dist = 4.5; dist <= 18.0; dist += 4.5) {
                    double sx = this.method_23317() + Math.cos(ang + dist * 0.08) * dist;
                    double sz = this.method_23321() + Math.sin(ang + dist * 0.08) * dist;
                    double sy = this.method_23318();
                    // Each probe is a box 3.2 wide and 5 tall, from 1 below to 4 above the boss's
                    // feet height. A player inside two overlapping boxes is handed to the damage
                    // call once per box.
                    for (class_1657 p : world.method_8390(
                            class_1657.class,
                            new class_238(sx - 1.6, sy - 1.0, sz - 1.6, sx + 1.6, sy + 4.0, sz + 1.6),
                            class_1309::method_5805)) {
                        // Skips players for which method_7337 or method_7325 is true, the same
                        // exclusion dealTrueDamage uses.
                        if (!p.method_7337() && !p.method_7325()) {
                            // The 7 damage goes straight through the player's own damage call, not
                            // through dealBossDamage, so armour durability is not restored for
                            // this ability.
                            p.method_5643(world.method_48963().method_48815(this, this), 7.0f);
                        }
                    }
                }
            }
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_26980, class_3419.field_15251, 2.8f, 0.65f);
        }

        // ── 3. SPACETIME DISTORTION — every 150 ticks ────────────────────
        // Nausea, darkness and a random impulse for nearby players
        if (t % 150 == 75) {
            // The effect is grounded with findSurfaceY, while the player test below measures from
            // the boss's own position.
            double distY = findSurfaceY(world, this.method_23317(), this.method_23318(), this.method_23321());
            spawnAttackVfx(world, RiftVfxEntity.TYPE_VOID_DISTORTION, this.method_23317(), distY, this.method_23321(), 44, 16.0f, 0, 0, 0, 0, 0, -1, 0);
            for (class_3222 p : world.method_18456()) {
                // 1024 is a squared distance, so players within 32 blocks are affected.
                if (p.method_5858(this) < 1024.0 && !p.method_7337() && !p.method_7325()) {
                    p.method_6092(new class_1293(class_1294.field_5916, 70, 0, false, false));
                    p.method_6092(new class_1293(class_1294.field_38092, 45, 0, false, false));
                    // Random impulse — confusing, not deadly
                    class_243 twist = new class_243(
                        (this.field_5974.method_43058() - 0.5) * 0.7, 0.18,
                        (this.field_5974.method_43058() - 0.5) * 0.7);
                    // The random push is up to 0.35 either way on X and Z, with a fixed 0.18
                    // upward.
                    p.method_5762(twist.field_1352, twist.field_1351, twist.field_1350);
                    p.field_6037 = true;
                    p.method_7353(class_2561.method_43470("§d§l✦ §5The Void Entity warps your perception!"), true);
                }
            }
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14669, class_3419.field_15251, 2.0f, 1.8f);
        }

        // ── 4. SHADOW CLONES — every 220 ticks while fewer than 3 are alive nearby ─────
        // Spawns 2 AstralSpecterEntity clones flanking the boss
        if (t % 220 == 120) {
            // Count active specters nearby
            int existingClones = world.method_8390(
                    AstralSpecterEntity.class,
                    this.method_5829().method_1014(48.0), class_1309::method_5805).size();

            // If fewer than three live specters are within 48 blocks, a pair spawns. With two
            // already alive, the count can reach four.
            if (existingClones < 3) {
                spawnAttackVfx(world, RiftVfxEntity.TYPE_SHADOW_PORTALS, this.method_23317(), this.method_23318(), this.method_23321(), 50, 3.2f, this.method_36454(), 0, 0, 0, 0, this.method_5628(), 0);
                // The side vector from yaw puts the two clones 4.5 blocks on opposite sides of the
                // boss and 1.5 above its feet, both with the boss's yaw.
                double radYaw = Math.toRadians(this.method_36454());
                double rightX = Math.cos(radYaw);
                double rightZ = Math.sin(radYaw);
                for (int side = -1; side <= 1; side += 2) {
                    AstralSpecterEntity clone =
                            new AstralSpecterEntity(ExampleMod.ASTRAL_SPECTER, world);
                    clone.method_5808(
                            this.method_23317() + rightX * (side * 4.5),
                            this.method_23318() + 1.5,
                            this.method_23321() + rightZ * (side * 4.5),
                            this.method_36454(), 0.0f);
                    clone.method_5665(class_2561.method_43470("§5Riftwalker Shadow Clone"));
                    world.method_8649(clone);
                }
                broadcastActionbar(world, class_2561.method_43470("§5§l✦ §dShadow Clones tear out of the Rift!"));
            }
        }
    }

    // Helper: broadcast actionbar text to all nearby players
    private void broadcastActionbar(class_3218 world, class_2561 text) {
        // Squared distance 6400 means players within 80 blocks.
        for (class_3222 p : world.method_18456()) {
            if (p.method_5858(this) < 6400.0) {
                p.method_7353(text, true);
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // HELPER METHODS
    // ════════════════════════════════════════════════════════════════════════
    private static float stepAngle(float from, float to, float maxStep) {
        // The difference is passed through method_15393 and then limited to plus or minus maxStep.
        // From 10 toward 40 with a step of 5 this returns 15, and a target within one step is
        // reached exactly.
        float diff = class_3532.method_15393(to - from);
        float step = class_3532.method_15363(diff, -maxStep, maxStep);
        return from + step;
    }

    /**
     * Damages the player through the normal damage call, then undoes most of the durability the
     * hit cost. Armour gets its loss back except for a 15% chance of keeping one point, and a
     * shield in the off hand keeps 20% of its loss. Returns the damage call's result.
     */
    public boolean damagePlayerWithArmorPreservation(class_1657 player, class_1282 source, float amount) {
        if (player == null || player.method_29504()) return false;

        // Record pre-damage damage values for active armor pieces
        class_1799[] armorPieces = new class_1799[4];
        int[] preDamages = new int[4];
        // The four armour slots are read before the hit. Stacks that are empty or cannot be
        // damaged record 0 and are skipped afterwards.
        class_1304[] armorSlots = {
                class_1304.field_6166,
                class_1304.field_6172,
                class_1304.field_6174,
                class_1304.field_6169
        };

        for (int i = 0; i < 4; i++) {
            class_1799 stack = player.method_6118(armorSlots[i]);
            armorPieces[i] = stack;
            preDamages[i] = (!stack.method_7960() && stack.method_7963()) ? stack.method_7919() : 0;
        }

        class_1799 offhand = player.method_6079();
        // The off-hand stack is read now, so its durability before the hit can be compared
        // afterwards.
        int preShieldDamage = (!offhand.method_7960() && offhand.method_7963()) ? offhand.method_7919() : 0;

        // Apply damage through the normal engine
        boolean damaged = player.method_5643(source, amount);

        // A hit the shield blocks whole is rejected yet still wears the shield, so that loss is
        // rolled back too. Any other rejected hit lost nothing, so nothing is restored.
        if (damaged || offhand.method_7919() > preShieldDamage) {
            // Roll back armor durability loss (15% chance to keep a single point of loss)
            for (int i = 0; i < 4; i++) {
                class_1799 stack = armorPieces[i];
                if (!stack.method_7960() && stack.method_7963()) {
                    int postDamage = stack.method_7919();
                    int lost = postDamage - preDamages[i];
                    if (lost > 0) {
                        // A piece at 10 damage that goes to 13 is set back to 10, or to 11 when
                        // the 15% roll succeeds. Pieces that lost nothing are left alone.
                        int keptLoss = this.field_5974.method_43057() < 0.15f ? 1 : 0;
                        stack.method_7974(preDamages[i] + keptLoss);
                    }
                }
            }

            // Shields keep only 20% of their durability loss (rounded up)
            if (!offhand.method_7960() && offhand.method_7963() && offhand.method_31574(class_1802.field_8255)) {
                int postShield = offhand.method_7919();
                int lost = postShield - preShieldDamage;
                if (lost > 0) {
                    // A shield that lost 7 points keeps ceil(7 x 0.2) = 2 and ends at its old
                    // damage plus 2. A 1-point loss still keeps 1.
                    offhand.method_7974(preShieldDamage + (int) Math.ceil(lost * 0.2f));
                }
            }
        }
        return damaged;
    }

    /**
     * Sends players through the armour-preserving path and any other target straight to its own
     * damage call. A null target returns false.
     */
    public boolean dealBossDamage(class_1309 target, class_1282 source, float amount) {
        if (target instanceof class_1657 player) {
            return damagePlayerWithArmorPreservation(player, source, amount);
        } else if (target != null) {
            return target.method_5643(source, amount);
        }
        return false;
    }

    /**
     * Deals "True Damage" in hearts: resets hurt cooldown, applies generic damage
     * and then forces health down to the expected value if the damage was reduced.
     */
    public boolean dealTrueDamage(class_1657 player, float hearts) {
        // Returns false without doing anything for a null or dead player, or one for which
        // method_7337 or method_7325 is true.
        if (player == null || !player.method_5805() || player.method_7337() || player.method_7325()) return false;
        // One heart is two points, so the combo's 1-heart hits ask for 2 points.
        float damagePoints = hearts * 2.0f;
        float initialHealth = player.method_6032();

        // Reset the hurt cooldown so consecutive hits are not blocked
        player.field_6235 = 0;

        boolean damaged = player.method_5643(this.method_48923().method_48831(), damagePoints);

        // If reductions left the player above initialHealth minus damagePoints, health is forced
        // down to that value. At 20 health, a 1-heart hit reduced to 19.2 is corrected to 18.
        if (player.method_5805()) {
            float expectedHealth = initialHealth - damagePoints;
            if (player.method_6032() > expectedHealth) {
                // Remove whatever the armor or other reductions prevented
                float targetHp = Math.max(0.0f, expectedHealth);
                // When the expected health is 0 or less, the player is hit again for 999 points
                // rather than having health set to 0.
                if (targetHp <= 0.0f) {
                    player.method_5643(this.method_48923().method_48831(), 999.0f);
                } else {
                    player.method_6033(targetHp);
                }
            }
        }
        // Returns the first damage call's result, even when health was corrected afterwards.
        return damaged;
    }

    /**
     * For player targets, this override deals the attack-damage attribute, 12 normally and 22 once
     * Ascended, through the armour-preserving path. Other targets use the inherited behaviour.
     */
    @Override
    public boolean method_6121(class_1297 target) {
        if (target instanceof class_1657 player) {
            // ── Basic cleave: short arc slash VFX (rate-limited) ──────────
            if (this.method_37908() instanceof class_3218 sw
                    && (ticksSinceSpawn - lastCleaveVfxTick) >= 8) {
                // The cleave effect plays at most once per 8 ticks of ticksSinceSpawn. It is
                // spawned with RiftVfxEntity.spawn rather than spawnAttackVfx, so
                // cleanupPhaseEntities does not discard it.
                lastCleaveVfxTick = ticksSinceSpawn;
                RiftVfxEntity.spawn(sw, RiftVfxEntity.TYPE_VOIDFANG_CLEAVE,
                    this.method_23317(), this.method_23318() + 1.8, this.method_23321(),
                    14, 4.6f, this.method_36454(), 0f, 0, 0, 0, -1,
                    this.field_5974.method_43048(2));
            }
            float amount = (float) this.method_45325(class_5134.field_23721);
            return damagePlayerWithArmorPreservation(player, this.method_48923().method_48812(this), amount);
        }
        return super.method_6121(target);
    }

    /**
     * Half-health transition.
     *
     * Tick 5:       mark the nearest player's position with a ground warning.
     * Tick 5–54:    rising warning sounds.
     * Tick 55:      meteor impact, Phase 2 begins.
     * Tick 56–194:  boss hovers while players regroup.
     * Tick 195:     transition ends, Phase 2 attacks start after a cooldown.
     */
    private void executeHalfHealthMeteor(class_3218 world) {
        // The trigger leaves phaseTick at 0, so the first transition tick is 1 and the scripted
        // events below land on exact counts.
        this.phaseTick++;

        // ── Tick 5: Marking Target & Warning ──────────────
        if (this.phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§4§l✦ MASSIVE METEOR CATACLYSM ✦ §e— §f§lSEEK SHELTER!"));
            // Targets the nearest player within 50 blocks, or a point 12 blocks along the boss's
            // look vector. The chosen point is then dropped to the surface beneath it.
            class_1657 target = world.method_18460(this, 50.0);
            class_243 rawTarget;
            if (target != null) {
                rawTarget = target.method_19538();
            } else {
                rawTarget = this.method_19538().method_1019(this.method_5720().method_1021(12.0));
            }
            cachedTargetPos = new class_243(rawTarget.field_1352,
                    findSurfaceY(world, rawTarget.field_1352, rawTarget.field_1351, rawTarget.field_1350), rawTarget.field_1350);

            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38075, class_3419.field_15251, 5.0f, 0.5f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350, class_3417.field_14703, class_3419.field_15251, 4.0f, 1.0f);

            // Ground warning ring VFX until impact
            spawnAttackVfx(world, RiftVfxEntity.TYPE_SKY_METEOR, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350, 62, 9.0f, 0, 0, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350, -1, 0);
        }

        // ── Tick 5 to 54: warning sounds ──────────────────────
        if (this.phaseTick >= 5 && this.phaseTick < 55 && cachedTargetPos != null) {
            // Warning pings at ticks 10, 20, 30, 40 and 50 rise in pitch. Tick 10 gives progress
            // 0.1 and pitch 0.88; tick 50 gives 0.9 and 1.52.
            if (this.phaseTick % 10 == 0) {
                // Pitch rises as the impact approaches
                double progress = (this.phaseTick - 5) / 50.0;
                world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                        class_3417.field_23116, class_3419.field_15251, 2.5f, 0.8f + (float) progress * 0.8f);
            }
        }

        // Ticks 25 and 35 add one-off sounds 40 blocks above the mark. From 36 to 52, a pair
        // repeats every 4 ticks 20 blocks above it. All of them are skipped if no mark exists.
        if (this.phaseTick == 25 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 40.0, cachedTargetPos.field_1350,
                    class_3417.field_14865, class_3419.field_15251, 5.0f, 0.4f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_14669, class_3419.field_15251, 4.0f, 0.5f);
        }

        if (this.phaseTick == 35 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 40.0, cachedTargetPos.field_1350,
                    class_3417.field_15231, class_3419.field_15251, 5.0f, 0.3f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 40.0, cachedTargetPos.field_1350,
                    class_3417.field_14702, class_3419.field_15251, 5.0f, 0.3f);
        }

        if (this.phaseTick > 35 && this.phaseTick < 55 && cachedTargetPos != null && this.phaseTick % 4 == 0) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 20.0, cachedTargetPos.field_1350,
                    class_3417.field_14572, class_3419.field_15251, 3.5f, 0.5f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 20.0, cachedTargetPos.field_1350,
                    class_3417.field_14702, class_3419.field_15251, 3.0f, 0.4f);
        }

        // The mark set at tick 5 does not move. Players who left the box around it, 36 wide and 16
        // tall from 4 below to 12 above, escape the 14 damage.
        if (this.phaseTick == 55 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 5.0f, 0.4f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_26979, class_3419.field_15251, 5.0f, 0.5f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_38830, class_3419.field_15251, 4.5f, 0.6f);
            world.method_14199(class_2398.field_11221,
                    cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 0.5, cachedTargetPos.field_1350, 1, 0, 0, 0, 0);

            // Massive AoE damage around the impact
            List<class_1657> victims = world.method_8390(class_1657.class,
                    new class_238(cachedTargetPos.field_1352 - 18, cachedTargetPos.field_1351 - 4, cachedTargetPos.field_1350 - 18,
                            cachedTargetPos.field_1352 + 18, cachedTargetPos.field_1351 + 12, cachedTargetPos.field_1350 + 18),
                    (p -> true));
            // Every player in the box is passed to the damage path and then knocked back, even
            // when the damage call rejects the hit.
            for (class_1657 p : victims) {
                dealBossDamage(p, this.method_48923().method_48812(this), 14.0f);
                // Knockback is the normalised offset from the impact, scaled to 2.2. Only its X
                // and Z are used, with a fixed 1.4 upward.
                class_243 blast = p.method_19538().method_1020(cachedTargetPos).method_1029()
                        .method_1021(2.2);
                p.method_5762(blast.field_1352, 1.4, blast.field_1350); // High impact knockback
                p.field_6037 = true;
            }

            // ── Enter Phase 2! ───────────────────────────────────────────────
            this.field_6011.method_12778(PHASE_2_ACTIVE, true);
            // Players within 400 blocks get 200 ticks of resistance and 140 ticks of field_5924,
            // both at amplifier 1, spanning the regroup window.
            for (class_3222 player : world.method_18456()) {
                if (player.method_5858(this) < 160000.0) {
                    player.method_6092(new class_1293(class_1294.field_5907, 200, 1, false, false));
                    player.method_6092(new class_1293(class_1294.field_5924, 140, 1, false, false));
                }
            }

            world.method_29199(14000L); // Night backdrop
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_23118, class_3419.field_15251, 5.0f, 0.6f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14703, class_3419.field_15251, 4.0f, 0.5f);

            // Cinematic titles for all nearby players
            for (class_3222 player : world.method_18456()) {
                if (player.method_5858(this) < 160000.0) {
                    player.field_13987
                            .method_14364(new class_5905(10, 80, 20));
                    player.field_13987.method_14364(
                            new class_5904(class_2561.method_43470("§9§l✦ MANA CONVERGENCE ✦")));
                    player.field_13987.method_14364(
                            new class_5903(
                                    class_2561.method_43470("§b§oThe spirit absorbs the surrounding mana...")));
                }
            }
        }

        // ── Hover sequence between 55 and 195 ticks ──────────────
        if (this.phaseTick > 55 && this.phaseTick < 195) {
            // Slow upward drift
            this.method_18800(0, 0.02, 0);
            this.field_6037 = true;

            // Every 20 ticks from 60 to 180, the countdown shows (195 - phaseTick) / 20 + 1
            // seconds: 7 at tick 60 and 1 at tick 180.
            if (this.phaseTick % 20 == 0) {
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_15045, class_3419.field_15251, 3.0f, 1.2f);
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_23115, class_3419.field_15251, 2.5f, 0.8f);

                // Countdown actionbar until Phase 2 attacks begin
                int secondsLeft = (195 - this.phaseTick) / 20 + 1;
                broadcastActionbar(world, class_2561.method_43470("§e§l⚠ PREPARE FOR PHASE 2 ⚠ §7— §aHeal & regroup! §7[" + secondsLeft + "s]"));
            }
        }

        // ── Tick 195: transition ends ──
        if (this.phaseTick >= 195) {
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14671, class_3419.field_15251, 5.0f, 0.6f);
            world.method_14199(class_2398.field_11221,
                    this.method_23317(), this.method_23318() + 1.8, this.method_23321(), 2, 1.0, 1.0, 1.0, 0.0);
            // Ends the transition on tick 195. phaseTick returns to 0, and a 40-tick cooldown runs
            // before the first phase 2 attack.
            executingHalfHealthMeteor = false;
            phaseTick = 0;
            phase2CooldownTicks = 40;
            broadcastActionbar(world, class_2561.method_43470("§c§l✦ THE VENGEFUL SPIRIT AWAKENS ✦"));
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // PHASE 2 ATTACKS
    // ════════════════════════════════════════════════════════════════════════

    /**
     * HEATSEEKING METEOR: a warning marker follows the nearest player until the
     * impact at tick 70, after which the boss is staggered for 70 ticks.
     */
    private void executeHeatseekingMassiveMeteor(class_3218 world) {
        // The mark starts at the nearest player within 64 blocks, or 12 blocks ahead of the boss,
        // grounded with findSurfaceY. The effect spawned here becomes currentTrackedVfx so later
        // ticks can move it.
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§6§l✦ HEATSEEKING METEOR ✦ §e— §f§lEVADE & SEEK COVER!"));
            class_1657 target = world.method_18460(this, 64.0);
            class_243 rawTarget = (target != null) ? target.method_19538()
                    : this.method_19538().method_1019(this.method_5720().method_1021(12.0));
            cachedTargetPos = new class_243(rawTarget.field_1352,
                    findSurfaceY(world, rawTarget.field_1352, rawTarget.field_1351, rawTarget.field_1350), rawTarget.field_1350);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14792, class_3419.field_15251, 4.0f, 0.6f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14716, class_3419.field_15251, 3.5f, 0.5f);
            currentTrackedVfx = spawnAttackVfx(world, RiftVfxEntity.TYPE_HEATSEEKING_METEOR, cachedTargetPos.field_1352, cachedTargetPos.field_1351,
                    cachedTargetPos.field_1350, 72, 8.0f, 0, 0, cachedTargetPos.field_1352,
                    cachedTargetPos.field_1351, cachedTargetPos.field_1350, -1, 0);
        }

        // Track the nearest player until impact
        if (phaseTick >= 5 && phaseTick < 70) {
            // From tick 5 to 69, the mark is re-grounded under the nearest player every tick. If
            // nobody is in range, it keeps its last position.
            class_1657 target = world.method_18460(this, 64.0);
            if (target != null) {
                class_243 raw = target.method_19538();
                cachedTargetPos = new class_243(raw.field_1352,
                        findSurfaceY(world, raw.field_1352, raw.field_1351, raw.field_1350), raw.field_1350);
            }
            if (cachedTargetPos != null) {
                if (currentTrackedVfx != null && currentTrackedVfx.method_5805()) {
                    currentTrackedVfx.setTargetPos(cachedTargetPos.field_1352, cachedTargetPos.field_1351,
                            cachedTargetPos.field_1350);
                }
                if (phaseTick % 12 == 0) {
                    // Pings every 12 ticks rise in pitch over ticks 5 to 70. Tick 12 gives about
                    // 0.71 and tick 60 about 1.45.
                    double progress = (phaseTick - 5) / 65.0;
                    world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351,
                            cachedTargetPos.field_1350, class_3417.field_14622.comp_349(),
                            class_3419.field_15251, 1.8f, 0.6f + (float) progress * 1.0f);
                }
            }
        }

        if (phaseTick == 25 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 45.0, cachedTargetPos.field_1350,
                    class_3417.field_14865, class_3419.field_15251, 5.0f, 0.4f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 45.0, cachedTargetPos.field_1350,
                    class_3417.field_14671, class_3419.field_15251, 4.5f, 0.5f);
        }

        if (phaseTick == 30 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 45.0, cachedTargetPos.field_1350,
                    class_3417.field_15231, class_3419.field_15251, 5.0f, 0.3f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 45.0, cachedTargetPos.field_1350,
                    class_3417.field_14702, class_3419.field_15251, 5.0f, 0.3f);
        }

        // From tick 32 to 68, every fourth tick repeats a pair of sounds 20 blocks above the
        // moving mark.
        if (phaseTick > 30 && phaseTick < 70 && phaseTick % 4 == 0 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 20.0, cachedTargetPos.field_1350,
                    class_3417.field_14572, class_3419.field_15251, 3.5f, 0.5f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 20.0, cachedTargetPos.field_1350,
                    class_3417.field_14702, class_3419.field_15251, 3.0f, 0.4f);
        }

        // Impact
        if (phaseTick == 70) {
            // Falls back to the boss's own position if no mark exists. The box and 14 damage match
            // the half-health meteor, with knockback 2.4 outward and 1.5 up.
            class_243 impactCenter = (cachedTargetPos != null) ? cachedTargetPos : this.method_19538();
            world.method_43128(null, impactCenter.field_1352, impactCenter.field_1351, impactCenter.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 5.0f, 0.4f);
            world.method_43128(null, impactCenter.field_1352, impactCenter.field_1351, impactCenter.field_1350,
                    class_3417.field_26979, class_3419.field_15251, 5.0f, 0.5f);
            world.method_43128(null, impactCenter.field_1352, impactCenter.field_1351, impactCenter.field_1350,
                    class_3417.field_38830, class_3419.field_15251, 5.0f, 0.5f);
            world.method_14199(class_2398.field_11221, impactCenter.field_1352, impactCenter.field_1351 + 0.5,
                    impactCenter.field_1350, 2, 0, 0, 0, 0);
            List<class_1657> victims = world.method_8390(class_1657.class,
                    new class_238(impactCenter.field_1352 - 18, impactCenter.field_1351 - 4, impactCenter.field_1350 - 18,
                            impactCenter.field_1352 + 18, impactCenter.field_1351 + 12, impactCenter.field_1350 + 18),
                    (p -> true));
            for (class_1657 p : victims) {
                dealBossDamage(p, this.method_48923().method_48812(this), 14.0f);
                class_243 blast = p.method_19538().method_1020(impactCenter).method_1029().method_1021(2.4);
                p.method_5762(blast.field_1352, 1.5, blast.field_1350);
                p.field_6037 = true;
            }
            // Boss is vulnerable after the impact
            staggerTicks = 70;
            // After the 70-tick stagger is set, the next tick takes the stagger branch, so this
            // attack's remaining ticks never run and the end of the stagger finishes it.
            this.method_18800(0, -0.3, 0);
            this.field_6037 = true;
        }
    }

    /**
     * CATACLYSMIC RUPTURE: three expanding shockwave rings (ticks 20, 32, 46)
     * that only hit grounded or low players.
     */
    private void executeCataclysmicRupture(class_3218 world) {
        // Three rings expand from the boss: 0 to 5.5 blocks at tick 20, 5.5 to 10.5 at 32, and
        // 10.5 to 16.5 at 46. The ground effect is spawned once, at tick 5.
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§e§l✦ CATACLYSMIC RUPTURE ✦ §e— §f§lJUMP OVER SHOCKWAVES!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_38831, class_3419.field_15251, 4.0f, 0.7f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_23116, class_3419.field_15251, 3.5f, 0.6f);
            double ruptureY = findSurfaceY(world, this.method_23317(), this.method_23318(), this.method_23321());
            spawnAttackVfx(world, RiftVfxEntity.TYPE_CATACLYSMIC_RUPTURE, this.method_23317(), ruptureY, this.method_23321(), 58, 14.5f, 0, 0, 0, 0, 0, -1, 0);
        }

        if (phaseTick == 20) {
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 3.5f, 0.6f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_43154, class_3419.field_15251, 3.0f, 0.8f);
            checkRuptureHit(world, 0.0, 5.5);
        }

        if (phaseTick == 32) {
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 4.0f, 0.5f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_19167, class_3419.field_15251, 3.5f, 0.6f);
            checkRuptureHit(world, 5.5, 10.5);
        }

        if (phaseTick == 46) {
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_38830, class_3419.field_15251, 4.5f, 0.5f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14865, class_3419.field_15251, 4.0f, 0.4f);
            checkRuptureHit(world, 10.5, 16.5);
        }
    }

    // Hits players inside the ring [minRadius, maxRadius] who are on the ground or near the boss's height
    private void checkRuptureHit(class_3218 world, double minRadius, double maxRadius) {
        // Gathers players from the boss's box grown by maxRadius + 2, then filters them by
        // distance.
        List<class_1657> players = world.method_8390(class_1657.class, this.method_5829().method_1014(maxRadius + 2.0),
                (p -> true));
        for (class_1657 p : players) {
            // The distance is measured to a point at the player's own height, so it is purely
            // horizontal.
            double dist = Math.sqrt(p.method_5649(this.method_23317(), p.method_23318(), this.method_23321()));
            // A player exactly on a ring edge, such as 5.5 blocks away, falls inside both
            // neighbouring rings. Players off the ground and more than 0.6 above the boss's feet
            // are skipped, which is what makes jumping over a wave work.
            if (dist >= minRadius && dist <= maxRadius
                    && (p.method_24828() || p.method_23318() <= this.method_23318() + 0.6)) {
                dealBossDamage(p, this.method_48923().method_48812(this), 8.0f);
                // The push is horizontal, away from the boss, with strength 1.5 and a fixed 1.1
                // upward.
                class_243 push = p.method_19538().method_1023(this.method_23317(), p.method_23318(), this.method_23321())
                        .method_1029().method_1021(1.5);
                p.method_5762(push.field_1352, 1.1, push.field_1350);
                p.field_6037 = true;
                world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                        class_3417.field_15115, class_3419.field_15248, 1.0f, 0.8f);
            }
        }
    }

    /**
     * ABYSSAL SINGULARITY: a gravity well at the nearest player's position pulls
     * players in (ticks 10–64) and detonates at tick 65.
     */
    private void executeAbyssalSingularity(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§5§l✦ ABYSSAL SINGULARITY ✦ §e— §f§lFIGHT THE GRAVITY PULL!"));
            class_1657 target = world.method_18460(this, 50.0);
            // Unlike the other marked attacks, this position is not grounded, so the well sits at
            // the player's exact position, with the effect 2.6 blocks above it.
            cachedTargetPos = (target != null) ? target.method_19538()
                    : this.method_19538().method_1019(this.method_5720().method_1021(8.0));
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_23116, class_3419.field_15251, 4.0f, 0.5f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_15203, class_3419.field_15251, 3.0f, 0.7f);
            spawnAttackVfx(world, RiftVfxEntity.TYPE_ABYSSAL_SINGULARITY, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 2.6,
                    cachedTargetPos.field_1350, 72, 6.5f, 0, 0, 0, 0, 0, -1, 0);
        }

        // Pull phase
        if (phaseTick >= 10 && phaseTick < 65 && cachedTargetPos != null) {
            List<class_1657> players = world.method_8390(class_1657.class,
                    new class_238(cachedTargetPos.field_1352 - 18, cachedTargetPos.field_1351 - 6, cachedTargetPos.field_1350 - 18,
                            cachedTargetPos.field_1352 + 18, cachedTargetPos.field_1351 + 12, cachedTargetPos.field_1350 + 18),
                    (p -> true));
            for (class_1657 p : players) {
                // Each tick from 10 to 64, every player in the 36-wide box is pushed 0.38 toward a
                // point 1 block above the centre. The vertical part is cut to 40%, so the drag is
                // mostly sideways.
                class_243 pull = cachedTargetPos.method_1031(0, 1.0, 0).method_1020(p.method_19538()).method_1029()
                        .method_1021(0.38);
                p.method_5762(pull.field_1352, pull.field_1351 * 0.4, pull.field_1350);
                p.field_6037 = true;
            }
            if (phaseTick % 10 == 0) {
                world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 2.2, cachedTargetPos.field_1350,
                        class_3417.field_14802, class_3419.field_15251, 2.0f, 1.2f);
            }
        }

        // Detonation
        if (phaseTick == 65 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_38830, class_3419.field_15251, 4.5f, 0.6f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_23117.comp_349(), class_3419.field_15251, 4.0f, 0.5f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 4.0f, 0.5f);
            world.method_14199(class_2398.field_11221, cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 2.0,
                    cachedTargetPos.field_1350, 2, 0, 0, 0, 0);
            // The detonation covers a box 16 wide and 12 tall, from 4 below to 8 above. It deals
            // 12 damage and knocks players 2.5 outward and 1.2 up.
            List<class_1657> victims = world.method_8390(class_1657.class,
                    new class_238(cachedTargetPos.field_1352 - 8, cachedTargetPos.field_1351 - 4, cachedTargetPos.field_1350 - 8,
                            cachedTargetPos.field_1352 + 8, cachedTargetPos.field_1351 + 8, cachedTargetPos.field_1350 + 8),
                    (p -> true));
            for (class_1657 p : victims) {
                dealBossDamage(p, this.method_48923().method_48812(this), 12.0f);
                class_243 blast = p.method_19538().method_1020(cachedTargetPos).method_1029().method_1021(2.5);
                p.method_5762(blast.field_1352, 1.2, blast.field_1350);
                p.field_6037 = true;
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // RIFT-REAVER'S WRATH — four-hit combo:
    // [1] slash behind the player, [2] launch upward, [3] aerial cleave,
    // [4] downward slam that leaves the boss STAGGERED for 75 ticks.
    // ────────────────────────────────────────────────────────────────────────
    private void executeDragonWrathCombo(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§c§l✦ RIFT-REAVER'S WRATH ✦ §e— §f§l4-HIT DRAGON COMBO!"));
            class_1657 target = world.method_18460(this, 40.0);
            // With no player within 40 blocks, the stored position is the boss's own and no
            // teleport happens, but the later hits still run around the boss.
            cachedTargetPos = (target != null) ? target.method_19538() : this.method_19538();
            world.method_14199(ExampleMod.VOID_RIFT, this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 4, 0.5, 0.5, 0.5, 0.05);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14879, class_3419.field_15251, 4.0f, 0.8f);
            // Teleport behind the player
            if (target != null) {
                class_243 look = target.method_5720();
                double hLen = Math.sqrt(look.field_1352 * look.field_1352 + look.field_1350 * look.field_1350);
                // The behind point is 2.2 blocks opposite the player's flattened, normalised look.
                // Looking along (0.6, y, 0.8) puts the boss at (-1.32, -1.76) from the player.
                // Looking nearly straight up or down falls back to 2.2 along +Z.
                double behindX = hLen > 0.01 ? -look.field_1352 / hLen * 2.2 : 0;
                double behindZ = hLen > 0.01 ? -look.field_1350 / hLen * 2.2 : 2.2;
                float targetYaw = target.method_36454();
                // The player's yaw is copied into every rotation field, so the boss faces the same
                // way as the player and the slash effect takes that yaw.
                this.method_48105(world,
                    target.method_23317() + behindX, target.method_23318(), target.method_23321() + behindZ, Set.of(), targetYaw, 0f);
                this.method_36456(targetYaw);
                this.field_6241 = targetYaw; this.field_6259 = targetYaw;
                this.field_6283 = targetYaw; this.field_6220 = targetYaw;
                this.method_36457(0f);
                this.method_18800(0, 0, 0); this.field_6037 = true;
            }
        }

        // ─── HIT 1: SHADOW BLINK STRIKE (tick 15) — close slash + slowness ───
        if (phaseTick == 15) {
            broadcastActionbar(world, class_2561.method_43470("§c§l[1/4] SHADOW BLINK STRIKE!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14706, class_3419.field_15251, 3.5f, 0.7f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15016, class_3419.field_15251, 3.5f, 0.8f);
            spawnAttackVfx(world, RiftVfxEntity.TYPE_WRATH_SLASH, this.method_23317(), this.method_23318(), this.method_23321(), 16, 5.2f, this.method_36454(), 0, 0, 0, 0, -1, 1);
            // Hit 1 reaches everyone in the boss box grown by 4.5 blocks, dealing 1 heart of
            // forced damage, 40 ticks of field_5909 and a 1.2 shove outward.
            List<class_1657> sweepVictims = world.method_8390(class_1657.class, this.method_5829().method_1014(4.5), (p -> true));
            for (class_1657 p : sweepVictims) {
                dealTrueDamage(p, 1.0f);
                p.method_6092(new class_1293(class_1294.field_5909, 40, 0, false, false));
                class_243 shove = p.method_19538().method_1020(this.method_19538()).method_1029().method_1021(1.2);
                p.method_5762(shove.field_1352, 0.25, shove.field_1350); p.field_6037 = true;
            }
        }

        // Ground seal VFX under the stored target position before the eruption
        if (phaseTick == 18 && cachedTargetPos != null) {
            // The seal uses the position stored at tick 5, which hit 2 replaces at tick 28 when it
            // retargets.
            double sealY = findSurfaceY(world, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350);
            spawnAttackVfx(world, RiftVfxEntity.TYPE_OCTAGRAM_SEAL, cachedTargetPos.field_1352, sealY, cachedTargetPos.field_1350, 12, 3.2f, 0, 0, 0, 0, 0, -1, 0);
        }

        // ─── HIT 2: SKYWARD ERUPTION (tick 28) — launch player upward ───
        if (phaseTick == 28) {
            broadcastActionbar(world, class_2561.method_43470("§6§l[2/4] SKYWARD ERUPTION!"));
            // Hit 2 retargets the nearest player within 35 blocks, or 4 blocks ahead of the boss.
            // Everyone in the 8 by 6 by 8 box around that point is launched with a vertical
            // velocity of 1.85.
            class_1657 target = world.method_18460(this, 35.0);
            cachedTargetPos = (target != null) ? target.method_19538() : this.method_19538().method_1019(this.method_5720().method_1021(4.0));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14833, class_3419.field_15251, 3.5f, 0.7f);
            spawnAttackVfx(world, RiftVfxEntity.TYPE_WRATH_SLASH, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350, 16, 5.2f, this.method_36454(), 0.0f, 0, 0, 0, -1, 2);
            List<class_1657> launchVictims = world.method_8390(class_1657.class,
                new class_238(cachedTargetPos.field_1352 - 4, cachedTargetPos.field_1351 - 2, cachedTargetPos.field_1350 - 4,
                        cachedTargetPos.field_1352 + 4, cachedTargetPos.field_1351 + 4, cachedTargetPos.field_1350 + 4), (p -> true));
            for (class_1657 p : launchVictims) {
                dealTrueDamage(p, 1.0f);
                p.method_18800(0, 1.85, 0); p.field_6037 = true;
                world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14649, class_3419.field_15251, 3.0f, 0.7f);
            }
        }

        // Teleport next to the airborne player before the aerial cleave
        if (phaseTick == 34) {
            // Six ticks after the launch, the boss teleports to 1.8 on X, 0.5 up and 1.2 on Z from
            // the nearest player within 40 blocks, keeping its own yaw.
            class_1657 targetAir = world.method_18460(this, 40.0);
            if (targetAir != null) {
                this.method_48105(world, targetAir.method_23317() + 1.8, targetAir.method_23318() + 0.5, targetAir.method_23321() + 1.2, Set.of(), this.method_36454(), 0.0f);
                this.field_6241 = this.method_36454(); this.field_6259 = this.method_36454(); this.field_6283 = this.method_36454(); this.field_6220 = this.method_36454(); this.method_36457(0f);
                this.method_18800(0, 0.04, 0); // soft lift
                this.field_6037 = true;

                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14879, class_3419.field_15251, 3.5f, 1.3f);
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14550, class_3419.field_15251, 3.0f, 1.0f);
            }
        }

        // ─── HIT 3: AERIAL VOID CLEAVE (tick 48) — slam players downward ───
        if (phaseTick == 48) {
            broadcastActionbar(world, class_2561.method_43470("§d§l[3/4] AERIAL VOID CLEAVE!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14706, class_3419.field_15251, 4.0f, 0.6f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15016, class_3419.field_15251, 3.5f, 0.7f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38830, class_3419.field_15251, 3.5f, 1.4f);
            spawnAttackVfx(world, RiftVfxEntity.TYPE_WRATH_SLASH, this.method_23317(), this.method_23318(), this.method_23321(), 16, 5.5f, this.method_36454(), 0.0f, 0, 0, 0, -1, 3);
            // Hit 3 catches players within 5.5 blocks of the boss box and drives them outward and
            // down at -0.65.
            List<class_1657> airVictims = world.method_8390(class_1657.class, this.method_5829().method_1014(5.5), (p -> true));
            for (class_1657 p : airVictims) {
                dealTrueDamage(p, 1.0f);
                class_243 push = p.method_19538().method_1020(this.method_19538()).method_1029().method_1021(1.5);
                p.method_18800(push.field_1352, -0.65, push.field_1350); p.field_6037 = true;
            }
        }

        // Grounded shockwave VFX beneath the boss
        if (phaseTick == 55) {
            double groundY = findSurfaceY(world, this.method_23317(), this.method_23318(), this.method_23321());
            spawnAttackVfx(world, RiftVfxEntity.TYPE_OCTAGRAM_SEAL, this.method_23317(), groundY, this.method_23321(), 22, 6.5f, 0, 0, 0, 0, 0, -1, 0);
        }

        // Two sounds one tick after the grounded seal herald the drop that follows at tick 68.
        if (phaseTick == 56) {
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_23116, class_3419.field_15251, 4.0f, 1.4f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14703, class_3419.field_15251, 3.5f, 1.5f);
        }

        // ─── HIT 4: CELESTIAL METEOR CRUSH — fast drop at tick 68, slam at tick 76 ───
        if (phaseTick == 68) {
            // The drop is one strong downward velocity at tick 68, eight ticks before the slam
            // resolves at 76.
            this.method_18800(0, -2.8, 0);
            this.field_6037 = true;
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14702, class_3419.field_15251, 4.0f, 0.4f);
        }

        if (phaseTick == 76) {
            broadcastActionbar(world, class_2561.method_43470("§4§l[4/4] CELESTIAL METEOR CRUSH!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 5.0f, 0.5f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14833, class_3419.field_15251, 5.0f, 0.6f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38830, class_3419.field_15251, 4.5f, 0.6f);

            world.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 1, 0, 0, 0, 0);

            spawnAttackVfx(world, RiftVfxEntity.TYPE_WRATH_SLASH, this.method_23317(), this.method_23318(), this.method_23321(), 18, 6.2f, this.method_36454(), 0, 0, 0, 0, -1, 4);

            // The slam reaches the boss box grown by 8 blocks. Each player loses 1 heart and is
            // flung 2.2 outward and 1.0 up before the 75-tick stagger starts.
            List<class_1657> slamVictims = world.method_8390(class_1657.class,
                this.method_5829().method_1014(8.0), (p -> true));
            for (class_1657 p : slamVictims) {
                dealTrueDamage(p, 1.0f);
                class_243 fling = p.method_19538().method_1020(this.method_19538()).method_1029().method_1021(2.2);
                p.method_5762(fling.field_1352, 1.0, fling.field_1350); p.field_6037 = true;
            }

            // STAGGER! Boss is vulnerable for 75 ticks (3.75 seconds)
            staggerTicks = 75;
            this.method_18800(0, -0.3, 0); this.field_6037 = true;
        }
    }

    /**
     * Called by the phase 2 cases when their last tick passes and by the stagger branch when a
     * stagger ends. It is the only place phase2AttackIndex changes.
     */
    private void finishPhase2Attack() {
        this.phaseTick = 0;
        cleanupPhaseEntities(); // Clean up attack VFX before the next attack
        this.phase2CooldownTicks = 50; // ~2.5s breather between attacks
        // Pick a different attack than the last one
        int next;
        // Redraws until the result differs from the current index, so each of the seven other
        // attacks has a 1 in 7 chance and no attack runs twice in a row.
        do {
            next = this.field_5974.method_43048(8);
        } while (next == this.phase2AttackIndex);
        this.phase2AttackIndex = next;
    }

    // ────────────────────────────────────────────────────────────────────────
    // ASTRAL STARFALL
    // Four forecasts near the nearest player (ticks 15, 30, 45, 60), each with
    // two flanking markers; each strike lands 12 ticks after its forecast.
    // ────────────────────────────────────────────────────────────────────────
    private void executeAstralStarfall(class_3218 world) {
        // Forecasts at ticks 15, 30, 45 and 60 each overwrite cachedTargetPos. The strike 12 ticks
        // later (27, 42, 57, 72) lands on the latest forecast, since the next forecast is still 3
        // ticks away.
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§b§l✦ ASTRAL STARFALL ✦ §e— §f§lDODGE ORBITAL BEAMS!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14891, class_3419.field_15251, 4.0f, 0.7f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_26980, class_3419.field_15251, 3.5f, 1.2f);
        }

        // Forecasts every 15 ticks from tick 15 to 60, on slightly varied positions
        if (phaseTick >= 15 && phaseTick <= 60 && (phaseTick - 15) % 15 == 0) {
            // Target position: nearest player each strike, with slight randomness
            class_1657 target = world.method_18460(this, 50.0);
            // The strike point is the nearest player's position shifted randomly by up to 1.5
            // blocks on X and Z, or the boss's position if nobody is within 50 blocks.
            class_243 rawTarget = (target != null)
                    ? target.method_19538().method_1031(
                            (this.field_5974.method_43058() * 3.0 - 1.5), 0,
                            (this.field_5974.method_43058() * 3.0 - 1.5))
                    : this.method_19538();
            class_243 strikeTarget = new class_243(rawTarget.field_1352,
                findSurfaceY(world, rawTarget.field_1352, rawTarget.field_1351, rawTarget.field_1350), rawTarget.field_1350);
            cachedTargetPos = strikeTarget;

            // Ground warning forecast at the strike point
            world.method_43128(null, strikeTarget.field_1352, strikeTarget.field_1351, strikeTarget.field_1350,
                    class_3417.field_23116, class_3419.field_15251, 2.5f, 1.5f);
            // The central forecast effect lasts 30 ticks, longer than the 12-tick wait for its
            // strike.
            spawnAttackVfx(world, RiftVfxEntity.TYPE_STARFALL_PILLAR,
                    strikeTarget.field_1352, strikeTarget.field_1351, strikeTarget.field_1350, 30, 3.5f, 0, 0, 0, 0, 0, -1, 0);

            // Two flanking markers on opposite sides
            double sAng = this.field_5974.method_43058() * Math.PI * 2;
            // The flanking markers sit 6.5 blocks on opposite sides of the strike point at a
            // random angle. They are effects only; the damage below uses cachedTargetPos alone.
            double fx1 = strikeTarget.field_1352 + Math.cos(sAng) * 6.5; double fz1 = strikeTarget.field_1350 + Math.sin(sAng) * 6.5;
            double fy1 = findSurfaceY(world, fx1, strikeTarget.field_1351, fz1);

            double fx2 = strikeTarget.field_1352 - Math.cos(sAng) * 6.5; double fz2 = strikeTarget.field_1350 - Math.sin(sAng) * 6.5;
            double fy2 = findSurfaceY(world, fx2, strikeTarget.field_1351, fz2);

            spawnAttackVfx(world, RiftVfxEntity.TYPE_STARFALL_PILLAR, fx1, fy1, fz1, 30, 2.6f, 0, 0, 0, 0, 0, -1, 1);
            spawnAttackVfx(world, RiftVfxEntity.TYPE_STARFALL_PILLAR, fx2, fy2, fz2, 30, 2.6f, 0, 0, 0, 0, 0, -1, 2);
        }

        // Strikes land 12 ticks after each warning (27, 42, 57, 72)
        if (phaseTick >= 27 && phaseTick <= 72 && (phaseTick - 27) % 15 == 0) {
            // Returns early if no forecast has been stored.
            if (cachedTargetPos == null) return;
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_14865, class_3419.field_15251, 3.5f, 0.5f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_26979, class_3419.field_15251, 3.0f, 0.8f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 3.0f, 0.6f);

            // Shockwave damage (3.5 block half-width box)
            List<class_1657> victims = world.method_8390(class_1657.class,
                new class_238(cachedTargetPos.field_1352 - 3.5, cachedTargetPos.field_1351 - 2, cachedTargetPos.field_1350 - 3.5,
                        cachedTargetPos.field_1352 + 3.5, cachedTargetPos.field_1351 + 4, cachedTargetPos.field_1350 + 3.5),
                (p -> true));
            // Players in the 7 by 6 by 7 box take 6 damage and a 0.6 upward push.
            for (class_1657 p : victims) {
                dealBossDamage(p, this.method_48923().method_48812(this), 6.0f);
                p.method_5762(0, 0.6, 0);
                p.field_6037 = true;
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // PHANTOM CONVERGENT DASH
    // Marks the nearest player's position, lunges toward it at tick 42 and
    // detonates a shockwave there at tick 50.
    // ────────────────────────────────────────────────────────────────────────
    private void executePhantomConvergentDash(class_3218 world) {
        // The mark is set once, at tick 5, and does not follow the player. Moving away during the
        // warning avoids the shockwave at tick 50.
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§d§l✦ SPECTRAL PHANTOMS ✦ §e— §f§lCONVERGING DASH!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14879, class_3419.field_15251, 4.0f, 0.8f);

            // Warning VFX at the target spot
            class_1657 target = world.method_18460(this, 40.0);
            class_243 rawTarget = (target != null) ? target.method_19538() : this.method_19538();
            cachedTargetPos = new class_243(rawTarget.field_1352,
                findSurfaceY(world, rawTarget.field_1352, rawTarget.field_1351, rawTarget.field_1350), rawTarget.field_1350);
            spawnAttackVfx(world, RiftVfxEntity.TYPE_PHANTOM_DASH,
                cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350, 56, 8.5f, 0, 0, 0, 0, 0, -1, 0);
        }

        // The sound at tick 38 gives four ticks of notice before the lunge.
        if (phaseTick == 38 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_23116, class_3419.field_15251, 4.0f, 1.8f);
        }

        // Dash at tick 42
        if (phaseTick == 42 && cachedTargetPos != null) {
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_38830, class_3419.field_15251, 4.0f, 0.9f);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_14706, class_3419.field_15251, 4.0f, 0.6f);
            // Lunge toward the marked position
            class_243 bossDir = cachedTargetPos.method_1020(this.method_19538()).method_1029().method_1021(1.6);
            // The lunge points from the boss toward the mark, scaled to 1.6, with the vertical
            // replaced by 0.2. The shockwave at tick 50 hits the mark whether or not the boss has
            // arrived.
            this.method_18800(bossDir.field_1352, 0.2, bossDir.field_1350);
            this.field_6037 = true;
        }

        // Final arrival shockwave
        if (phaseTick == 50 && cachedTargetPos != null) {
            // At tick 50 a single explosion particle and sound mark the arrival at the stored
            // point.
            world.method_14199(class_2398.field_11221,
                    cachedTargetPos.field_1352, cachedTargetPos.field_1351 + 1, cachedTargetPos.field_1350, 1, 0, 0, 0, 0);
            world.method_43128(null, cachedTargetPos.field_1352, cachedTargetPos.field_1351, cachedTargetPos.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 4.0f, 0.6f);

            // The box is 11 by 6 by 11 around the mark, dealing 8 damage and 1.8 outward
            // knockback.
            List<class_1657> victims = world.method_8390(class_1657.class,
                new class_238(cachedTargetPos.field_1352 - 5.5, cachedTargetPos.field_1351 - 2, cachedTargetPos.field_1350 - 5.5,
                        cachedTargetPos.field_1352 + 5.5, cachedTargetPos.field_1351 + 4, cachedTargetPos.field_1350 + 5.5),
                (p -> true));
            for (class_1657 p : victims) {
                dealBossDamage(p, this.method_48923().method_48812(this), 8.0f);
                class_243 knock = p.method_19538().method_1020(cachedTargetPos).method_1029().method_1021(1.8);
                p.method_5762(knock.field_1352, 0.8, knock.field_1350);
                p.field_6037 = true;
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // VOIDFLAME TEMPEST
    // A breath cone toward the nearest player from tick 15 to 70, dealing
    // small damage with slowness and a slight push each tick.
    // ────────────────────────────────────────────────────────────────────────
    private void executeVoidflameTempest(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§3§l✦ VOIDFLAME TEMPEST ✦ §e— §f§lDRAGON BREATH CONE!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14671, class_3419.field_15251, 4.0f, 0.6f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15013, class_3419.field_15251, 3.5f, 0.5f);
        }

        if (phaseTick == 8) {
            // The cone effect is spawned at tick 8 with a 68-tick life and this boss's id as
            // owner. The damage window is ticks 15 to 70.
            currentTrackedVfx = spawnAttackVfx(world, RiftVfxEntity.TYPE_VOIDFLAME_TEMPEST,
                this.method_23317(), this.method_23318(), this.method_23321(), 68, 6.2f, this.method_36454(), 0, 0, 0, 0, this.method_5628(), 0);
        }

        if (phaseTick >= 15 && phaseTick <= 70) {
            // The aim is recomputed every tick from the boss's eye to the eye of the nearest
            // player within 35 blocks, or taken from the boss's look vector if nobody is near.
            class_1657 target = world.method_18460(this, 35.0);
            class_243 lookDir;
            if (target != null) {
                lookDir = target.method_33571().method_1020(this.method_33571()).method_1029();
            } else {
                lookDir = this.method_5720();
            }
            // Cone distances are measured from a point 1.2 blocks in front of the eye along the
            // aim.
            class_243 startPos = this.method_33571().method_1019(lookDir.method_1021(1.2));
            double range = 14.0;
            // ── Sparse particle along the aim line every 2 ticks ──
            if (phaseTick % 2 == 0) {
                // On even ticks one particle appears 2 to 10 blocks along the aim line from that
                // point.
                class_243 pPos = startPos.method_1019(lookDir.method_1021(2.0 + this.field_5974.method_43058() * 8.0));
                world.method_14199(class_2398.field_11216, pPos.field_1352, pPos.field_1351, pPos.field_1350, 1, 0.4, 0.4, 0.4, 0.01);
            }

            // Audio ambient crackle
            if (phaseTick % 8 == 0) {
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14550, class_3419.field_15251, 2.5f, 0.8f);
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14993, class_3419.field_15251, 2.5f, 1.0f);
            }

            // Cone hit detection: within range and close to the aim direction
            List<class_1657> coneVictims = world.method_8390(class_1657.class,
                this.method_5829().method_1014(range),
                candidate -> {
                    class_243 toP = candidate.method_33571().method_1020(startPos);
                    double dist = toP.method_1033();
                    if (dist > range || dist < 1.0) return false;
                    // A dot product above 0.72 means within about 44 degrees of the aim, since the
                    // arccosine of 0.72 is about 43.9 degrees. Players closer than 1 block to the
                    // start point or farther than 14 are already excluded above.
                    double dot = toP.method_1029().method_1026(lookDir);
                    return dot > 0.72;
                });

            for (class_1657 p : coneVictims) {
                // Every tick of the window hits the players in the cone again, with 1.2 damage, a
                // refreshed 30 ticks of field_5909 and a 0.12 push along the aim.
                dealBossDamage(p, this.method_48923().method_48812(this), 1.2f);
                p.method_6092(new class_1293(class_1294.field_5909, 30, 0, false, false));
                class_243 push = lookDir.method_1021(0.12);
                p.method_5762(push.field_1352, 0.02, push.field_1350);
                p.field_6037 = true;
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // CELESTIAL SATELLITES
    // A reticle follows the nearest player; strikes hit the nearest player
    // every 8 ticks from tick 45 to 69.
    // ────────────────────────────────────────────────────────────────────────
    private void executeCelestialSatellites(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§9§l✦ CELESTIAL SATELLITES ✦ §e— §f§lORBITING BARRAGE!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_23116, class_3419.field_15251, 3.5f, 1.2f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15045, class_3419.field_15251, 3.5f, 1.4f);

            // Place the reticle at the nearest player's grounded position
            class_1657 target = world.method_18460(this, 40.0);
            // The reticle starts at the nearest player within 40 blocks, or 12 blocks ahead of the
            // boss, and is grounded as the effect's target. The effect itself spawns at the boss.
            class_243 rawPos = (target != null) ? target.method_19538()
                    : this.method_19538().method_1019(this.method_5720().method_1021(12.0));
            double reticleY = findSurfaceY(world, rawPos.field_1352, rawPos.field_1351, rawPos.field_1350);

            currentTrackedVfx = spawnAttackVfx(world, RiftVfxEntity.TYPE_CELESTIAL_SATELLITES,
                this.method_23317(), this.method_23318(), this.method_23321(), 80, 5.5f, this.method_36454(), 0,
                rawPos.field_1352, reticleY, rawPos.field_1350, this.method_5628(), 0);
        }

        // Keep the reticle on the player during the charge
        if (phaseTick >= 5 && phaseTick <= 72 && currentTrackedVfx != null && currentTrackedVfx.method_5805()) {
            // Ticks 5 to 72 keep re-grounding the reticle under the nearest player and turn the
            // effect with the boss's yaw.
            class_1657 target = world.method_18460(this, 40.0);
            if (target != null) {
                double reticleY = findSurfaceY(world, target.method_23317(), target.method_23318(), target.method_23321());
                currentTrackedVfx.setTargetPos(target.method_23317(), reticleY, target.method_23321());
            }
            currentTrackedVfx.setYawAngle(this.method_36454());
        }

        // ── Strikes every 8 ticks from phaseTick 45 to 69 ───────
        if (phaseTick >= 45 && phaseTick <= 69 && (phaseTick - 45) % 8 == 0) {
            // Strikes land at ticks 45, 53, 61 and 69 on the nearest player's current position,
            // not on the reticle. Each deals 7.5 damage with the source from method_48831 and
            // pushes 0.65 away from the boss.
            class_1657 target = world.method_18460(this, 40.0);
            if (target != null) {
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                        class_3417.field_14702, class_3419.field_15251, 3.5f, 0.6f);
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                        class_3417.field_15231, class_3419.field_15251, 3.0f, 0.8f);
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                        class_3417.field_26979, class_3419.field_15251, 2.5f, 1.2f);

                // Players for which method_7337 or method_7325 is true hear the strike but take no
                // damage or knockback.
                if (!target.method_7337() && !target.method_7325()) {
                    dealBossDamage(target, this.method_48923().method_48831(), 7.5f);
                    class_243 knock = target.method_19538().method_1020(this.method_19538()).method_1029().method_1021(0.65);
                    target.method_5762(knock.field_1352, 0.3, knock.field_1350);
                    target.field_6037 = true;
                }
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // TERRAIN CORRUPTION
    // ════════════════════════════════════════════════════════════════════════
    // Replaces the top full block of each column within radius 3 with End-themed
    // blocks, remembering the original states for restoration.
    private void corruptTerrainToEnd(class_3218 world) {
        // Each call covers the columns around the boss's block position, scanning each one from 2
        // above to 3 below and changing at most one block per column.
        class_2338 center = this.method_24515();
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Keeps the 29 offsets with dx*dx + dz*dz at most 9, for example (3, 0) and (2, 2)
                // but not (3, 1).
                if (dx * dx + dz * dz <= radius * radius) {
                    for (int dy = 2; dy >= -3; dy--) {
                        class_2338 p = center.method_10069(dx, dy, dz);
                        class_2680 st = world.method_8320(p);
                        // A cell qualifies when method_26215 is false and method_26216 holds for
                        // it.
                        if (!st.method_26215() && st.method_26216(world, p)) {
                            class_2338 above = p.method_10084();
                            class_2680 aboveSt = world.method_8320(above);
                            // If the cell above qualifies in the same way, this is not the top
                            // block, and the scan continues one cell lower.
                            if (!aboveSt.method_26215() && aboveSt.method_26216(world, above)) {
                                continue;
                            }
                            // A non-qualifying occupant of the cell above is saved to
                            // corruptedBlocks first, then replaced with the default state of
                            // class_2246.field_10124.
                            if (!aboveSt.method_26215()) {
                                if (!corruptedBlocks.containsKey(above.method_10062())) {
                                    corruptedBlocks.put(above.method_10062(), aboveSt);
                                }
                                world.method_8652(above, class_2246.field_10124.method_9564(), 3);
                            }
                            // Only the first state seen at a position is kept. The same surface is
                            // corrupted again every second tick, and overwriting would replace the
                            // original with an already corrupted block.
                            if (!corruptedBlocks.containsKey(p.method_10062())) {
                                corruptedBlocks.put(p.method_10062(), st);
                            }
                            // The replacement is drawn by thresholds: below 0.68 (68%), below 0.84
                            // (16%), below 0.94 (10%), and the remaining 6%. A new block is drawn
                            // on every call, so a corrupted surface keeps changing while the boss
                            // stands near it.
                            double rnd = world.field_9229.method_43058();
                            class_2680 corrupted;
                            if (rnd < 0.68) {
                                corrupted = class_2246.field_10471.method_9564();
                            } else if (rnd < 0.84) {
                                corrupted = class_2246.field_10462.method_9564();
                            } else if (rnd < 0.94) {
                                corrupted = class_2246.field_10286.method_9564();
                            } else {
                                corrupted = class_2246.field_22423.method_9564();
                            }
                            world.method_8652(p, corrupted, 3);
                            // Ends the vertical scan for this column once a block has been
                            // replaced.
                            break;
                        }
                    }
                }
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // PHASE 1 ATTACKS — Arcanist Rotation
    // ════════════════════════════════════════════════════════════════════════

    /**
     * GLACIAL ICE SNAKE
     * Draws a winding line of ice spikes from the boss toward the target;
     * players must jump over or avoid the spikes.
     */
    private void executeGlacialIceSnake(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§b§l✦ GLACIAL ICE SNAKE ✦ §e— §f§lJUMP OVER FROST!"));
            class_1657 target = world.method_18460(this, 35.0);
            // Set once, at tick 5. The snake starts at the boss's position and heads toward where
            // the nearest player within 35 blocks stood then, or along the boss's look if nobody
            // is near.
            if (target != null) {
                cachedTargetPos = this.method_19538();
                // The direction is normalised in 3D. When the player is above or below the boss,
                // the horizontal part is shorter, and each step covers less than 1.3 blocks of
                // ground.
                cachedDirection = target.method_19538().method_1020(cachedTargetPos).method_1029();
            } else {
                cachedTargetPos = this.method_19538();
                cachedDirection = this.method_5720();
            }
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14908, class_3419.field_15251, 3.0f, 0.8f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15081, class_3419.field_15251, 3.0f, 0.6f);
        }

        // Snake advances 1.3 blocks every 2 ticks from tick 10 to 60
        if (phaseTick >= 10 && phaseTick <= 60 && phaseTick % 2 == 0) {
            if (cachedTargetPos != null && cachedDirection != null) {
                // Ticks 10 to 60 in steps of 2 give step values 0 to 25, so the last spike lies
                // 32.5 blocks along the direction.
                int step = (phaseTick - 10) / 2;
                // The side offset is sin(step x 0.8) x 1.5 along the perpendicular (-z, 0, x). At
                // step 2 it is about 1.5, so that spike is 2.6 blocks ahead and 1.5 to the side.
                double snakeWiggle = Math.sin(step * 0.8) * 1.5;

                // Side orthogonal wiggle
                class_243 perp = new class_243(-cachedDirection.field_1350, 0, cachedDirection.field_1352);

                double fx = cachedTargetPos.field_1352 + cachedDirection.field_1352 * (step * 1.3) + perp.field_1352 * snakeWiggle;
                double fz = cachedTargetPos.field_1350 + cachedDirection.field_1350 * (step * 1.3) + perp.field_1350 * snakeWiggle;
                // Height comes from findSurfaceY, with the boss's feet height as the reference for
                // every spike.
                double spikeY = findSurfaceY(world, fx, this.method_23318(), fz);

                // Yaw of the spike VFX along the snake direction
                float sYaw = (float) Math.toDegrees(Math.atan2(-cachedDirection.field_1352, cachedDirection.field_1350));
                // Spike yaw is atan2(-x, z) of the direction, so a snake heading along +Z gets yaw
                // 0. The step number is passed as the effect's last parameter.
                spawnAttackVfx(world, RiftVfxEntity.TYPE_ICE_SPIKE_CLUSTER, fx, spikeY, fz, 26, 1.0f, sYaw, 0, 0, 0, 0, -1, step);

                // Particles + audio
                world.method_14199(class_2398.field_22246, fx, spikeY + 0.3, fz, 1, 0.15, 0.15, 0.15, 0.01);
                world.method_43128(null, fx, spikeY, fz, class_3417.field_15081, class_3419.field_15251, 1.8f, 1.2f);
                world.method_43128(null, fx, spikeY, fz, class_3417.field_27853, class_3419.field_15251, 1.6f, 0.9f);

                // Damage players near the spike
                List<class_1657> victims = world.method_8390(class_1657.class,
                        new class_238(fx - 2.0, spikeY - 1.0, fz - 2.0, fx + 2.0, spikeY + 3.0, fz + 2.0),
                        (p -> true));
                // Each spike hits players in a 4 by 4 by 4 box, from 1 below to 3 above its
                // surface. A player near several spikes is hit by each one.
                for (class_1657 p : victims) {
                    dealBossDamage(p, this.method_48923().method_48812(this), 6.0f);
                    // Each hit adds 60 ticks of field_5909 at amplifier 3 and a 0.8 upward push on
                    // top of the 6 damage.
                    p.method_6092(new class_1293(class_1294.field_5909, 60, 3, false, false));
                    p.method_5762(0, 0.8, 0);
                    p.field_6037 = true;
                }
            }
        }
    }

    /**
     * ARCANIST CHAOS RAY
     * Charges for 25 ticks, then fires a long-range beam at the nearest player until tick 95.
     * Forces the player to strafe laterally.
     */
    private void executeArcanistChaosRay(class_3218 world) {
        class_1657 target = world.method_18460(this, 40.0);
        // On ticks with no player within 40 blocks, this ability does nothing, not even spawning
        // or steering its effect.
        if (target == null) return;

        class_243 bossEye = this.method_33571();
        class_243 targetCenter = target.method_33571();
        class_243 beamDir = targetCenter.method_1020(bossEye).method_1029();

        // Spawn the beam VFX during the charge if none is active
        if (phaseTick <= 25 && (currentTrackedVfx == null || !currentTrackedVfx.method_5805()
                || currentTrackedVfx.getVfxType() != RiftVfxEntity.TYPE_CHAOS_RAY)) {
            // During ticks up to 25, a new ray is spawned whenever the tracked effect is missing,
            // dead or of another type. It lasts 96 ticks, covering the beam window to tick 95.
            currentTrackedVfx = spawnAttackVfx(world, RiftVfxEntity.TYPE_CHAOS_RAY, bossEye.field_1352, bossEye.field_1351, bossEye.field_1350, 96, 35.0f,
                    this.method_36454(), this.method_36455(), targetCenter.field_1352, targetCenter.field_1351, targetCenter.field_1350, this.method_5628(), 0);
        }
        // Keep the beam aimed at the target
        if (currentTrackedVfx != null && currentTrackedVfx.method_5805()) {
            // The live ray's end point follows the player's eye every tick.
            currentTrackedVfx.setTargetPos(targetCenter.field_1352, targetCenter.field_1351, targetCenter.field_1350);
        }

        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§c§l✦ ARCANIST CHAOS RAY ✦ §e— §f§lMOVE LATERALLY!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14891, class_3419.field_15251, 4.0f, 0.7f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_26980, class_3419.field_15251, 3.5f, 1.2f);
        }

        // Beam hits from tick 25 to tick 95
        if (phaseTick >= 25 && phaseTick <= 95) {
            // A beam sound plays every 12 ticks while the beam is active.
            if (phaseTick % 12 == 0) {
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38830, class_3419.field_15251, 3.5f, 0.9f);
            }

            // Hit detection along the beam (squared distance to the axis below 3)
            double maxDist = 35.0;
            // Candidates come from the boss box grown by 35 blocks.
            List<class_1657> victims = world.method_8390(class_1657.class, this.method_5829().method_1014(maxDist),
                    candidate -> {
                        class_243 toVictim = candidate.method_33571().method_1020(bossEye);
                        double proj = toVictim.method_1026(beamDir);
                        // A player counts only when its eye projects between 1.5 and 35 blocks
                        // along the beam.
                        if (proj < 1.5 || proj > maxDist) return false;
                        class_243 closestPoint = bossEye.method_1019(beamDir.method_1021(proj));
                        // 3.0 is compared with a squared distance, so the beam's radius is
                        // sqrt(3), about 1.73 blocks, around the axis.
                        return closestPoint.method_1025(candidate.method_33571()) < 3.0;
                    });

            for (class_1657 p : victims) {
                // Players on the beam take 1.2 damage on every tick from 25 to 95, 71 ticks in
                // all, and are nudged 0.15 along the beam's horizontal direction.
                dealBossDamage(p, this.method_48923().method_48812(this), 1.2f);
                p.method_5762(beamDir.field_1352 * 0.15, 0.05, beamDir.field_1350 * 0.15);
                p.field_6037 = true;
            }
        }
    }

    /**
     * RIFT WARP DASH
     * Teleports 4 blocks behind the player and slashes everyone nearby.
     */
    private void executeRiftWarpDash(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§5§l✦ RIFT WARP DASH ✦ §e— §f§lTELEPORT SLASH!"));
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14716, class_3419.field_15251, 3.0f, 1.4f);
        }

        // Warp strike at tick 25
        if (phaseTick == 25) {
            // The warp happens once, at tick 25, near the nearest player within 35 blocks, or 10
            // blocks along +X and +Z when nobody is in range.
            class_1657 target = world.method_18460(this, 35.0);
            class_243 oldPos = this.method_19538();

            world.method_43128(null, oldPos.field_1352, oldPos.field_1351, oldPos.field_1350, class_3417.field_14879, class_3419.field_15251, 4.0f, 0.5f);

            // Warp to 4 blocks behind player
            class_243 dest;
            if (target != null) {
                // Only the X and Z of the reversed look are used, at the player's own height. A
                // player looking steeply down therefore leaves the boss closer than 4 blocks.
                class_243 behind = target.method_5720().method_1021(-4.0);
                dest = target.method_19538().method_1031(behind.field_1352, 0, behind.field_1350);
            } else {
                dest = oldPos.method_1031(10, 0, 10);
            }

            this.method_48105(world, dest.field_1352, dest.field_1351, dest.field_1350, Set.of(), this.method_36454(), this.method_36455());
            // After the teleport, every body and head rotation field is set to the boss's current
            // yaw, so all of them agree.
            this.field_6241 = this.method_36454();
            this.field_6259 = this.method_36454();
            this.field_6283 = this.method_36454();
            this.field_6220 = this.method_36454();

            // Warp trail VFX from old position to new location
            spawnAttackVfx(world, RiftVfxEntity.TYPE_RIFT_WARP_DASH, oldPos.field_1352, oldPos.field_1351 + 1.8, oldPos.field_1350, 32, 3.0f, this.method_36454(), 0, dest.field_1352, dest.field_1351 + 1.8, dest.field_1350, -1, 0);

            // Slash sounds at new location
            world.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350, class_3417.field_38830, class_3419.field_15251, 4.0f, 0.8f);
            world.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350, class_3417.field_26979, class_3419.field_15251, 3.5f, 0.7f);

            // Hit nearby players at the new position
            List<class_1657> victims = world.method_8390(class_1657.class, this.method_5829().method_1014(8.0), (p -> true));
            // The slash hits players within 8 blocks of the boss's new box, dealing 6 damage and a
            // 2.0 push away from the destination, 0.7 up.
            for (class_1657 p : victims) {
                dealBossDamage(p, this.method_48923().method_48812(this), 6.0f);
                class_243 push = p.method_19538().method_1020(dest).method_1029().method_1021(2.0);
                p.method_5762(push.field_1352, 0.7, push.field_1350);
                p.field_6037 = true;
            }
        }
    }

    /**
     * GRAVITATIONAL DEBRIS VORTEX
     * Pulls players toward the boss for 3.5s, then blasts nearby players outward.
     */
    private void executeGravitationalDebrisVortex(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§e§l✦ GRAVITATIONAL VORTEX ✦ §e— §f§lDEBRIS HURRICANE!"));
        }

        // The effect spawns at tick 10 with an 82-tick life. Ticks 11 to 79 pull, and tick 80
        // blasts.
        if (phaseTick == 10) {
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14669, class_3419.field_15251, 3.5f, 0.5f);
            // Vortex VFX
            currentTrackedVfx = spawnAttackVfx(world, RiftVfxEntity.TYPE_DEBRIS_VORTEX, this.method_23317(), this.method_23318(), this.method_23321(), 82, 7.5f, 0, 0, 0, 0, 0, this.method_5628(), 0);
        }

        // Players pulled toward the boss between tick 10 and 80
        if (phaseTick > 10 && phaseTick < 80) {
            List<class_1657> players = world.method_8390(class_1657.class, this.method_5829().method_1014(22.0), (p -> true));
            for (class_1657 p : players) {
                // Each tick, players within 22 blocks move 0.09 toward the boss with a 0.02 lift.
                class_243 pull = this.method_19538().method_1020(p.method_19538()).method_1029().method_1021(0.09);
                p.method_5762(pull.field_1352, 0.02, pull.field_1350);
                p.field_6037 = true;
            }
        }

        // Outward blast at tick 80
        if (phaseTick == 80) {
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 4.0f, 0.5f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_26979, class_3419.field_15251, 4.0f, 0.8f);
            world.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 1, 0, 0, 0, 1.0);

            // The blast at tick 80 hits players within 10 blocks of the boss box for 6 damage and
            // knocks them 1.6 outward and 0.6 up.
            List<class_1657> nearby = world.method_8390(class_1657.class, this.method_5829().method_1014(10.0), (p -> true));
            for (class_1657 p : nearby) {
                dealBossDamage(p, this.method_48923().method_48812(this), 6.0f);
                class_243 blast = p.method_19538().method_1020(this.method_19538()).method_1029().method_1021(1.6);
                p.method_5762(blast.field_1352, 0.6, blast.field_1350);
                p.field_6037 = true;
            }
        }
    }

    /**
     * FLOATING JUDGMENT BLADES
     * Summons a sword formation VFX that tracks the nearest player and strikes at tick 70.
     */
    private void executeFloatingJudgmentBlades(class_3218 world) {
        if (phaseTick == 5) {
            broadcastActionbar(world, class_2561.method_43470("§a§l✦ JUDGMENT BLADES ✦ §e— §f§lSUMMONED SWORDS!"));
        }

        if (phaseTick == 10) {
            // Blade formation VFX aimed above the target
            class_1657 target = world.method_18460(this, 35.0);
            // The formation aims 1.2 blocks above the nearest player within 35 blocks, or 10
            // blocks ahead of the boss.
            class_243 tPos = (target != null) ? target.method_19538().method_1031(0, 1.2, 0) : this.method_19538().method_1019(this.method_5720().method_1021(10.0));

            currentTrackedVfx = spawnAttackVfx(world, RiftVfxEntity.TYPE_JUDGMENT_BLADES, this.method_23317(), this.method_23318(), this.method_23321(), 80, 5.0f, this.method_36454(), 0, tPos.field_1352, tPos.field_1351, tPos.field_1350, this.method_5628(), 0);

            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15119, class_3419.field_15251, 3.0f, 1.2f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_26980, class_3419.field_15251, 3.0f, 1.4f);
        }

        // Track player with the blade formation
        if (phaseTick > 10 && phaseTick < 72 && currentTrackedVfx != null && currentTrackedVfx.method_5805()) {
            // Ticks 11 to 71 keep the formation 1.2 blocks above the nearest player and turned
            // with the boss.
            class_1657 target = world.method_18460(this, 35.0);
            if (target != null) {
                currentTrackedVfx.setTargetPos(target.method_23317(), target.method_23318() + 1.2, target.method_23321());
            }
            currentTrackedVfx.setYawAngle(this.method_36454()); // Update yaw directions
        }

        // Slam down: deal 6 damage to the nearest player at tick 70
        if (phaseTick == 70) {
            // The strike at tick 70 hits whoever is nearest at that moment, wherever the formation
            // was pointing.
            class_1657 target = world.method_18460(this, 35.0);
            if (target != null) {
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14706, class_3419.field_15251, 3.0f, 0.7f);
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_26982, class_3419.field_15251, 3.0f, 1.3f);
                dealBossDamage(target, this.method_48923().method_48812(this), 6.0f);
            }
        }
    }

    private void cleanupPhaseEntities() {
        // Discards every listed effect that is still alive, then empties the list and drops
        // currentTrackedVfx. It runs at each phase 1 rotation, at the half-health trigger, at the
        // end of each phase 2 attack, at the start of the death cutscene and in the death-path
        // override.
        activeAttackVfx.forEach(e -> { if (e != null && e.method_5805()) e.method_31472(); });
        activeAttackVfx.clear();
        currentTrackedVfx = null;
    }

    @Override
    public void method_5837(class_3222 player) {
        // Passes each player given to this override on to the boss bar after the inherited
        // behaviour. The override below does the same with the bar's paired method.
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    // ════════════════════════════════════════════════════════════════════════
    // DEATH CUTSCENE SYSTEM
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Initiates the death cutscene: keeps the boss at 1 HP, freezes it,
     * empties the boss bar and clears attack VFX.
     */
    public void startDeathCutscene() {
        // The guard on the plain field turns repeated lethal hits and later calls from the
        // death-path override into no-ops once the cutscene has started.
        if (deathCutsceneTicks > 0) return;
        deathCutsceneTicks = 1;
        this.field_6011.method_12778(DEATH_CUTSCENE_TICKS, 1);
        // Health is held at 1, so the entity stays alive through the 200-tick cutscene. Further
        // damage is refused because isDeathCutsceneActive is now true.
        this.method_6033(1.0f);
        this.method_5684(true);
        this.method_5977(true);
        this.method_5875(true);

        // The bar is emptied here. The cutscene's early return in the tick method skips the
        // end-of-tick progress update, so the bar stays empty.
        this.bossBar.method_5408(0.0f);
        this.bossBar.method_5413(class_2561.method_43470("§8§m✦ DRAGONS' SOUL — VANQUISHED ✦"));

        cleanupPhaseEntities();

        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14671, class_3419.field_15251, 4.0f, 0.5f);
            serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_23117.comp_349(), class_3419.field_15251, 4.0f, 0.6f);
        }
    }

    /**
     * ── DEATH CUTSCENE TIMELINE (200 ticks = 10 seconds) ──────────────────
     *  20, 65, 110, 155: lament titles
     *  40–190: corrupted terrain restored in waves
     *  195:    time of day and all remaining blocks restored
     *  200:    victory effects, loot, experience, boss removed
     */
    private void executeDeathCutscene(class_3218 world) {
        // The counter runs from 2 on the first executed tick up to 200, because both entry paths
        // set it to 1 first.
        deathCutsceneTicks++;
        this.field_6011.method_12778(DEATH_CUTSCENE_TICKS, deathCutsceneTicks);
        // The pause flags, the 0.035 upward drift and the velocity flag are reapplied on every
        // cutscene tick.
        this.method_5684(true);
        this.method_5977(true);
        this.method_5875(true);
        this.field_5960 = true;
        this.method_18800(0, 0.035, 0);
        this.field_6037 = true;

        // Protect nearby players during the cutscene (resistance, no fall damage)
        for (class_3222 player : world.method_18456()) {
            // Players within 400 blocks get resistance at amplifier 4 for 40 ticks, and field_6017
            // is zeroed on every tick, so the protection lasts as long as the cutscene.
            if (player.method_5858(this) < 160000.0) {
                player.method_6092(new class_1293(class_1294.field_5907, 40, 4, false, false));
                player.field_6017 = 0.0f;
            }
        }

        // Mana spiraling around boss
        double angle1 = deathCutsceneTicks * 0.22;
        // The two particles orbit on opposite sides at 0.22 radians per tick.
        double angle2 = angle1 + Math.PI;
        // The radius swings between 1.1 and 2.1 blocks.
        double radius = 1.6 + Math.sin(deathCutsceneTicks * 0.06) * 0.5;
        world.method_14199(ExampleMod.MANA_SURGE,
                this.method_23317() + Math.cos(angle1) * radius, this.method_23318() + 1.2, this.method_23321() + Math.sin(angle1) * radius,
                1, 0, 0.02, 0, 0.01);
        world.method_14199(ExampleMod.VOID_RIFT,
                this.method_23317() + Math.cos(angle2) * radius, this.method_23318() + 1.2, this.method_23321() + Math.sin(angle2) * radius,
                1, 0, 0.02, 0, 0.01);
        world.method_14199(class_2398.field_11207,
                this.method_23317(), this.method_23318() + 1.8, this.method_23321(), 2, 0.6, 0.6, 0.6, 0.02);
        world.method_14199(class_2398.field_11220,
                this.method_23317(), this.method_23318() + 1.5, this.method_23321(), 2, 0.5, 0.5, 0.5, 0.03);
        world.method_14199(ExampleMod.COSMIC_EMBER,
                this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 1, 0.4, 0.4, 0.4, 0.01);

        // Ambient tones every second, pitch rising over the cutscene
        if (deathCutsceneTicks % 20 == 0) {
            // Pitch rises with the counter. At tick 100 the first sound plays at 0.8 + 0.5 x 0.5 =
            // 1.05, and at tick 200 at 1.3.
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_23117.comp_349(), class_3419.field_15251,
                    3.5f, 0.8f + (deathCutsceneTicks / 200.0f) * 0.5f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_26980, class_3419.field_15251,
                    3.0f, 0.7f + (deathCutsceneTicks / 200.0f) * 0.4f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15045, class_3419.field_15251, 3.0f, 1.2f);
        }

        // ── CINEMATIC TITLES ACROSS THE CUTSCENE ──────────────────────

        if (deathCutsceneTicks == 20) {
            broadcastTitles(world, "§5§l✦ THE DRAGON'S LAMENT ✦",
                    "§d\"You pierced the void, you slew the skies... where solitary monarchs rise.\"");
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14671, class_3419.field_15251, 4.0f, 0.6f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14700, class_3419.field_15251, 3.5f, 0.8f);
            world.method_14199(ExampleMod.VOID_RIFT, this.method_23317(), this.method_23318() + 1.8, this.method_23321(), 12, 1.2, 1.2, 1.2, 0.05);
        }
        if (deathCutsceneTicks == 65) {
            broadcastTitles(world, "§9§l✦ STOLEN REALMS ✦",
                    "§b\"You chained our realm of obsidian spires, and stole the spark of ancient fires.\"");
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14703, class_3419.field_15251, 4.0f, 0.7f);
            world.method_14199(ExampleMod.MANA_SURGE, this.method_23317(), this.method_23318() + 1.8, this.method_23321(), 15, 1.5, 1.5, 1.5, 0.06);
        }
        if (deathCutsceneTicks == 110) {
            broadcastTitles(world, "§c§l✦ VENGEFUL GRIEF ✦",
                    "§f\"A shattered soul, in wrathful grief, sought in your world its grim relief...\"");
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_38075, class_3419.field_15251, 3.5f, 0.5f);
            world.method_14199(ExampleMod.DRAGON_FIRE, this.method_23317(), this.method_23318() + 1.8, this.method_23321(), 15, 1.5, 1.5, 1.5, 0.05);
        }
        if (deathCutsceneTicks == 155) {
            broadcastTitles(world, "§a§l✦ THE SOUL RESTS ✦",
                    "§e\"Now fade the scars... the rift grows still; the dragon sleeps upon the hill.\"");
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_19167, class_3419.field_15251, 4.0f, 0.8f);
            world.method_14199(ExampleMod.ASTRAL_BLAST, this.method_23317(), this.method_23318() + 1.8, this.method_23321(), 8, 1.0, 1.0, 1.0, 0.04);
        }

        // ── Ticks 40–190: restore corrupted blocks in waves ──────────────────────
        if (deathCutsceneTicks >= 40 && deathCutsceneTicks <= 190 && !corruptedBlocks.isEmpty()) {
            // Called each tick from 40 to 190 while entries remain, at most 151 calls. Each call
            // restores about a fifteenth of what is left.
            purifyTerrainWave(world);
        }

        // ── Tick 195: restore all remaining blocks & time ───
        if (deathCutsceneTicks == 195) {
            // The time of day is restored only if it was captured. The remaining corrupted blocks
            // are then restored in one pass at tick 195.
            if (preFightTimeOfDay != -1L) {
                world.method_29199(preFightTimeOfDay);
            }
            restoreAllRemainingBlocks(world);
        }

        // ── END: Boss permanently vanishes ───────────────────────────────
        if (deathCutsceneTicks >= 200) {
            // Tick 200 is the last. It plays the effects, sends titles and buffs, drops loot and
            // experience, calls the defeat callback, and discards the entity.
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15195, class_3419.field_15248, 5.0f, 1.0f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14709, class_3419.field_15248, 5.0f, 0.8f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14931, class_3419.field_15248, 4.0f, 1.0f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14981, class_3419.field_15251, 3.5f, 1.2f);
            world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 5.0f, 0.4f);

            // Celebratory particle explosion
            world.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 8, 2.0, 2.0, 2.0, 0.1);
            world.method_14199(ExampleMod.ASTRAL_BLAST, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 15, 3.0, 3.0, 3.0, 0.05);
            world.method_14199(ExampleMod.WARP_FLASH, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 10, 2.5, 2.5, 2.5, 0.06);
            world.method_14199(class_2398.field_17909, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 4, 1.0, 1.0, 1.0, 0.0);
            world.method_14199(class_2398.field_11248, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 60, 4.0, 4.0, 4.0, 0.3);
            world.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 50, 3.5, 3.5, 3.5, 0.15);

            // Victory titles and buffs for nearby players
            for (class_3222 player : world.method_18456()) {
                if (player.method_5858(this) < 160000.0) {
                    player.field_13987.method_14364(new class_5905(10, 80, 20));
                    player.field_13987.method_14364(new class_5904(class_2561.method_43470("§6§l✦ V I C T O R Y ✦")));
                    player.field_13987.method_14364(new class_5903(class_2561.method_43470("§bThe Dragons' Soul has been put to rest.")));
                    // Players within 400 blocks get field_18980 for 1200 ticks, field_5924 for 200
                    // and field_5904 for 600, the last two at amplifier 1.
                    player.method_6092(new class_1293(class_1294.field_18980, 1200, 0, false, false));
                    player.method_6092(new class_1293(class_1294.field_5924, 200, 1, false, false));
                    player.method_6092(new class_1293(class_1294.field_5904, 600, 1, false, false));
                }
            }

            // Standard loot
            this.method_5706(ExampleMod.OMEGA_CORE);
            // Standard drops are one OMEGA_CORE, one each of two vanilla items, then four and two
            // of two more.
            this.method_5706(class_1802.field_8367);
            this.method_5706(class_1802.field_22020);
            for (int i = 0; i < 4; i++) this.method_5706(class_1802.field_8477);
            for (int i = 0; i < 2; i++) this.method_5706(class_1802.field_8613);

            // Ascended bonus loot
            if (isAscended()) {
                // Ascended adds four mod items in counts 1, 1, 4 and 2.
                this.method_5706(ExampleMod.CROWN_OF_THE_RIFTWALKER);
                this.method_5706(ExampleMod.MINI_RIFTWALKER_CHARM);
                for (int i = 0; i < 4; i++) this.method_5706(ExampleMod.ASTRAL_STARDUST);
                for (int i = 0; i < 2; i++) this.method_5706(ExampleMod.UNSTABLE_RIFT_FRAGMENT);
                // Experience is 6000 for an Ascended boss and 3000 otherwise.
                class_1303.method_31493(world, this.method_19538(), 6000);
            } else {
                class_1303.method_31493(world, this.method_19538(), 3000);
            }

            broadcastActionbar(world, class_2561.method_43470("§6§l✦ DRAGONS' SOUL HAS BEEN PUT TO REST ✦ §e— §f§lVICTORY!"));
            // The defeat callback runs before the entity is discarded.
            ExampleMod.onBossDefeated(world);
            this.method_31472();
        }
    }

    /**
     * Sends title fade timings, then title and subtitle, to all players within 400 blocks.
     */
    private void broadcastTitles(class_3218 world, String title, String subtitle) {
        for (class_3222 player : world.method_18456()) {
            if (player.method_5858(this) < 160000.0) {
                // Titles here use timings 10, 45, 10, shorter than the 10, 80, 20 used for the
                // phase 2 and victory titles.
                player.field_13987.method_14364(new class_5905(10, 45, 10));
                player.field_13987.method_14364(new class_5904(class_2561.method_43470(title)));
                player.field_13987.method_14364(new class_5903(class_2561.method_43470(subtitle)));
            }
        }
    }

    /**
     * Restores up to 1/15 of the remaining corrupted blocks (at least one) per call,
     * spreading the restoration over several ticks.
     */
    private void purifyTerrainWave(class_3218 world) {
        // With 150 entries, one call restores 150 / 15 = 10 and the next 140 / 15 = 9. Below 30
        // entries, one is restored per call.
        int maxPerTick = Math.max(1, corruptedBlocks.size() / 15);
        // HashMap order decides which positions go first, so restoration does not follow distance
        // or height.
        Iterator<Map.Entry<class_2338, class_2680>> it = corruptedBlocks.entrySet().iterator();
        int restoredThisTick = 0;

        while (it.hasNext() && restoredThisTick < maxPerTick) {
            Map.Entry<class_2338, class_2680> entry = it.next();
            class_2338 pos = entry.getKey();
            class_2680 originalState = entry.getValue();

            // Restore the original block state with a particle at its position
            world.method_8652(pos, originalState, 3);
            world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 1.1, pos.method_10260() + 0.5, 1, 0.2, 0.2, 0.2, 0.02);

            // Removing through the iterator keeps the loop valid and shrinks the map, which lowers
            // the next call's quota.
            it.remove();
            restoredThisTick++;
        }
    }

    private void restoreAllRemainingBlocks(class_3218 world) {
        // Restores every remaining entry with one particle each.
        for (Map.Entry<class_2338, class_2680> entry : corruptedBlocks.entrySet()) {
            world.method_8652(entry.getKey(), entry.getValue(), 3);
            world.method_14199(class_2398.field_11211, entry.getKey().method_10263() + 0.5, entry.getKey().method_10264() + 1.1, entry.getKey().method_10260() + 0.5, 1, 0.2, 0.2, 0.2, 0.02);
        }
        // Clearing the map means a second call restores nothing.
        corruptedBlocks.clear();
    }

    @Override
    public void method_6078(class_1282 source) {
        // When this override is called outside the death cutscene, it only starts the cutscene.
        // During the cutscene, it runs the inherited behaviour, cleans up effects, restores the
        // captured time and puts back every remaining corrupted block.
        if (!isDeathCutsceneActive()) {
            startDeathCutscene();
        } else {
            super.method_6078(source);
            cleanupPhaseEntities();
            if (this.method_37908() instanceof class_3218 serverWorld) {
                if (preFightTimeOfDay != -1L) {
                    serverWorld.method_29199(preFightTimeOfDay);
                }
                restoreAllRemainingBlocks(serverWorld);
            }
        }
    }
}
