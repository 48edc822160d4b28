/*
 * Lets a carrier walk on water by pinning it to the surface each tick. Amplifier 0 is unlimited,
 * and any other amplifier is limited by a per-entity budget and cooldown kept in two data
 * attachments. Each tick, a weak carrier first counts down its cooldown; otherwise the water
 * check, the crouch check and the budget count run in that order, and only then does the
 * surface-walk step cancel vertical motion. Leaving water resets the count, so the budget covers
 * only the uncrouched ticks spent in water since the entity last left it.
 */
package com.cydevan.coppermooncake.effect;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.data.AttachmentTypes;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * 蜡化效果. 两种状态共用一个 MobEffect, 仅靠 amp 区分:
 * <ul>
 *   <li>{@code amp = 0} 强蜡化: 在水中且未蹲下时可在水面行走, 不限时长.</li>
 *   <li>{@code amp > 0} 弱蜡化: 同样可在水面行走, 但累计
 *       {@link CopperMooncakeConfig#waxingWeakDurationTicks} tick 后失效, 并进入
 *       {@link CopperMooncakeConfig#waxingWeakCooldownTicks} tick 冷却, 冷却期间不起作用.</li>
 * </ul>
 *
 * <p>{@code waxing_water_ticks} data attachment 记录弱蜡化已在水面行走的 tick 数; {@code waxing_cooldown_ticks}
 * 记录冷却剩余 tick 数.</p>
 */
public class WaxingEffect extends MobEffect {

    private static final String TAG = "[Waxing] ";

    /**
     * Debug logging period in ticks: players every 20, other mobs every 100.
     */
    private static final int PLAYER_LOG_INTERVAL = 20;
    private static final int MOB_LOG_INTERVAL = 100;

    public WaxingEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE6E6FA);
    }

    /** 弱蜡化行走上限, 取自 {@link CopperMooncakeConfig#waxingWeakDurationTicks}. */
    private static int weakDurationLimit() {
        // A config of 0 or less behaves like 1, where the first counted water tick already ends
        // the budget and no walking is granted.
        return Math.max(1, CopperMooncakeConfig.waxingWeakDurationTicks);
    }

    /** 弱蜡化失效后的冷却时长, 取自 {@link CopperMooncakeConfig#waxingWeakCooldownTicks}. */
    private static int weakCooldownTicks() {
        // At least 1 tick, so running out always starts a cooldown that the countdown branch will
        // see.
        return Math.max(1, CopperMooncakeConfig.waxingWeakCooldownTicks);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The counters advance by one per call, so the configured values are measured in ticks
        // only if every tick runs.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        Level level = entity.level();
        // Any amplifier other than 0, including a negative one, takes the weak path.
        boolean isStrong = (amplifier == 0);

        // 只有弱蜡化有冷却; 冷却期内只倒计时.
        if (!isStrong) {
            int cdBefore = entity.getData(AttachmentTypes.WAXING_COOLDOWN_TICKS);
            if (cdBefore > 0) {
                int cdAfter = cdBefore - 1;
                entity.setData(AttachmentTypes.WAXING_COOLDOWN_TICKS, cdAfter);
                // Logs only on the call that reaches 0; e.g. a cooldown of 3 logs on the third
                // call after 3→2, 2→1 and 1→0.
                if (cdAfter == 0) {
                    logWaxRecovered(entity);
                }
                // The water budget is not touched while cooling down.
                return true;    // 冷却期内不起作用, 允许 duration 继续流逝.
            }
        }

        boolean inWater     = entity.isInWater();
        // Either check counts as being in water, so an entity held at the surface whose feet block
        // is water still passes even if isInWater reports false.
        boolean feetInWater = level.getBlockState(entity.blockPosition()).is(Blocks.WATER);
        boolean crouching   = entity.isCrouching();

        // 不在水中: 若 waxing_water_ticks 仍非 0, 清零.
        if (!inWater && !feetInWater) {
            // Writes only when non-zero, which avoids an attachment update on every dry tick.
            if (entity.getData(AttachmentTypes.WAXING_WATER_TICKS) != 0) {
                entity.setData(AttachmentTypes.WAXING_WATER_TICKS, 0);
            }
            return true;
        }

        // Logged before the crouch check, so crouching entities in water are still reported.
        if (shouldLogNow(entity)) {
            CopperMooncakeMod.LOGGER.info(
                    "{}tick={} {} amp={} isStrong={} crouch={} inWater={} feetInWater={} onGround={} y={} 额度={}/{}",
                    TAG, entity.tickCount, entity.getName().getString(),
                    amplifier, isStrong, crouching, inWater, feetInWater,
                    entity.onGround(), String.format("%.2f", entity.getY()),
                    entity.getData(AttachmentTypes.WAXING_WATER_TICKS), weakDurationLimit());
        }

        // While crouching, the budget neither grows nor resets, and vertical motion is left to
        // normal physics.
        if (crouching) return true;   // 蹲下时蜡化不起作用

        // 弱蜡化: 额度计数, 满额后进入冷却.
        if (!isStrong) {
            int ticks = entity.getData(AttachmentTypes.WAXING_WATER_TICKS) + 1;
            // With a limit of 100, the 100th counted tick gives ticks=100 and starts the cooldown,
            // so only 99 ticks of walking are granted.
            if (ticks >= weakDurationLimit()) {
                // Resetting here gives a full budget after the cooldown; on this tick no surface
                // hold is applied.
                entity.setData(AttachmentTypes.WAXING_WATER_TICKS, 0);
                entity.setData(AttachmentTypes.WAXING_COOLDOWN_TICKS, weakCooldownTicks());
                notifyWaxWornOff(entity, level);
                return true;
            }
            entity.setData(AttachmentTypes.WAXING_WATER_TICKS, ticks);
        }

        // 水面行走: 强制 onGround, 清除垂直速度并重置摔落距离.
        entity.setOnGround(true);
        Vec3 v = entity.getDeltaMovement();
        entity.setDeltaMovement(v.x, 0.0, v.z);
        // Cleared every tick, so time spent over water never adds to a later fall.
        entity.fallDistance = 0;
        // Marks the changed motion so it is synced to the client.
        entity.hasImpulse = true;
        return true;
    }

    /** 弱蜡化自动失效: 播放音效 + 通知玩家 + 日志. */
    private static void notifyWaxWornOff(LivingEntity entity, Level level) {
        // Sound, message and log are server-only; the caller has already set the attachments on
        // whichever side ran.
        if (level.isClientSide()) return;

        level.playSound(null, entity.blockPosition(),
                SoundEvents.HONEYCOMB_WAX_ON, SoundSource.PLAYERS, 0.8F, 0.5F);
        if (entity instanceof Player sp) {
            // true shows the message in the action bar rather than in chat.
            sp.displayClientMessage(Component.translatable("message.coppermooncake.waxing.worn_off"),
                    true);
        }
        CopperMooncakeMod.LOGGER.info(
                "{}弱蜡化失效: {} 已在水面走满 {} tick, 进入 {} tick 冷却",
                TAG, entity.getName().getString(),
                weakDurationLimit(), weakCooldownTicks());
    }

    /** 冷却结束时的日志. */
    private static void logWaxRecovered(LivingEntity entity) {
        CopperMooncakeMod.LOGGER.info(
                "{}弱蜡化恢复: {} 冷却结束, 额度已重置",
                TAG, entity.getName().getString());
    }

    private static boolean shouldLogNow(LivingEntity entity) {
        int interval = (entity instanceof Player) ? PLAYER_LOG_INTERVAL : MOB_LOG_INTERVAL;
        // Uses the entity's own age, so different entities log on different ticks.
        return entity.tickCount % interval == 0;
    }
}
