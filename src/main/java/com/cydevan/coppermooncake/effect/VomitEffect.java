/*
 * Implements an effect that, on the server each tick, removes the carrier's harmful effects and
 * charges a cost whenever anything was removed. Every tenth tick it also emits sneeze particles
 * and a burp sound. Purging runs before the interval check, so removal happens every tick while
 * the visuals are throttled.
 */
package com.cydevan.coppermooncake.effect;

import com.cydevan.coppermooncake.CopperMooncakeMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 「呕吐」效果: 每 tick 清除当前所有负面效果 (除呕吐自身和虚弱), 每 10 tick 喷出一团粒子并播放打嗝声.
 * 每次清除的代价:
 * <ul>
 *   <li>玩家扣除 6 点饥饿值;</li>
 *   <li>获得 200 tick 虚弱.</li>
 * </ul>
 */
public class VomitEffect extends MobEffect {

    /** 每多少 tick 吐一发. */
    private static final int VOMIT_INTERVAL_TICKS = 10;
    /** 每次清除后追加的虚弱时长 (tick). */
    private static final int PURGE_WEAKNESS_TICKS = 200;
    /** 每次清除付出的饥饿值代价. */
    private static final int PURGE_FOOD_COST = 6;

    public VomitEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B4513);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // 每 tick 都需要运行清洁, 不使用默认间隔.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Client-side ticks do nothing but keep the effect; all removal and cost changes happen on
        // the server.
        if (!(entity.level() instanceof ServerLevel level)) return true;

        purgeHarmfulEffects(entity);

        // tickCount is the entity's own age, so the rhythm is per entity, e.g. at ages 10, 20 and
        // 30 of that entity.
        if (entity.tickCount % VOMIT_INTERVAL_TICKS != 0) return true;

        // 在胸口高度喷出一团粒子.
        double ox = entity.getX();
        double oy = entity.getEyeY() - 0.3;  // 胸口略低于眼睛
        double oz = entity.getZ();
        // Eight particles are spread by 0.3, 0.2 and 0.3 around the chest point and are broadcast
        // to nearby clients by the server level.
        level.sendParticles(ParticleTypes.SNEEZE, ox, oy, oz, 8, 0.3, 0.2, 0.3, 0.02);
        // A null player means every nearby player hears it; pitch is random between 0.8 and 1.2.
        level.playSound(null, entity.blockPosition(),
                SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 0.6F, 0.8F + entity.getRandom().nextFloat() * 0.4F);
        return true;
    }

    /**
     * 把 {@code entity} 身上所有「有害」效果一次性移除; 若移除了至少一个:
     * <ul>
     *   <li>玩家扣除 6 点饥饿值;</li>
     *   <li>额外给一段虚弱效果.</li>
     * </ul>
     * 呕吐自身和虚弱效果 {@link MobEffects#WEAKNESS} 都不清除 (否则虚弱会被每 tick 清除,
     * 就失去了代价意义).
     */
    private void purgeHarmfulEffects(LivingEntity entity) {
        // Holders are collected first and removed afterwards, because removing while iterating the
        // live active-effect collection could break the loop.
        List<Holder<MobEffect>> toRemove = new ArrayList<>();
        for (MobEffectInstance inst : entity.getActiveEffects()) {
            Holder<MobEffect> h = inst.getEffect();
            // Compared by value, so any holder wrapping the same effect instance is skipped.
            if (h.value() == ModEffects.VOMIT.get()) continue;      // 不清自己 (任何 holder 都算)
            if (h == MobEffects.WEAKNESS) continue;                 // 不清虚弱
            // Neutral and beneficial effects survive: for example, coppered stays, while exposed,
            // oxidation and weathering are removed.
            if (h.value().getCategory() != MobEffectCategory.HARMFUL) continue;
            toRemove.add(h);
        }
        // With nothing removed there is no cost, so an entity without harmful effects pays nothing
        // even though this runs every tick.
        if (toRemove.isEmpty()) return;

        for (Holder<MobEffect> h : toRemove) {
            entity.removeEffect(h);
        }

        if (entity instanceof Player player) {
            // 饥饿代价.
            int food = player.getFoodData().getFoodLevel();
            // Clamped at zero: a food level of 4 becomes 0, not -2.
            player.getFoodData().setFoodLevel(Math.max(0, food - PURGE_FOOD_COST));
        }
        // 虚弱效果代价.
        entity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, PURGE_WEAKNESS_TICKS, 0));

        // Logs once per actual purge, not once per tick.
        CopperMooncakeMod.LOGGER.info("[Mooncake/Vomit] {} 吐出了 {} 种负面效果, 代价: 饥饿 -{} / 虚弱 {} tick",
                entity.getName().getString(), toRemove.size(), PURGE_FOOD_COST, PURGE_WEAKNESS_TICKS);
    }
}
