/*
 * Each tick, decides whether a player's max health has reached the configured floor and brings
 * three things in line with that: the COPPERED effect, a transient movement-speed penalty and a
 * short resistance effect renewed while at the floor. The only state is on the player, namely
 * whether COPPERED and the speed modifier are present, so tick compares the wanted state with
 * these and adds or removes only on change. With the feature off, COPPERED and the speed modifier
 * are removed and nothing else is done.
 */
package com.cydevan.coppermooncake.util;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.effect.ModEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * 铜化形态管理器。
 * <p>
 * 状态机：最大生命值触及配置底线 => 进入铜化形态。
 * - 进入：施加 {@link ModEffects#COPPERED}（无限时长、无粒子）
 * - 持续：按需刷新抗性提升，并施加移速惩罚修饰符
 * - 解除：最大生命值回升则移除 buff 与修饰符
 * <p>
 * 功能开关 {@link CopperMooncakeConfig#copperedEnabled}；关闭时同样移除 buff 与修饰符。
 */
public final class CopperFormUtil {
    private static final String TAG = "[Mooncake/CopperForm] ";

    /**
     * A fixed id lets hasModifier and removeModifier find the penalty again on later ticks.
     */
    private static final ResourceLocation SPEED_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("coppermooncake", "coppered_speed");

    /** 浮点比较容差（max_health 触及底的判定）。 */
    private static final double FLOOR_EPSILON = 0.0001D;

    private CopperFormUtil() {}

    /**
     * 每 tick 调用：判定状态、同步 buff 与修饰符。
     */
    public static void tick(Player player) {
        // The floor is checked before the config switch, but its value only matters when the
        // feature is on.
        boolean atFloor = isAtFloor(player);
        boolean active = player.hasEffect(ModEffects.COPPERED);

        if (!CopperMooncakeConfig.copperedEnabled) {
            if (active) leave(player);
            syncSpeedModifier(player, false);
            return;
        }

        // The effect's presence marks being in copper form, so a floor-and-effect match needs no
        // action.
        if (atFloor && !active) {
            enter(player);
        } else if (!atFloor && active) {
            leave(player);
        }

        // Runs every tick even without a change; it only acts when the modifier's presence differs
        // from atFloor, which also restores a penalty lost some other way.
        syncSpeedModifier(player, atFloor);
        if (atFloor) {
            refreshResistance(player);
        }
    }

    /** 玩家当前最大生命值是否已触及或低于配置底线。 */
    public static boolean isAtFloor(Player player) {
        AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) return false;
        // The epsilon absorbs floating error: with a floor of 6, a value of 6.00005 counts as at
        // the floor and 6.001 does not.
        return attr.getValue() <= CopperMooncakeConfig.minMaxHealth + FLOOR_EPSILON;
    }

    private static void enter(Player player) {
        // Infinite duration at level zero with particles hidden but the icon shown; it lasts until
        // leave removes it.
        player.addEffect(new MobEffectInstance(ModEffects.COPPERED, MobEffectInstance.INFINITE_DURATION,
                0, false, false, true));
        CopperMooncakeMod.LOGGER.info("{}玩家 {} 的生命上限触底({}), 进入铜化形态",
                TAG, player.getName().getString(), player.getAttributeValue(Attributes.MAX_HEALTH));
        player.displayClientMessage(Component.translatable("message.coppermooncake.coppered.enter"), false);
    }

    private static void leave(Player player) {
        // removeEffect reports whether anything was removed, so the log line appears only for a
        // real exit.
        if (player.removeEffect(ModEffects.COPPERED)) {
            CopperMooncakeMod.LOGGER.info("{}玩家 {} 的生命上限已回升, 解除铜化形态", TAG, player.getName().getString());
        }
    }

    /** 抗性：剩余时长不足刷新周期一半时重新施加。 */
    private static void refreshResistance(Player player) {
        // The period is at least 20 ticks. With 100 configured, resistance is reapplied for 100
        // ticks once fewer than 50 remain, so it never lapses while at the floor.
        int refresh = Math.max(20, CopperMooncakeConfig.copperedResistanceRefreshTicks);
        MobEffectInstance current = player.getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (current == null || current.getDuration() < refresh / 2) {
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, refresh, 0,
                    false, false, true));
        }
    }

    /**
     * 同步移速惩罚修饰符：触底时施加，回升时移除。
     * 使用 ADD_MULTIPLIED_TOTAL 让惩罚按总底数百分比计算，效果随基础速度线性缩放。
     */
    private static void syncSpeedModifier(Player player, boolean shouldSlow) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        boolean present = speed.hasModifier(SPEED_MODIFIER_ID);
        if (shouldSlow && !present) {
            // The amount is read only when the modifier is added, so a config change applies after
            // the penalty is removed and re-added. A reduction of 0.3 multiplies the final speed
            // by 0.7.
            speed.addTransientModifier(new AttributeModifier(SPEED_MODIFIER_ID,
                    -CopperMooncakeConfig.copperedSpeedReduction, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (!shouldSlow && present) {
            speed.removeModifier(SPEED_MODIFIER_ID);
        }
    }
}
