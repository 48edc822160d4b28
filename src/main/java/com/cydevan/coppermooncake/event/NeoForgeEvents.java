/*
 * Server-side player event handlers that turn the copper effects into costs. On each server tick a
 * player first gets oxidation air tracking, then weathering slowness and rain fatigue, then the
 * copper form tick, and every configured number of ticks an item oxidation scan. A damaging hit
 * removes max health once for each active exposed, weathering or oxidation effect, unless the moon
 * phase makes it cost-free. On respawn after death the reductions, effects and counters are
 * cleared; on a non-death clone the applied reduction carries over. lastAirMap keeps each player's
 * air from the previous tick between calls.
 */
package com.cydevan.coppermooncake.event;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.data.AttachmentTypes;
import com.cydevan.coppermooncake.effect.ModEffects;
import com.cydevan.coppermooncake.util.CopperFormUtil;
import com.cydevan.coppermooncake.util.HealthModifierUtil;
import com.cydevan.coppermooncake.util.ItemOxidationUtil;
import com.cydevan.coppermooncake.util.MoonPhaseUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "coppermooncake")
public class NeoForgeEvents {

    /**
     * Air supply seen on the previous tick, per player UUID. The entry is removed when oxidation
     * is absent or the player dies, so the next reading starts fresh with zero consumption.
     */
    private static final Map<UUID, Integer> lastAirMap = new HashMap<>();

    private static final int AIR_SUPPLY_PER_BUBBLE = 30;
    /**
     * Converts config oxygen points into air-supply units: 4 points give a threshold of 4 × 15 =
     * 60 air.
     */
    private static final int AIR_SUPPLY_PER_OXYGEN_POINT = 15;
    /**
     * Baseline for the health percentage passed to the fatigue lookup: a max health of 14 gives
     * 0.7.
     */
    private static final float VANILLA_MAX_HEALTH = 20.0f;

    @SubscribeEvent
    public static void onPlayerTickPre(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        Level level = player.level();
        // Only the server changes health, effects and attachments; client ticks stop here.
        if (level.isClientSide()) return;

        handleOxidation(player);
        handleWeatheringTick(player);
        CopperFormUtil.tick(player);

        // Math.max keeps the modulo divisor at least 1 if the config holds zero or a negative
        // value. An interval of 20 scans on ticks 0, 20, 40 and so on.
        int interval = Math.max(1, CopperMooncakeConfig.itemOxidationScanIntervalTicks);
        if (player.tickCount % interval == 0) {
            ItemOxidationUtil.tickPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Hits fully absorbed to zero damage cost nothing.
        if (event.getNewDamage() <= 0) return;
        if (player.level().isClientSide()) return;

        // Checked once so every effect handled below sees the same moon result for this hit.
        boolean costFree = MoonPhaseUtil.isCostFree(player.level());

        if (player.hasEffect(ModEffects.EXPOSED)) {
            var exposed = player.getEffect(ModEffects.EXPOSED);
            // Amplifier 0 means the sliced strength; any higher amplifier uses the full per-hit
            // loss.
            double reduction = exposed.getAmplifier() == 0
                    ? CopperMooncakeConfig.exposedHealthLossPerHitSliced
                    : CopperMooncakeConfig.exposedHealthLossPerHitFull;
            reduceMaxHealthUnlessCostFree(player, reduction, "斑驳", costFree);
        }

        // Each effect is checked on its own, so a player with two of them loses two amounts on the
        // same hit.
        if (player.hasEffect(ModEffects.WEATHERING)) {
            var weathering = player.getEffect(ModEffects.WEATHERING);
            double reduction = weathering.getAmplifier() == 0
                    ? CopperMooncakeConfig.exposedHealthLossPerHitSliced
                    : CopperMooncakeConfig.exposedHealthLossPerHitFull;
            reduceMaxHealthUnlessCostFree(player, reduction, "锈蚀", costFree);
        }

        if (player.hasEffect(ModEffects.OXIDATION)) {
            var oxidation = player.getEffect(ModEffects.OXIDATION);
            double reduction = oxidation.getAmplifier() == 0
                    ? CopperMooncakeConfig.exposedHealthLossPerHitSliced
                    : CopperMooncakeConfig.exposedHealthLossPerHitFull;
            reduceMaxHealthUnlessCostFree(player, reduction, "氧化", costFree);
        }
    }

    /**
     * When cost-free, the waived amount is only logged, with source naming the effect; otherwise
     * the max-health reduction is applied.
     */
    private static void reduceMaxHealthUnlessCostFree(Player player, double amount, String source, boolean costFree) {
        if (costFree) {
            CopperMooncakeMod.LOGGER.info("[Mooncake/Moon] 满月安全窗口[{}]: {} 的{}每击扣上限 {} 被免除",
                    MoonPhaseUtil.describeWithDay(player.level()), player.getName().getString(), source, amount);
            return;
        }
        HealthModifierUtil.reduceMaxHealth(player, amount);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player newPlayer = event.getEntity();
        Player oldPlayer = event.getOriginal();

        // Death resets everything, including the air tracking entry, so the respawned player
        // starts with no oxidation progress.
        if (event.isWasDeath()) {
            HealthModifierUtil.clearReduction(newPlayer);
            newPlayer.removeEffect(ModEffects.OXIDATION);
            newPlayer.removeEffect(ModEffects.WAXING);
            newPlayer.removeEffect(ModEffects.EXPOSED);
            newPlayer.removeEffect(ModEffects.WEATHERING);
            newPlayer.setData(AttachmentTypes.ACCUMULATED_OXYGEN, 0);
            newPlayer.setData(AttachmentTypes.WAXING_WATER_TICKS, 0);
            newPlayer.setData(AttachmentTypes.WAXING_COOLDOWN_TICKS, 0);
            lastAirMap.remove(newPlayer.getUUID());
        } else {
            // A non-death clone, such as returning from the End, is a new entity, so the old
            // reduction has to be reapplied to it.
            double oldReduction = HealthModifierUtil.getAppliedReduction(oldPlayer);
            HealthModifierUtil.applyTotalReduction(newPlayer, oldReduction);
        }
    }

    private static void handleOxidation(Player player) {
        var effectInstance = player.getEffect(ModEffects.OXIDATION);
        // Without oxidation both the stored air and the oxygen accumulator are cleared, so
        // progress does not survive the effect ending.
        if (effectInstance == null) {
            lastAirMap.remove(player.getUUID());
            player.setData(AttachmentTypes.ACCUMULATED_OXYGEN, 0);
            return;
        }

        // Uses the same split as the damage handler: amplifier 0 is sliced, 1 or more is full.
        boolean isFull = effectInstance.getAmplifier() >= 1;
        boolean hasWaxing = player.hasEffect(ModEffects.WAXING);

        int basePoints = isFull
                ? CopperMooncakeConfig.oxidationOxygenPerHealthLossFull
                : CopperMooncakeConfig.oxidationOxygenPerHealthLossSliced;

        int waxedPoints = isFull
                ? CopperMooncakeConfig.oxidationWaxedOxygenPerHealthLossFull
                : CopperMooncakeConfig.oxidationWaxedOxygenPerHealthLossSliced;

        int oxygenPoints = hasWaxing ? waxedPoints : basePoints;
        int threshold = oxygenPoints * AIR_SUPPLY_PER_OXYGEN_POINT;

        double multiplier = isFull
                ? CopperMooncakeConfig.oxidationOxygenMultiplierFull
                : CopperMooncakeConfig.oxidationOxygenMultiplierSliced;
        // Cast truncates: a max of 300 with multiplier 1.5 gives 450.
        int extendedMax = (int) (player.getMaxAirSupply() * multiplier);

        // Out of water with a full air bar: raise the air supply to the extended amount
        if (!player.isEyeInFluidType(NeoForgeMod.WATER_TYPE.value())) {
            // Air is raised only once the bar is at or above the normal max. Because this runs
            // before currentAir is read, the raise shows up as a gain rather than consumption.
            if (player.getAirSupply() >= player.getMaxAirSupply()) {
                player.setAirSupply(extendedMax);
            }
        }

        // Air lost since the previous tick counts towards the oxygen threshold
        UUID uuid = player.getUUID();
        int currentAir = player.getAirSupply();
        // With no stored value the default equals currentAir, so the first tick counts zero
        // consumption.
        int lastAir = lastAirMap.getOrDefault(uuid, currentAir);
        int consumed = lastAir - currentAir;

        // Gains, such as refilling or the raise above, give a negative value and are ignored.
        if (consumed > 0) {
            double speed = MoonPhaseUtil.oxidationSpeedMultiplier(player.level());
            // Moon speed scales consumption, rounded half up: 1 air at speed 1.5 becomes 2.
            int gained = (int) Math.round(consumed * speed);
            int accumulated = player.getData(AttachmentTypes.ACCUMULATED_OXYGEN) + gained;
            boolean costFree = MoonPhaseUtil.isCostFree(player.level());

            // The loop can pass the threshold more than once in a tick. With a threshold of 60 and
            // 130 accumulated, max health drops twice and 10 remains.
            while (accumulated >= threshold) {
                accumulated -= threshold;
                // In the cost-free window the threshold is still subtracted, so the waived oxygen
                // is not saved for later.
                if (costFree) {
                    CopperMooncakeMod.LOGGER.info("[Mooncake/Moon] 满月安全窗口[{}]: {} 的氧化扣上限被免除",
                            MoonPhaseUtil.describeWithDay(player.level()),
                            player.getName().getString());
                    continue;
                }
                CopperMooncakeMod.LOGGER.info("[Mooncake/Moon] 氧化耗氧达阈值: {} 生命上限 -1 (累计 {} 清为 {})",
                        player.getName().getString(), threshold, accumulated);
                HealthModifierUtil.reduceMaxHealth(player, 1);
            }
            player.setData(AttachmentTypes.ACCUMULATED_OXYGEN, accumulated);
        }

        // Stored on every oxidation tick, even without consumption, so the next difference covers
        // a single tick.
        lastAirMap.put(uuid, currentAir);
    }

    private static void handleWeatheringTick(Player player) {
        var weathering = player.getEffect(ModEffects.WEATHERING);
        if (weathering == null) return;

        int amplifier = weathering.getAmplifier();
        boolean isSliced = amplifier == 0;

        int slowAmplifier = isSliced
                ? CopperMooncakeConfig.weatheringSlowLevelSliced
                : CopperMooncakeConfig.weatheringSlowLevelFull;

        var existingSlow = player.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        // Slowness is reapplied when it is missing, has under 20 ticks left, or is weaker. The
        // 60-tick duration overlaps so it does not lapse. A stronger existing slowness is left as
        // is, and the false flags hide particles and the icon.
        if (existingSlow == null || existingSlow.getDuration() < 20
                || existingSlow.getAmplifier() < slowAmplifier) {
            player.addEffect(new MobEffectInstance(
                    MobEffects.MOVEMENT_SLOWDOWN, 60, slowAmplifier, false, false, false));
        }

        // Mining fatigue applies only while rain is falling at the player's block position.
        if (player.level().isRainingAt(player.blockPosition())) {
            float maxHealthPercent = player.getMaxHealth() / VANILLA_MAX_HEALTH;
            int fatigueLevel = CopperMooncakeConfig.fatigueLevel(maxHealthPercent, isSliced);

            // A negative level from the config lookup means no fatigue at this health percentage.
            if (fatigueLevel >= 0) {
                var existingFatigue = player.getEffect(MobEffects.DIG_SLOWDOWN);
                if (existingFatigue == null || existingFatigue.getDuration() < 20
                        || existingFatigue.getAmplifier() < fatigueLevel) {
                    player.addEffect(new MobEffectInstance(
                            MobEffects.DIG_SLOWDOWN, 60, fatigueLevel, false, false, false));
                }
            }
        }
    }

}
