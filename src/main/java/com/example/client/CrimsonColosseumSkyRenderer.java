/*
 * Draws a whole custom sky every frame from four layers: a coloured sphere, two additive rings,
 * billboarded star quads and a textured moon quad, all transformed by the context's position
 * matrix. renderSky sets shared state once (depth writes off, culling off, blending on), calls the
 * layer methods in order so each later layer overdraws the earlier ones, then restores that state.
 * The ring and star methods switch to additive blending and reset to default blending before
 * returning. Star data is generated once from a fixed seed, so the field is identical every run.
 * Effects returns a constant colour from method_28112 and returns false and null from its two
 * other overrides.
 */
package com.example.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_5294;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * 血月竞技场专属天空渲染器。
 * <p>
 * 自绘整个天空：暗红天穹、两道星云环、繁星和血月贴图。
 * {@link Effects#method_28112} 提供一个不依赖太阳高度角的固定深红雾色。
 */
public final class CrimsonColosseumSkyRenderer {
    private CrimsonColosseumSkyRenderer() {}

    public static final class_2960 BLOOD_MOON_TEX =
            class_2960.method_60655("modid", "textures/environment/blood_moon.png");

    /**
     * Sizes all six parallel arrays below; index i in each describes the same star.
     */
    private static final int   STAR_COUNT = 180;
    private static final float[] STAR_X     = new float[STAR_COUNT];
    private static final float[] STAR_Y     = new float[STAR_COUNT];
    private static final float[] STAR_Z     = new float[STAR_COUNT];
    private static final float[] STAR_SIZE  = new float[STAR_COUNT];
    private static final float[] STAR_PHASE = new float[STAR_COUNT];
    private static final int[]   STAR_RGB   = new int[STAR_COUNT];

    static {
        // The fixed seed gives the same stars each launch; changing the seed or the order of rng
        // calls in the loop reshuffles every star.
        Random rng = new Random(3222296032L);
        for (int i = 0; i < STAR_COUNT; i++) {
            double u     = rng.nextDouble() * 2.0 - 1.0;
            double theta = rng.nextDouble() * Math.PI * 2;
            // Since |u| lies in [0,1], ny stays in [0.08, 0.98], so every star sits above the
            // horizon; for example, u = -0.5 gives ny = 0.53.
            double ny    = 0.08 + Math.abs(u) * 0.90;
            // Chosen so (x, y, z) is a unit vector; max guards the square root against a slightly
            // negative argument from rounding.
            double horiz = Math.sqrt(Math.max(0.0, 1.0 - ny * ny));
            STAR_X[i]     = (float) (Math.cos(theta) * horiz);
            STAR_Y[i]     = (float) ny;
            STAR_Z[i]     = (float) (Math.sin(theta) * horiz);
            // Half-extent of the star quad, from 0.35 to 0.90, so quads are 0.7 to 1.8 units
            // across at distance 96.
            STAR_SIZE[i]  = 0.35f + rng.nextFloat() * 0.55f;
            // Random offset in [0, 2π) so stars don't twinkle in step.
            STAR_PHASE[i] = rng.nextFloat() * 6.283185f;
            int pick = rng.nextInt(3);
            // 三种红色调随机选一
            STAR_RGB[i] = pick == 0 ? 0xFF4B46 : pick == 1 ? 0xFF9B55 : 0xFFC3BE;
        }
    }

    /**
     * 自绘整个天空：天穹、星云环、繁星和血月。
     */
    public static void renderSky(WorldRenderContext context) {
        // Returns before any render state is changed, so nothing needs restoring on this path.
        if (context.world() == null) return;
        float partialTick = context.tickCounter().method_60637(false);
        // Adds the partial tick to the world's method_8510 value so all animations advance
        // smoothly between ticks.
        float time = context.world().method_8510() + partialTick;

        // Works on a copy, so nothing below mutates the matrix the context handed out.
        Matrix4f viewMat = new Matrix4f(context.positionMatrix());

        // With depth writes off, the sky layers just paint over one another in call order. Culling
        // is off so quads show whichever way they are wound, including the inside of the dome.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // —— 1) 暗红天空盒（自绘整个天穹） ——
        renderSkyDome(viewMat, time);

        // —— 2) 双层半透明星云环（叠加混合） ——
        renderNebulaRings(viewMat, time);

        // —— 3) 繁星 ——
        renderCrimsonStars(viewMat, time);

        // —— 4) 贴图月亮（放在地平线以上可见区域） ——
        renderBloodMoon(viewMat);

        // Restores colour, blending, culling and depth writes; blending is left disabled on exit.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    // ──────────────────────────────────────────────────────────────
    //  天空自绘：天穹
    // ──────────────────────────────────────────────────────────────

    /**
     * 以玩家为中心画一个大球面（用 lat/lon 网格的 quad），逐纬带计算颜色之后
     * 上色。
     * <p>
     * 颜色曲线（沿纵轴 ny: -1 底 → 0 地平线 → +1 天顶）：
     * <ul>
     *   <li>ny &lt; -0.15：接近天底的深渊黑红。</li>
     *   <li>-0.15 ≤ ny &lt; 0.08：地平线带——由暗渐亮的血红。</li>
     *   <li>0.08 ≤ ny &lt; 0.45：从亮血红过渡到深暗红。</li>
     *   <li>0.45 ≤ ny ≤ 1：天顶过渡到深紫黑。</li>
     * </ul>
     * 中间两段的红色分量乘以一个轻微脉动系数。
     */
    private static void renderSkyDome(Matrix4f mat, float time) {
        RenderSystem.setShader(class_757::method_34540);

        // Vertices are written as position then colour for this vertex format, the same pattern
        // the rings and stars use.
        class_287 buf = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1576
        );

        // Radius 100 encloses the other layers: moon at 90, rings at 92 to 94, stars at 96.
        final float radius = 100f;
        final int latBands = 10;
        final int lonSegs  = 24;

        // pulse oscillates in [0.76, 1.0] with a period of 2π/0.025 ≈ 251 units of time.
        float pulse = 0.88f + 0.12f * (float) Math.sin(time * 0.025f);

        for (int lat = 0; lat < latBands; lat++) {
            // phi runs from -π/2 (straight down) to +π/2 (straight up) in 10 steps of 18°; each
            // step is a band of 24 quads.
            float phi0 = (float) (-Math.PI / 2.0 + Math.PI * lat       / latBands);
            float phi1 = (float) (-Math.PI / 2.0 + Math.PI * (lat + 1) / latBands);

            float y0 = (float) Math.sin(phi0) * radius;
            float r0 = (float) Math.cos(phi0) * radius;
            float y1 = (float) Math.sin(phi1) * radius;
            float r1 = (float) Math.cos(phi1) * radius;

            // sin(phi) is the height ny on a unit sphere. For example, lat = 5 gives phi0 = 0,
            // which falls in the horizon band with t ≈ 0.652 and red ≈ 147 at pulse 1.0.
            int[] color0 = skyBandColor(y0 / radius, pulse);
            int[] color1 = skyBandColor(y1 / radius, pulse);

            for (int lon = 0; lon < lonSegs; lon++) {
                float angle0 = (float) (2 * Math.PI * lon       / lonSegs);
                float angle1 = (float) (2 * Math.PI * (lon + 1) / lonSegs);
                float cos0 = (float) Math.cos(angle0), sin0 = (float) Math.sin(angle0);
                float cos1 = (float) Math.cos(angle1), sin1 = (float) Math.sin(angle1);

                // The four vertices go around one quad in order: lower edge, then upper edge
                // reversed. Colour is set only at band edges, so each band is a gradient and the
                // curve is sampled at just 11 heights.
                buf.method_22918(mat, r0 * cos0, y0, r0 * sin0).method_1336(color0[0], color0[1], color0[2], 255);
                buf.method_22918(mat, r0 * cos1, y0, r0 * sin1).method_1336(color0[0], color0[1], color0[2], 255);
                buf.method_22918(mat, r1 * cos1, y1, r1 * sin1).method_1336(color1[0], color1[1], color1[2], 255);
                buf.method_22918(mat, r1 * cos0, y1, r1 * sin0).method_1336(color1[0], color1[1], color1[2], 255);
            }
        }

        class_286.method_43433(buf.method_60800());
    }

    /**
     * 天穹颜色曲线（返回 [r, g, b] 0-255）。
     * <ul>
     *   <li>ny &lt; -0.15: 深渊黑红</li>
     *   <li>-0.15 ~ 0.08: 地平线带，由暗渐亮的血红</li>
     *   <li>0.08 ~ 0.45: 由亮血红过渡到深暗红</li>
     *   <li>0.45 ~ 1: 天顶过渡到深紫黑</li>
     * </ul>
     */
    private static int[] skyBandColor(float ny, float pulse) {
        float r, g, b;
        if (ny < -0.15f) {
            // 深渊黑红：地平线以下，几乎黑
            float t = Math.max(0f, Math.min(1f, (ny + 1f) / 0.85f));
            r = 18f  + t * 44f;     // 18..62
            g = 2f   + t * 3f;
            b = 4f   + t * 6f;
        } else if (ny < 0.08f) {
            // 地平线带：由暗渐亮的血红
            float t = (ny + 0.15f) / 0.23f;  // 0..1
            r = 62f  + t * 130f;    // 62..192
            g = 5f   + t * 18f;     // 5..23
            b = 10f  + t * 16f;     // 10..26
            r *= pulse;
        } else if (ny < 0.45f) {
            // 地平线之上：由亮血红过渡
            float t = (ny - 0.08f) / 0.37f;  // 0..1
            // Only the 192 end is scaled by pulse, so at t = 0 this band starts at the horizon
            // band's final 192 × pulse, and at t = 1 it settles on 74 whatever the pulse.
            r = (192f * pulse) * (1f - t) + 74f   * t;  // 过渡到深暗红
            g = 23f            * (1f - t) + 6f    * t;
            b = 26f            * (1f - t) + 14f   * t;
        } else {
            // 天顶：深紫黑
            float t = Math.min(1f, (ny - 0.45f) / 0.55f);
            r = 74f * (1f - t) + 16f * t;
            g = 6f  * (1f - t) + 2f  * t;
            b = 14f * (1f - t) + 6f  * t;
        }
        // Rounds to the nearest integer and clamps each channel to 0..255 for the vertex colour
        // call.
        return new int[] { Math.max(0, Math.min(255, Math.round(r))),
                           Math.max(0, Math.min(255, Math.round(g))),
                           Math.max(0, Math.min(255, Math.round(b))) };
    }

    // ──────────────────────────────────────────────────────────────
    //  双星云环：两个半透明大圆环
    // ──────────────────────────────────────────────────────────────

    private static void renderNebulaRings(Matrix4f baseMat, float time) {
        // 叠加混合，让星云发光
        RenderSystem.blendFunc(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE
        );
        // Rings use the same coloured-vertex setup as the dome, but with the additive blend set
        // just above.
        RenderSystem.setShader(class_757::method_34540);

        // 外环：较宽，姿态固定
        Matrix4f outer = new Matrix4f(baseMat);
        // JOML rotations post-multiply, so ring vertices are rotated about Z by 32° first and then
        // about Y by -38°; the ring's tilt stays fixed.
        outer.rotateY((float) Math.toRadians(-38.0));
        outer.rotateZ((float) Math.toRadians( 32.0));
        // Radius 94 with half-width 11 makes a band 22 units tall, peaking at alpha 54 along its
        // centre line.
        drawSingleRing(outer, 94f, 11f, 0xB9, 0x16, 0x52, 54);

        // 内环：较窄、较淡，随时间缓慢绕 Y 轴旋转
        Matrix4f inner = new Matrix4f(baseMat);
        inner.rotateX((float) Math.toRadians(-26.0));
        // Applied before the X tilt in vertex order, so the ring turns about its own Y axis; the
        // angle grows 0.05° per unit of time, one turn per 7200.
        inner.rotateY((float) Math.toRadians(-time * 0.05));
        drawSingleRing(inner, 92f, 7.5f, 0x96, 0x0E, 0x34, 34);

        // Returns blending to default so later layers are not additive by accident.
        RenderSystem.defaultBlendFunc();
    }

    private static void drawSingleRing(Matrix4f mat, float radius, float halfWidth,
                                       int r, int g, int b, int alpha) {
        class_287 buf = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1576
        );
        // 36 segments of 10° each around the ring.
        int segs = 36;
        for (int i = 0; i < segs; i++) {
            float a0 = (float) (2 * Math.PI * i       / segs);
            float a1 = (float) (2 * Math.PI * (i + 1) / segs);
            float x0 = (float) Math.cos(a0) * radius;
            float z0 = (float) Math.sin(a0) * radius;
            float x1 = (float) Math.cos(a1) * radius;
            float z1 = (float) Math.sin(a1) * radius;
            // Each segment emits two quads: alpha rises from 0 at -halfWidth to the given alpha at
            // y = 0, then falls back to 0 at +halfWidth, giving a soft band with a bright centre.
            buf.method_22918(mat, x0, -halfWidth, z0).method_1336(r, g, b, 0);
            buf.method_22918(mat, x1, -halfWidth, z1).method_1336(r, g, b, 0);
            buf.method_22918(mat, x1,  0,          z1).method_1336(r, g, b, alpha);
            buf.method_22918(mat, x0,  0,          z0).method_1336(r, g, b, alpha);
            buf.method_22918(mat, x0,  0,          z0).method_1336(r, g, b, alpha);
            buf.method_22918(mat, x1,  0,          z1).method_1336(r, g, b, alpha);
            buf.method_22918(mat, x1,  halfWidth, z1).method_1336(r, g, b, 0);
            buf.method_22918(mat, x0,  halfWidth, z0).method_1336(r, g, b, 0);
        }
        class_286.method_43433(buf.method_60800());
    }

    // ──────────────────────────────────────────────────────────────
    //  繁星
    // ──────────────────────────────────────────────────────────────

    private static void renderCrimsonStars(Matrix4f mat, float time) {
        RenderSystem.blendFunc(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE
        );
        RenderSystem.setShader(class_757::method_34540);

        class_287 buf = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1576
        );

        final float dist = 96f;

        for (int i = 0; i < STAR_COUNT; i++) {
            float nx = STAR_X[i], ny = STAR_Y[i], nz = STAR_Z[i];
            float cx = nx * dist, cy = ny * dist, cz = nz * dist;

            // u = (-nz, 0, nx) is horizontal and perpendicular to the star direction; it is zero
            // only when the star points straight up, which the fallback handles.
            float ux = -nz, uy = 0f, uz = nx;
            float uLen = (float) Math.hypot(ux, uz);
            if (uLen < 1e-4f) { ux = 1f; uz = 0f; uLen = 1f; }
            ux /= uLen; uz /= uLen;

            // v = n × u is perpendicular to both, so u and v span a square facing the centre of
            // the sky.
            float vx = ny * uz - nz * uy;
            float vy = nz * ux - nx * uz;
            float vz = nx * uy - ny * ux;

            float s = STAR_SIZE[i];
            // twinkle ranges from 0.45 to 1.0, so alpha ranges from 97 to 215.
            float twinkle = 0.45f + 0.55f * (0.5f + 0.5f *
                    (float) Math.sin(time * 0.08f + STAR_PHASE[i]));
            int alpha = Math.round(twinkle * 215f);

            int rgb = STAR_RGB[i];
            // Unpacks 0xRRGGBB into channels; for example, 0xFF9B55 gives 255, 155, 85.
            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8)  & 0xFF;
            int b =  rgb        & 0xFF;

            // Corners c - u·s - v·s, c + u·s - v·s, c + u·s + v·s and c - u·s + v·s go around the
            // square in one winding, with side 2s.
            buf.method_22918(mat, cx - ux*s - vx*s, cy - uy*s - vy*s, cz - uz*s - vz*s).method_1336(r, g, b, alpha);
            buf.method_22918(mat, cx + ux*s - vx*s, cy + uy*s - vy*s, cz + uz*s - vz*s).method_1336(r, g, b, alpha);
            buf.method_22918(mat, cx + ux*s + vx*s, cy + uy*s + vy*s, cz + uz*s + vz*s).method_1336(r, g, b, alpha);
            buf.method_22918(mat, cx - ux*s + vx*s, cy - uy*s + vy*s, cz - uz*s + vz*s).method_1336(r, g, b, alpha);
        }

        class_286.method_43433(buf.method_60800());
        RenderSystem.defaultBlendFunc();
    }

    // ──────────────────────────────────────────────────────────────
    //  血月贴图
    // ──────────────────────────────────────────────────────────────

    private static void renderBloodMoon(Matrix4f mat) {
        // Resets blending explicitly, so the moon does not rely on the star pass to have restored
        // it.
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, BLOOD_MOON_TEX);

        float elev   = (float) Math.toRadians(24.0);
        float cosE   = (float) Math.cos(elev);
        float sinE   = (float) Math.sin(elev);
        float dist   = 90f;
        float size   = 24f;

        // Places the centre 24° above the horizon toward -Z at distance 90: cy ≈ 36.6, cz ≈ -82.2.
        float cx = 0f,         cy = sinE * dist, cz = -cosE * dist;
        // (0, cosE, sinE) is perpendicular to the centre direction (0, sinE, -cosE), so the 48 ×
        // 48 quad faces the origin.
        float uy = cosE * size, uz =  sinE * size;

        class_287 buf = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1575
        );
        // Vertices go top-left, top-right, bottom-right, bottom-left, with UVs (0,0) to (1,1)
        // mapping the full texture once. Each vertex is written as position, UV, then full-white
        // colour with full alpha.
        buf.method_22918(mat, cx - size, cy + uy, cz + uz).method_22913(0f, 0f).method_1336(255, 255, 255, 255);
        buf.method_22918(mat, cx + size, cy + uy, cz + uz).method_22913(1f, 0f).method_1336(255, 255, 255, 255);
        buf.method_22918(mat, cx + size, cy - uy, cz - uz).method_22913(1f, 1f).method_1336(255, 255, 255, 255);
        buf.method_22918(mat, cx - size, cy - uy, cz - uz).method_22913(0f, 1f).method_1336(255, 255, 255, 255);
        class_286.method_43433(buf.method_60800());
    }

    // ──────────────────────────────────────────────────────────────
    //  维度天空效果
    // ──────────────────────────────────────────────────────────────

    public static class Effects extends class_5294 {
        public Effects() {
            super(Float.NaN, false, class_5294.class_5401.field_25641, false, false);
        }

        /**
         * 固定的中等暗深红雾色（0.34/0.035/0.055），不随太阳高度变化。
         */
        @Override
        public class_243 method_28112(class_243 color, float sunHeight) {
            // Ignores both arguments and returns the same colour on every call, about 87/9/14 on a
            // 0 to 255 scale.
            return new class_243(0.34, 0.035, 0.055);
        }

        @Override
        public boolean method_28110(int camX, int camZ) {
            // Returns false for every camera position.
            return false;
        }

        @Override
        public float[] method_28109(float skyAngle, float tickDelta) {
            // Returns null for every angle and tick delta.
            return null;
        }
    }
}
