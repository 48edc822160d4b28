package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.effect.ModEffects;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 月饼块的物品类。
 *   - 按变种施加 Tier I 效果（蜡质为 Tier II），持续时间取自配置
 *   - 纯铜变种改为属性加成
 *   - 消耗后损坏 1 耐久
 */
public class SlicedMooncakeItem extends AbstractCopperMooncakeItem {

    // Buff 放大器（0 = Tier I）
    private static final int AMPLIFIER_TIER_I = 0;
    // 弱化蜡质放大器（Tier II 强度）
    private static final int WEAK_WAX_AMPLIFIER = 1;

    public SlicedMooncakeItem(Properties properties, MooncakeVariant variant, int nutrition, float saturationModifier) {
        super(properties, variant, nutrition, saturationModifier);
    }

    // Buff 持续时间（tick），取自配置
    private static int slicedDuration() {
        // Read on every call, so a config change applies to the next bite.
        return CopperMooncakeConfig.slicedEffectDurationTicks;
    }

    @Override
    protected boolean applyEffects(Player player, Level level) {
        // Effects stack. For example, WAXED_OXIDIZED gets OXIDATION at amplifier 0 and WAXING at
        // amplifier 1.
        boolean refreshed = false;

        // 1. 氧化 → Tier I
        if (variant.hasOxidation()) {
            refreshed |= addOrRefreshEffect(player, ModEffects.OXIDATION, slicedDuration(), AMPLIFIER_TIER_I);
        }

        // 2. 风化 → Tier I
        if (variant.hasWeathering()) {
            refreshed |= addOrRefreshEffect(player, ModEffects.WEATHERING, slicedDuration(), AMPLIFIER_TIER_I);
        }

        // 3. 斑驳 → Tier I
        if (variant.hasExposed()) {
            refreshed |= addOrRefreshEffect(player, ModEffects.EXPOSED, slicedDuration(), AMPLIFIER_TIER_I);
        }

        // 4. 蜡质 → Tier II（弱化）
        if (variant.isWaxed()) {
            refreshed |= addOrRefreshEffect(player, ModEffects.WAXING, slicedDuration(), WEAK_WAX_AMPLIFIER);
        }

        // 5. 铜 → 属性加成（不上 MobEffect）
        if (variant == MooncakeVariant.COPPER) {
            // The copper bonus does not set refreshed, so COPPER returns false here.
            applyCopperBonus(player);
        }

        // True if at least one addOrRefreshEffect call reported true.
        return refreshed;
    }

    @Override
    protected void handleConsumption(ItemStack stack, Player player) {
        // 月饼块：损坏 1 耐久
        stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
    }
}
