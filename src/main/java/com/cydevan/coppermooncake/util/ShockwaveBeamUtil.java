/*
 * Runs the server-side effects of a beam cast along a player's gaze, one call per tick. tick
 * normalizes the look vector and marches a ray to find where a block at least as hard as stone, or
 * unbreakable, stops the beam. That length then drives three stages: clearing softer blocks near
 * the axis, applying effects, damage and lightning to living entities near the axis, and drawing
 * particles. The class keeps no mutable state, so all interval timing comes from elapsedTicks,
 * which the modulo checks expect to start at zero and rise by one per call.
 */
package com.cydevan.coppermooncake.util;

import com.cydevan.coppermooncake.CopperMooncakeMod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 冲击波束的服务端效果计算工具 (冲击波光炮)。
 *
 * <p>冲击波束是一条贯穿光束。
 * 该类负责每个服务端 tick 的核心效果计算:</p>
 * <ol>
 *   <li>沿视线进行短射线检测,得出实际可达长度(被石头/金属等硬方块屏蔽的部分)。</li>
 *   <li>命中区破坏较柔部分的方块(泥土/矿石/木头等),硬质方块会截断光束但不被破坏。</li>
 *   <li>对光束碰撞延长线上的实体: 反胃 + 缓慢、持续伤害并叠加雷击;雷暴天气时雷击更多。</li>
 *   <li>在光束路径上生成粒子效果。</li>
 * </ol>
 */
public final class ShockwaveBeamUtil {
    /**
     * Prefix put in front of every log message from this class.
     */
    private static final String TAG = "[Mooncake/Beam] ";

    /** 光束最大长度(方块)。实际有效长度由射线检测给出。 */
    public static final double RANGE = 48.0;
    /** 光束横向影响半径(方块)。 */
    public static final double RADIUS = 2.0;
    /** 每秒对命中实体造成的伤害(点数)。 */
    public static final float DAMAGE_PER_SECOND = 5.0F;
    /** 非雷暴天气时,一次判定降下的雷数: 单道雷。 */
    private static final int LIGHTNING_BOLTS_CLEAR = 1;
    /** 雷暴天气,一次判定造成的多道雷劈。 */
    private static final int LIGHTNING_BOLTS_THUNDER = 5;

    /** 反胃效果的等级。 */
    private static final int NAUSEA_AMPLIFIER = 0;
    /** 缓慢效果的等级(1 = Slowness II)。 */
    private static final int SLOWNESS_AMPLIFIER = 1;

    /** 光束伤害结算的间隔(每 20 tick 结算一次伤害)。 */
    private static final int DAMAGE_INTERVAL_TICKS = 20;
    /** Nausea/Slowness 的刷新间隔(tick)。 */
    private static final int EFFECT_REFRESH_TICKS = 10;
    /** 反胃 / 缓慢效果的持续时间(tick)。每次刷新 40 tick(2 秒)。 */
    private static final int EFFECT_DURATION_TICKS = 40;

    /** 射线检测的步长,单位: 方块 */
    private static final double RAY_STEP = 0.25;
    /** 每隔多少 tick 才进行一次方块破坏。 */
    private static final int BREAK_INTERVAL_TICKS = 2;
    /** 每次方块破坏判定的最大单次破坏数量。 */
    private static final int MAX_BREAK_PER_PASS = 24;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private ShockwaveBeamUtil() {}

    /**
     * 每服务端 tick 调用一次,是冲击波射線效果的入口。
     *
     * @param level   服务端世界
     * @param player  释放光束的玩家
     * @param elapsedTicks 光束已持续的 tick 数
     */
    public static void tick(ServerLevel level, Player player, int elapsedTicks) {
        Vec3 look = player.getLookAngle();
        // A near-zero look vector has no usable direction, so the whole tick is skipped rather
        // than firing a degenerate beam.
        if (look.lengthSqr() < 1.0E-6) {
            return;
        }
        look = look.normalize();
        Vec3 eye = player.getEyePosition();

        // 1) 硬方块视线检测: 决定实际光束长度
        double range = raycastLimit(level, eye, look);

        // Only the very first tick of a cast is logged.
        if (elapsedTicks == 0) {
            CopperMooncakeMod.LOGGER.info("{}{} 开始释放冲击波射线 (方向 {}, 长度上限 {} 格, 半径 {})",
                    TAG, player.getName().getString(), fmt(look), RANGE, RADIUS);
        }

        // 2) 方块破坏: 沿长度内的碰撞方块,对低抗性方块直接破坏
        if (elapsedTicks % BREAK_INTERVAL_TICKS == 0) {
            breakSoftBlocks(level, player, eye, look, range);
        }

        // 3) 实体影响: 反胃/缓慢/伤害/雷击
        affectEntities(level, player, eye, look, range, elapsedTicks);

        // 4) 粒子: 发射端点 & 沿途点缀
        spawnParticles(level, eye, look, range, elapsedTicks);
    }

    /** 沿视线以 RAY_STEP 步进检测方块硬度,返回光束实际可达长度。 */
    private static double raycastLimit(ServerLevel level, Vec3 eye, Vec3 look) {
        // Stone's default destroy time is the threshold: anything at least this hard, or with
        // negative (unbreakable) hardness, stops the beam.
        float stoneHardness = Blocks.STONE.defaultDestroyTime();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Samples every 0.25 blocks from 0 up to RANGE. A stone face 3.1 blocks away is first
        // sampled at 3.25, and 3.25 is returned. Softer blocks are passed through, and a stopping
        // block at the eye gives 0.
        for (double d = 0.0; d <= RANGE; d += RAY_STEP) {
            Vec3 p = eye.add(look.scale(d));
            pos.set(p.x, p.y, p.z);
            BlockState state = level.getBlockState(pos);
            // Air and any block holding fluid never stop the ray, so water does not shorten the
            // beam.
            if (state.isAir() || !state.getFluidState().isEmpty()) {
                continue;
            }
            float hardness = state.getDestroySpeed(level, pos);
            if (hardness < 0 || hardness >= stoneHardness) {
                return d;
            }
        }
        // Nothing stopped the ray, so the beam reaches its full length.
        return RANGE;
    }

    /** 破坏光束长度内、半径内的硬度低于石头的、非液体的方块。 */
    private static void breakSoftBlocks(ServerLevel level, Player player, Vec3 eye, Vec3 look, double range) {
        // A zero-length beam has no span in which to break blocks.
        if (range <= 0.0) {
            return;
        }
        float stoneHardness = Blocks.STONE.defaultDestroyTime();
        // The half-block margin beyond RADIUS keeps every block whose centre may lie within RADIUS
        // of the axis inside the scanned box.
        AABB box = new AABB(eye, eye.add(look.scale(range))).inflate(RADIUS + 0.5);

        BlockPos min = BlockPos.containing(box.minX, box.minY, box.minZ);
        BlockPos max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);

        List<BlockPos> candidates = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            BlockState state = level.getBlockState(pos);
            if (state.isAir() || !state.getFluidState().isEmpty()) {
                continue;
            }
            float hardness = state.getDestroySpeed(level, pos);
            if (hardness < 0 || hardness >= stoneHardness) {
                continue;
            }
            Vec3 c = Vec3.atCenterOf(pos);
            // t is the projection of the block centre onto the beam. Blocks behind the eye or past
            // the stopping point are excluded.
            double t = c.subtract(eye).dot(look);
            if (t < 0 || t > range) {
                continue;
            }
            Vec3 foot = eye.add(look.scale(t));
            // The perpendicular distance from the axis must be at most RADIUS. A centre 1.5 blocks
            // off the axis is kept, and one 2.5 blocks off is skipped.
            if (foot.distanceTo(c) > RADIUS) {
                continue;
            }
            candidates.add(pos.immutable());
        }

        if (candidates.isEmpty()) {
            return;
        }
        // Sorting nearest-first makes the per-pass cap of 24 clear the blocks closest to the
        // player first. The rest are taken on later passes.
        candidates.sort(Comparator.comparingDouble(p -> Vec3.atCenterOf(p).distanceToSqr(eye)));

        int destroyed = 0;
        for (int i = 0; i < candidates.size() && destroyed < MAX_BREAK_PER_PASS; i++) {
            // destroyBlock(pos, false, player): 不产生掉落物
            level.destroyBlock(candidates.get(i), false, player);
            destroyed++;
        }
    }

    /** 对命中光束延长线的实体施加效果 + 定时造成伤害。 */
    private static void affectEntities(ServerLevel level, Player player, Vec3 eye, Vec3 look, double range, int elapsedTicks) {
        if (range <= 0.0) {
            return;
        }
        // A wider margin than for blocks leaves room for entities whose centre sits up to RADIUS
        // plus half their width off the axis.
        AABB box = new AABB(eye, eye.add(look.scale(range))).inflate(RADIUS + 2.0);
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != player && e.isAlive() && !e.isSpectator());

        for (LivingEntity target : targets) {
            // Uses the middle of the body height rather than the feet, so tall and short mobs are
            // measured at their centre.
            Vec3 center = target.position().add(0.0, target.getBbHeight() * 0.5, 0.0);
            double t = center.subtract(eye).dot(look);
            if (t < 0.0 || t > range) {
                continue;
            }
            Vec3 foot = eye.add(look.scale(t));
            // The allowed distance grows by half the entity width. For a width of 0.6 the limit is
            // 2.3 blocks.
            if (foot.distanceTo(center) > RADIUS + target.getBbWidth() * 0.5) {
                continue;
            }

            // Effects lasting 40 ticks are renewed every 10 ticks, so they never lapse while the
            // target stays in the beam.
            if (elapsedTicks % EFFECT_REFRESH_TICKS == 0) {
                target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, EFFECT_DURATION_TICKS, NAUSEA_AMPLIFIER, false, true, true));
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, EFFECT_DURATION_TICKS, SLOWNESS_AMPLIFIER, false, true, true));
            }

            // Damage lands on ticks 20, 40, 60 and so on. Tick 0 is excluded, so the first hit
            // comes after one full second.
            if (elapsedTicks > 0 && elapsedTicks % DAMAGE_INTERVAL_TICKS == 0) {
                // 伤害: 以玩家攻击作为伤害来源
                target.hurt(level.damageSources().playerAttack(player), DAMAGE_PER_SECOND);

                // 雷劈: 雷暴时一次判定降下 LIGHTNING_BOLTS_THUNDER 道雷 (否则降 1 道)
                int bolts = strikeLightning(level, player, target);
                CopperMooncakeMod.LOGGER.info("{}{} 被冲击波命中: {} 点伤害 + {} 道雷 (累计 {} tick)",
                        TAG, target.getName().getString(), DAMAGE_PER_SECOND, bolts, elapsedTicks);
            }
        }
    }

    /** 在目标位置召唤雷。雷暴 (level.isThundering) 时一次召唤 LIGHTNING_BOLTS_THUNDER 道,否则 1 道。
     * <p>雷的来源被设为释放光束的玩家(若为服务端玩家)。</p> */
    private static int strikeLightning(ServerLevel level, Player player, LivingEntity target) {
        // Five bolts during a thunderstorm, otherwise one.
        int bolts = level.isThundering() ? LIGHTNING_BOLTS_THUNDER : LIGHTNING_BOLTS_CLEAR;
        Vec3 pos = target.position();
        // A non-server player gives a null cause, so the bolt has no attributed player.
        ServerPlayer cause = player instanceof ServerPlayer sp ? sp : null;

        int spawned = 0;
        for (int i = 0; i < bolts; i++) {
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
            // A bolt that fails to create is skipped and not counted, so the return value is the
            // number of bolts actually added.
            if (bolt == null) {
                continue;
            }
            // Every bolt lands at the target's feet position, not at its body centre.
            bolt.moveTo(pos.x, pos.y, pos.z);
            bolt.setCause(cause);
            level.addFreshEntity(bolt);
            spawned++;
        }
        return spawned;
    }

    /** 在光束路径上生成末地烛与电光火花,并周期性在末端绽放一次冲击音波。 */
    private static void spawnParticles(ServerLevel level, Vec3 eye, Vec3 look, double range, int elapsedTicks) {
        // One end-rod particle per block from 0.5 onward. A zero range draws none.
        for (double d = 0.5; d <= range; d += 1.0) {
            Vec3 p = eye.add(look.scale(d));
            level.sendParticles(ParticleTypes.END_ROD, p.x, p.y, p.z, 1, 0.06, 0.06, 0.06, 0.0);
        }
        // Sparks are sparser, every 4 blocks starting at 1.
        for (double d = 1.0; d <= range; d += 4.0) {
            Vec3 p = eye.add(look.scale(d));
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, p.x, p.y, p.z, 2, 0.18, 0.18, 0.18, 0.02);
        }
        // Shares the effect-refresh cadence. The sonic boom appears at the stopping point, which
        // is the eye itself when range is 0.
        if (elapsedTicks % EFFECT_REFRESH_TICKS == 0) {
            Vec3 end = eye.add(look.scale(range));
            level.sendParticles(ParticleTypes.SONIC_BOOM, end.x, end.y, end.z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Two decimals keep logged direction vectors short.
     */
    private static String fmt(Vec3 v) {
        return String.format("(%.2f, %.2f, %.2f)", v.x, v.y, v.z);
    }
}
