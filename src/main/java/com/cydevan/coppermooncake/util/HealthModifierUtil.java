package com.cydevan.coppermooncake.util;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * 最大生命值修改器工具类
 * 通过属性修饰符修改最大生命值
 */
public class HealthModifierUtil {

    public static final ResourceLocation HEALTH_MODIFIER_ID =
            ResourceLocation.parse("coppermooncake:health_reduction");

    private static double minMaxHealth() {
        return CopperMooncakeConfig.minMaxHealth;
    }

    /**
     * 尝试减少玩家最大生命值
     * 新最大生命 = max(minMaxHealth, 当前最大生命 - reductionAmount)
     * 若减少量 <= 0 或新最大生命 >= 当前最大生命，不执行修改
     * 注：此方法以"当前有效最大生命"为基准，仅在实际有降低时使用
     */
    public static void reduceMaxHealth(Player player, double reductionAmount) {
        AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null || reductionAmount <= 0) return;

        double currentMax = attr.getValue();
        // The reduction is measured from the effective max, then added to the stored total below
        // the base. With base 20, an existing modifier of -4 and a reduction of 3, newMax is 13 and
        // the new total is 7; other modifiers that raise the max do not shrink it.
        double newMax = Math.max(minMaxHealth(), currentMax - reductionAmount);
        if (newMax >= currentMax) return;

        // 换算为相对基础值的累计总降幅
        applyTotalReduction(player, getAppliedReduction(player) + (currentMax - newMax));
    }

    /**
     * 设置累计总降幅
     * 逻辑：
     * 1. 基础值 - totalReduction，得到新的最大生命。
     * 2. 结果和底线 minMaxHealth 比较，取较大者
     * 3. 修改器数值 = - 实际最大生命减少量
     * 4. 若实际减少量 <= 0，表示已触及底线，不做任何变更
     * 5. 若玩家当前血量超出新上限，拽回上限内
     * 6. 通过网络同步到客户端
     *
     * @param totalReduction 累计降幅，<= 0 时不做任何变更
     */
    public static void applyTotalReduction(Player player, double totalReduction) {
        AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null || totalReduction <= 0) return;

        // With base 20, a floor of 6 and a total of 30, newMax is 6 and actualReduction is 14.
        double newMax = Math.max(minMaxHealth(), attr.getBaseValue() - totalReduction);
        // 受底线限制后的实际降幅
        double actualReduction = attr.getBaseValue() - newMax;
        // A base at or below the floor changes nothing, and any existing modifier stays.
        if (actualReduction <= 0) return;

        // Reusing the ID replaces the previous modifier, so only one reduction is ever applied.
        attr.addOrReplacePermanentModifier(new AttributeModifier(
                HEALTH_MODIFIER_ID,
                -actualReduction,
                AttributeModifier.Operation.ADD_VALUE
        ));

        // Health is clamped after the modifier lowers the max, so current health never exceeds the
        // new max.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }

        syncToClient(player, attr);
        CopperMooncakeMod.LOGGER.info("[Mooncake/Health] {} 生命上限 -> {} (本次 -{}, 累计扣减 {})",
                player.getName().getString(),
                String.format("%.1f", newMax),
                String.format("%.1f", actualReduction),
                String.format("%.1f", totalReduction));
    }

    /**
     * 获取当前月饼施加的总生命降幅（读取 Modifier 实际值）
     */
    public static double getAppliedReduction(Player player) {
        AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) return 0;
        // The stored amount is negative and is returned as a positive reduction. The result is 0
        // when there is no modifier.
        for (AttributeModifier modifier : attr.getModifiers()) {
            if (modifier.id().equals(HEALTH_MODIFIER_ID)) {
                return -modifier.amount();
            }
        }
        return 0;
    }

    /**
     * 清除本 Mod 注入的生命值修改器
     */
    public static void clearReduction(Player player) {
        AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) return;
        // Syncs only when a modifier was actually removed.
        if (attr.removeModifier(HEALTH_MODIFIER_ID)) {
            syncToClient(player, attr);
        }
    }

    /** 通过网络包将属性变更同步到客户端，避免客户端显示陈旧的最大血量 */
    private static void syncToClient(Player player, AttributeInstance attr) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(new ClientboundUpdateAttributesPacket(
                    serverPlayer.getId(), List.of(attr)));
        }
    }
}
