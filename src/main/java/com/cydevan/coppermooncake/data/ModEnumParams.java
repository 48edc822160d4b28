/*
 * Holds an EnumProxy with the constructor arguments for an extra Rarity value named
 * coppermooncake:gold, whose style operator colours text gold, for NeoForge's enum extension
 * mechanism.
 */
package com.cydevan.coppermooncake.data;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;

/**
 * 枚举扩展参数代理——给 vanilla 枚举追加新项。
 *
 * {@link EnumProxy} 持有目标枚举类型与新增枚举项的构造参数。
 */
public final class ModEnumParams {

    /** 金色稀有度。 */
    public static final EnumProxy<Rarity> GOLD_RARITY = new EnumProxy<>(
            Rarity.class,
            -1, "coppermooncake:gold",
            (UnaryOperator<Style>) style -> style.withColor(ChatFormatting.GOLD)
    );

    private ModEnumParams() {}
}
