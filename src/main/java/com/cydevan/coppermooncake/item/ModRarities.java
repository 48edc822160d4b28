/*
 * Resolves a Rarity constant added through enum extension by its name, on first call only, and
 * caches the result in a static field so later calls skip the lookup.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.CopperMooncakeMod;

import net.minecraft.world.item.Rarity;

/**
 * 模组稀有度注册表
 * <p>
 * gold() 惰性解析通过 neoforge.mods.toml 的 enumExtensions 注入的枚举常量，
 * 找不到时记录错误并回退为 {@link Rarity#COMMON}。
 * </p>
 */
public final class ModRarities {

    /** 枚举扩展注入的常量名 */
    private static final String GOLD_CONSTANT_NAME = "COPPERMOONCAKE_GOLD";

    private static Rarity gold;

    private ModRarities() {
    }

    public static Rarity gold() {
        if (gold == null) {
            try {
                // valueOf throws IllegalArgumentException when no constant has that name. The
                // COMMON fallback is cached as well, so the error is logged once and never
                // retried.
                gold = Rarity.valueOf(GOLD_CONSTANT_NAME);
            } catch (IllegalArgumentException e) {
                CopperMooncakeMod.LOGGER.error(
                        "[CopperMooncake] 找不到稀有度 {} —— 枚举扩展未生效?"
                                + " 请检查 neoforge.mods.toml 的 enumExtensions 与 META-INF/enumextensions.json",
                        GOLD_CONSTANT_NAME);
                gold = Rarity.COMMON;
            }
        }
        return gold;
    }
}
