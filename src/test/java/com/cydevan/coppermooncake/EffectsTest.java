/*
 * Runs the copper effects, waxing, vomit, max-health reduction and death handling through ticks,
 * hits and respawns of the shared level. player() creates a uniquely named player on its own spot
 * and gives each listed effect at amplifier 1 for 6000 ticks; tests wanting amplifier 0 add it
 * themselves. Water placed through water() is recorded, and after each test the blocks, players,
 * time and rain are put back. dive floods the eye block and ticks, and the mod counts one less air
 * than the ticks passed.
 */
package com.cydevan.coppermooncake;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevan.coppermooncake.data.AttachmentTypes;
import com.cydevan.coppermooncake.effect.ModEffects;
import com.cydevan.coppermooncake.util.HealthModifierUtil;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** J14-J20: copper effects and player events, run by server ticks, hits and respawns. */
class EffectsTest {
    /**
     * Day 4 and day 8 at 18000 are the new-moon and full-moon nights, the same days the eating
     * tests use.
     */
    static final long NEW_MOON_NIGHT = 4 * 24000 + 18000, FULL_MOON_NIGHT = 8 * 24000 + 18000;
    static StandIn game;
    static ServerLevel level;
    static int spot;
    final List<ServerPlayer> players = new ArrayList<>();
    final List<BlockPos> placed = new ArrayList<>();
    long time;

    @BeforeAll
    static void boot() { game = StandIn.boot(); level = game.level(); ConfigTest.game = game; }

    @BeforeEach
    void save() { time = level.getDayTime(); }

    @AfterEach
    void restore() {
        // Every recorded block goes back to air; dry() only clears, so it needs no record.
        placed.forEach(p -> level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState()));
        // Removing the players keeps them out of later tests.
        players.forEach(p -> game.server().getPlayerList().remove(p));
        level.setDayTime(time);
        level.setRainLevel(0);
    }

    /** A fresh player on a spot of its own, with the given effects. */
    ServerPlayer player(Holder<MobEffect>... effects) {
        ServerPlayer p = game.newPlayer("fx" + ++spot);
        // Block centre, ten blocks apart per spot, so one player's water does not reach another
        // player.
        p.moveTo(1000.5 + 10 * spot, 64, 0.5);
        for (Holder<MobEffect> e : effects) p.addEffect(new MobEffectInstance(e, 6000, 1));
        players.add(p);
        return p;
    }

    void water(BlockPos pos) { level.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState()); placed.add(pos); }

    void dry(BlockPos pos) { level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState()); }

    /** Eyes in water; n ticks spend n - 1 air as the mod counts it (the first tick only sets the mark). */
    void dive(ServerPlayer p, int ticks) {
        // The block holding the eyes, so the player counts as under water.
        water(BlockPos.containing(p.getX(), p.getEyeY(), p.getZ()));
        game.tick(ticks);
    }

    static float max(ServerPlayer p) { return p.getMaxHealth(); }

    void hit(ServerPlayer p, float amount) {
        // Clearing the hurt cooldown lets back-to-back hits all land; the attacker is the test's
        // first player, so one must already exist.
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().playerAttack(players.get(0)), amount);
    }

    @Test
    void oxidationRaisesTheAirBarAndSpentAirCostsMaxHealth() {
        ServerPlayer p = player(ModEffects.OXIDATION);
        game.tick(1);
        // Oxidation raises the air bar to 600, twice the usual 300.
        assertEquals(600, p.getAirSupply());
        dive(p, 76);
        // 76 ticks count 75 air, enough for one point off max health; the air bar itself lost all
        // 76.
        assertEquals(19.0f, max(p));
        assertEquals(600 - 76, p.getAirSupply());
    }

    @Test
    void oxidationThresholdsDependOnWaxingSliceAndMoon() {
        ServerPlayer waxed = player(ModEffects.OXIDATION, ModEffects.WAXING);
        ServerPlayer slice = player();
        slice.addEffect(new MobEffectInstance(ModEffects.OXIDATION, 2400, 0));
        game.tick(1);
        // A weaker oxidation (amplifier 0) gives a bar of 450.
        assertEquals(450, slice.getAirSupply());
        // The slice's eyes are flooded without ticking, so both players then spend the same 90
        // ticks under water.
        water(BlockPos.containing(slice.getX(), slice.getEyeY(), slice.getZ()));
        dive(waxed, 90);
        // 89 counted air is not enough for the slice; the next tick makes 90 and costs 1.
        assertEquals(20.0f, max(slice));
        game.tick(1);
        assertEquals(19.0f, max(slice));
        // With waxing, 90 counted air costs nothing; 60 ticks later, at 150, it costs 1.
        assertEquals(20.0f, max(waxed));
        game.tick(60);
        assertEquals(19.0f, max(waxed));

        level.setDayTime(NEW_MOON_NIGHT);
        ServerPlayer newMoon = player(ModEffects.OXIDATION);
        game.tick(1);
        // On a new-moon night 25 counted air already costs 1, against 75 by day.
        dive(newMoon, 26);
        assertEquals(19.0f, max(newMoon));

        level.setDayTime(FULL_MOON_NIGHT);
        ServerPlayer fullMoon = player(ModEffects.OXIDATION);
        game.tick(1);
        String log = LoadingTest.logOf(() -> dive(fullMoon, 76));
        // On a full-moon night 75 counted air costs nothing, and nothing is stored toward a later
        // cost.
        assertEquals(20.0f, max(fullMoon));
        assertEquals(0, fullMoon.getData(AttachmentTypes.ACCUMULATED_OXYGEN));
        assertTrue(log.contains("的氧化扣上限被免除"), log);
    }

    @Test
    void aHitWhileExposedCostsMaxHealth() {
        ServerPlayer p = player(ModEffects.EXPOSED);
        hit(p, 2);
        // One hit while exposed takes 1 max health; health falls by the 2 damage to 18.
        assertEquals(19.0f, max(p));
        assertEquals(18.0f, p.getHealth());
    }

    @Test
    void hitCostsBySliceStackingZeroDamageAndFullMoon() {
        ServerPlayer slice = player();
        slice.addEffect(new MobEffectInstance(ModEffects.EXPOSED, 2400, 0));
        hit(slice, 2);
        // An amplifier 0 exposed costs half a point per hit.
        assertEquals(19.5f, max(slice));
        ServerPlayer all = player(ModEffects.EXPOSED, ModEffects.WEATHERING, ModEffects.OXIDATION);
        hit(all, 2);
        // With three copper effects one hit costs 3; a zero-damage hit then costs nothing.
        assertEquals(17.0f, max(all));
        hit(all, 0);
        assertEquals(17.0f, max(all));
        level.setDayTime(FULL_MOON_NIGHT);
        ServerPlayer moon = player(ModEffects.EXPOSED);
        String log = LoadingTest.logOf(() -> hit(moon, 2));
        // A full-moon night waives the hit cost, and the log names the waived 1.0.
        assertEquals(20.0f, max(moon));
        assertTrue(log.contains("每击扣上限 1.0 被免除"), log);
    }

    @Test
    void weatheringKeepsSlownessUpAndRainBringsFatigueByMaxHealth() {
        ServerPlayer p = player(ModEffects.WEATHERING);
        game.tick(100);
        MobEffectInstance slow = p.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        // After 100 ticks slowness II is still present with at least 19 ticks left, so weathering
        // keeps refreshing it; dry weather gives no mining fatigue.
        assertEquals(1, slow.getAmplifier());
        assertTrue(slow.getDuration() >= 19, slow.toString());
        assertNull(p.getEffect(MobEffects.DIG_SLOWDOWN));

        ServerPlayer low = player(ModEffects.WEATHERING);
        HealthModifierUtil.reduceMaxHealth(low, 6);
        ServerPlayer slice = player();
        slice.addEffect(new MobEffectInstance(ModEffects.WEATHERING, 2400, 0));
        level.setRainLevel(1);
        game.tick(1);
        assertEquals(0, p.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());
        assertEquals(1, low.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());
        assertNull(slice.getEffect(MobEffects.DIG_SLOWDOWN));
        assertEquals(0, slice.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
    }

    /**
     * A falling state that waxing must cancel: off the ground, sinking at 0.4 per tick, with fall
     * distance 3.
     */
    static void falling(ServerPlayer p) {
        p.setOnGround(false);
        p.setDeltaMovement(0.1, -0.4, 0);
        p.fallDistance = 3;
    }

    /**
     * Held on water means landed, with vertical speed zeroed, the sideways 0.1 kept and fall
     * distance reset.
     */
    static boolean held(ServerPlayer p) {
        return p.onGround() && p.getDeltaMovement().equals(new Vec3(0.1, 0, 0)) && p.fallDistance == 0;
    }

    @Test
    void strongWaxingHoldsAPlayerOnWaterUnlessSneaking() {
        ServerPlayer p = player();
        // Waxing at amplifier 0 holds a falling player on the water block at once.
        p.addEffect(new MobEffectInstance(ModEffects.WAXING, 6000, 0));
        water(p.blockPosition());
        falling(p);
        game.tick(1);
        assertTrue(held(p));
        // Sneaking lets the player sink: still falling, with the 0.4 downward speed untouched.
        p.setShiftKeyDown(true);
        falling(p);
        game.tick(1);
        assertFalse(p.onGround());
        assertEquals(-0.4, p.getDeltaMovement().y);
    }

    @Test
    void weakWaxingWearsOffCoolsDownAndResetsOnLeavingWater() {
        // Amplifier 1 waxing: 599 ticks on water, then falling into the 600th.
        ServerPlayer p = player(ModEffects.WAXING);
        water(p.blockPosition());
        game.tick(599);
        falling(p);
        int sounds = level.sounds.size();
        String log = LoadingTest.logOf(() -> game.tick(1));
        // The 600th tick uses up the allowance: no hold, a message, the wax sound at the player,
        // and a log line naming 600 ticks and 100 ticks of cooldown.
        assertFalse(held(p));
        assertTrue(p.standInMessages.contains(Component.translatable("message.coppermooncake.waxing.worn_off")));
        assertTrue(level.sounds.subList(sounds, level.sounds.size()).stream().anyMatch(s -> s.sound() == SoundEvents.HONEYCOMB_WAX_ON && s.x() == p.getX()));
        assertTrue(log.contains("已在水面走满 600 tick, 进入 100 tick 冷却"), log);
        game.tick(99);
        assertFalse(held(p));
        // 99 ticks into the cooldown one tick is left, and the player is still not held.
        assertEquals(1, p.getData(AttachmentTypes.WAXING_COOLDOWN_TICKS));
        log = LoadingTest.logOf(() -> game.tick(1));
        assertTrue(log.contains("冷却结束"), log);
        game.tick(1);
        // One tick after the cooldown log the hold is back, and the water counter restarts at 1.
        assertTrue(held(p));
        assertEquals(1, p.getData(AttachmentTypes.WAXING_WATER_TICKS));
        game.tick(10);
        dry(p.blockPosition());
        game.tick(1);
        // Leaving the water clears the counter on the next tick.
        assertEquals(0, p.getData(AttachmentTypes.WAXING_WATER_TICKS));
    }

    @Test
    void vomitPurgesHarmfulEffectsForFoodAndWeakness() {
        ServerPlayer p = player();
        p.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0));
        for (var e : List.of(ModEffects.EXPOSED, ModEffects.OXIDATION, ModEffects.VOMIT)) p.addEffect(new MobEffectInstance(e, 6000, 1));
        p.getFoodData().setFoodLevel(4);
        game.tick(1);
        // One tick of vomit with harmful effects removes exposed and oxidation but keeps vomit
        // itself, leaves weakness at 200 ticks and empties food from 4 to 0.
        assertFalse(p.hasEffect(ModEffects.EXPOSED) || p.hasEffect(ModEffects.OXIDATION));
        assertTrue(p.hasEffect(ModEffects.VOMIT));
        assertEquals(200, p.getEffect(MobEffects.WEAKNESS).getDuration());
        assertEquals(0, p.getFoodData().getFoodLevel());
    }

    @Test
    void vomitWithNothingHarmfulIsFreeAndBurpsEveryTenTicks() {
        // given through the registry's own holder, as /effect or a saved player gives it
        ServerPlayer p = player(BuiltInRegistries.MOB_EFFECT.getHolderOrThrow(ModEffects.VOMIT.unwrapKey().orElseThrow()));
        p.getFoodData().setFoodLevel(4);
        int sounds = level.sounds.size(), particles = level.particles.size();
        game.tick(20);
        // With nothing harmful, food and weakness are spared; 20 ticks give two burps and two
        // sneeze particles, one of each per 10 ticks.
        assertEquals(4, p.getFoodData().getFoodLevel());
        assertFalse(p.hasEffect(MobEffects.WEAKNESS));
        assertTrue(p.hasEffect(ModEffects.VOMIT));
        double x = p.blockPosition().getX() + 0.5;
        assertEquals(2, level.sounds.subList(sounds, level.sounds.size()).stream()
                .filter(s -> s.sound() == SoundEvents.PLAYER_BURP && s.x() == x).count());
        assertEquals(2, level.particles.subList(particles, level.particles.size()).stream()
                .filter(s -> s.type() == ParticleTypes.SNEEZE && s.x() == p.getX()).count());
    }

    @Test
    void maxHealthAtTheFloorTurnsThePlayerToCopper() throws Exception {
        ServerPlayer p = player();
        // A cut of 30 drives max health to its floor, and the next tick turns the player to copper
        // at speed 0.08 instead of 0.1.
        HealthModifierUtil.reduceMaxHealth(p, 30);
        game.tick(1);
        assertTrue(p.hasEffect(ModEffects.COPPERED));
        assertTrue(p.standInMessages.contains(Component.translatable("message.coppermooncake.coppered.enter")));
        assertEquals(0.08, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        game.tick(250);
        // By 250 ticks coppered has given resistance.
        assertTrue(p.hasEffect(MobEffects.DAMAGE_RESISTANCE));

        // Clearing the reduction lifts coppered on the next tick and restores speed 0.1.
        HealthModifierUtil.clearReduction(p);
        game.tick(1);
        assertFalse(p.hasEffect(ModEffects.COPPERED));
        assertEquals(0.1, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);

        HealthModifierUtil.reduceMaxHealth(p, 30);
        game.tick(1);
        try {
            // Disabling coppered in the config removes it from a player already at the floor.
            ConfigTest.config("{\"coppered\":{\"enabled\":false}}");
            game.tick(1);
            assertFalse(p.hasEffect(ModEffects.COPPERED));
            assertEquals(0.1, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        } finally {
            ConfigTest.config("{}");
        }
    }

    static long attributePackets(ServerPlayer p) {
        // Attribute sync packets sent to this player, counted to show one per reduction.
        return p.connection.sent.stream().filter(s -> s instanceof ClientboundUpdateAttributesPacket).count();
    }

    @Test
    void reductionsShareOneFlooredModifierAndSync() {
        ServerPlayer p = player();
        HealthModifierUtil.reduceMaxHealth(p, 3);
        assertEquals(17.0f, max(p));
        // Health is cut down to the new max of 17, and one packet syncs it.
        assertEquals(17.0f, p.getHealth());
        assertEquals(1, attributePackets(p));
        HealthModifierUtil.reduceMaxHealth(p, 30);
        assertEquals(2.0f, max(p));
        assertEquals(2.0f, p.getHealth());
        // The second cut stops at the floor of 2: the applied reduction is 18, not 33, kept in one
        // modifier and synced by one more packet.
        assertEquals(18.0, HealthModifierUtil.getAppliedReduction(p));
        assertEquals(2, attributePackets(p));
    }

    @Test
    void deathClearsCopperStateAndOtherClonesKeepTheReduction() {
        ServerPlayer p = player(ModEffects.OXIDATION, ModEffects.WAXING, ModEffects.EXPOSED, ModEffects.WEATHERING);
        HealthModifierUtil.reduceMaxHealth(p, 3);
        p.setData(AttachmentTypes.WAXING_WATER_TICKS, 5);
        p.setData(AttachmentTypes.WAXING_COOLDOWN_TICKS, 5);
        p.setData(AttachmentTypes.ACCUMULATED_OXYGEN, 5);
        // A respawn that keeps everything, as on a dimension change, keeps the reduction and the
        // counters.
        ServerPlayer back = game.server().getPlayerList().respawn(p, true, Entity.RemovalReason.CHANGED_DIMENSION);
        players.add(back);
        assertEquals(17.0f, max(back));
        assertEquals(5, back.getData(AttachmentTypes.WAXING_WATER_TICKS));

        // 1000 damage kills; the death respawn restores max 20 and clears the reduction, all
        // effects and all three counters.
        hit(back, 1000);
        assertTrue(back.isDeadOrDying());
        ServerPlayer fresh = game.server().getPlayerList().respawn(back, false, Entity.RemovalReason.KILLED);
        players.add(fresh);
        assertEquals(20.0f, max(fresh));
        assertEquals(0.0, HealthModifierUtil.getAppliedReduction(fresh));
        assertTrue(fresh.getActiveEffects().isEmpty());
        for (var a : List.of(AttachmentTypes.WAXING_WATER_TICKS, AttachmentTypes.WAXING_COOLDOWN_TICKS, AttachmentTypes.ACCUMULATED_OXYGEN))
            assertEquals(0, fresh.getData(a));
    }
}
