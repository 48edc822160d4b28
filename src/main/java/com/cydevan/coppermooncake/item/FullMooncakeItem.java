/*
 * Full mooncake item. When it is eaten, applyEffects reads the variant's flags and calls the
 * base-class helper addOrRefreshEffect once for each flag that is set. The plain copper variant
 * also receives the base class's copper bonus. handleConsumption removes one item from the stack.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.effect.ModEffects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 满状态月饼的通用实现
 * <p>
 * 食用时按变体施加氧化、风化、锈蚀与涂蜡效果；
 * 铜月饼另行应用 {@link AbstractCopperMooncakeItem#applyCopperBonus(Player)}。
 */
public class FullMooncakeItem extends AbstractCopperMooncakeItem {

    /**
     * At the standard 20 ticks per second, 6000 ticks is 300 seconds, or five minutes.
     */
    private static final int EFFECT_DURATION_TICKS = 6000;
    /**
     * Effect amplifiers count from zero, so 1 shows in game as level II.
     */
    private static final int AMPLIFIER_TIER_II = 1;

    public FullMooncakeItem(Properties properties, MooncakeVariant variant,
                            int nutrition, float saturationModifier) {
        super(properties, variant, nutrition, saturationModifier);
    }

    @Override
    protected boolean applyEffects(Player player, Level level) {
        // Each helper result is OR-ed into this flag, so the method returns true if any one effect
        // call returned true. It returns false when the variant has no flags set.
        boolean refreshed = false;

        if (variant.hasOxidation()) {
            refreshed |= addOrRefreshEffect(player, ModEffects.OXIDATION, EFFECT_DURATION_TICKS, AMPLIFIER_TIER_II);
        }
        if (variant.hasWeathering()) {
            refreshed |= addOrRefreshEffect(player, ModEffects.WEATHERING, EFFECT_DURATION_TICKS, AMPLIFIER_TIER_II);
        }
        if (variant.hasExposed()) {
            refreshed |= addOrRefreshEffect(player, ModEffects.EXPOSED, EFFECT_DURATION_TICKS, AMPLIFIER_TIER_II);
        }
        if (variant.isWaxed()) {
            // 强蜡为 amplifier 0，普通蜡为 amplifier 1
            int waxAmplifier = variant.isStrongWax() ? 0 : 1;
            refreshed |= addOrRefreshEffect(player, ModEffects.WAXING, EFFECT_DURATION_TICKS, waxAmplifier);
        }

        // The copper bonus runs after all effects, and its outcome never feeds into the returned
        // flag.
        if (variant == MooncakeVariant.COPPER) {
            applyCopperBonus(player);
        }

        return refreshed;
    }

    @Override
    protected void handleConsumption(ItemStack stack, Player player) {
        // 消耗整个月饼
        stack.shrink(1);
    }
}
