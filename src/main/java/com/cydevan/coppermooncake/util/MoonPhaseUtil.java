/*
 * Answers moon-phase questions for the oxidation and effect code: whether the level is at full or
 * new moon and, from that, a duration multiplier, an oxidation multiplier and whether a cost is
 * waived. Every gameplay check goes through moonEnabled, so with it off the multipliers are 1.0
 * and no cost is waived. The describe methods ignore the switch and report the raw phase.
 */
package com.cydevan.coppermooncake.util;

import com.cydevan.coppermooncake.config.CopperMooncakeConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 月相效果统一入口。
 * <p>
 * - 满月活性：{@code level.getMoonPhase() == 0} 且（可选）夜晚时，
 *   时长乘以 {@link CopperMooncakeConfig#moonFullDurationMultiplier}，
 *   若 {@link CopperMooncakeConfig#moonFullFreeOfCost} 则免消耗。
 * - 新月：{@code level.getMoonPhase() == 4} 时，氧化进度增量乘以
 *   {@link CopperMooncakeConfig#moonNewOxidationMultiplier}。
 * <p>
 * 开关由 {@link CopperMooncakeConfig#moonEnabled} 整体关闭。
 * 月相索引：0 满月、4 新月。
 */
public final class MoonPhaseUtil {
    /**
     * Indices as returned by level.getMoonPhase().
     */
    public static final int PHASE_FULL_MOON = 0;
    public static final int PHASE_NEW_MOON = 4;

    private MoonPhaseUtil() {}

    /** 是否为满月（仅按月相判定，不考虑昼夜）。 */
    public static boolean isFullMoon(Level level) {
        return CopperMooncakeConfig.moonEnabled && level.getMoonPhase() == PHASE_FULL_MOON;
    }

    /** 是否处于新月窗口。 */
    public static boolean isNewMoon(Level level) {
        return CopperMooncakeConfig.moonEnabled && level.getMoonPhase() == PHASE_NEW_MOON;
    }

    /**
     * 是否处于"活性增强有效窗口"：满月且（若配置要求）夜晚。
     */
    public static boolean isFullMoonWindow(Level level) {
        if (!isFullMoon(level)) return false;
        // With night-only off, the window covers the whole full-moon day.
        if (!CopperMooncakeConfig.moonFullMoonNightOnly) return true;
        return level.isNight();
    }

    /** 玩家所在维度是否处于满月活性窗口（含玩家引用的便捷重载）。 */
    public static boolean isFullMoonWindow(Player player) {
        return isFullMoonWindow(player.level());
    }

    /**
     * 月相时长倍率：满月窗口内返回配置倍率，否则 1.0。
     */
    public static double durationMultiplier(Level level) {
        // With a configured value of 2.0 this returns 2.0 on a full-moon night and 1.0 at any
        // other time.
        return isFullMoonWindow(level) ? CopperMooncakeConfig.moonFullDurationMultiplier : 1.0D;
    }

    /**
     * 满月窗口内是否免消耗。
     */
    public static boolean isCostFree(Level level) {
        // The cost is waived only if the option is set and the full-moon window is open.
        return CopperMooncakeConfig.moonFullFreeOfCost && isFullMoonWindow(level);
    }

    /**
     * 氧化进度倍率：新月时返回配置倍率，其余 1.0。
     */
    public static double oxidationSpeedMultiplier(Level level) {
        // ItemOxidationUtil multiplies its per-scan gain by this value.
        return isNewMoon(level) ? CopperMooncakeConfig.moonNewOxidationMultiplier : 1.0D;
    }

    /**
     * 读取月相描述，用于日志与调试。
     */
    public static String describe(Level level) {
        int phase = level.getMoonPhase();
        if (phase == PHASE_FULL_MOON) return "满月";
        if (phase == PHASE_NEW_MOON) return "新月";
        return "相位" + phase;
    }

    /**
     * 读取月相描述并附带天数与昼夜（调试用）。
     */
    public static String describeWithDay(Level level) {
        // A day has 24000 ticks, so a day time of 50000 reports day 2.
        return describe(level) + "/第" + (level.getDayTime() / 24000L) + "天/"
                + (level.isNight() ? "夜" : "昼");
    }
}
