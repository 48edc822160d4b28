/*
 * A block that, on server random ticks, may replace itself with the next oxidation stage. The
 * chance is the configured base chance times a neighbour multiplier times a moon-phase multiplier,
 * and it passes when a random float falls below that product. Only adjacent MooncakeBlocks count
 * as neighbours, and only their waxed and fullyOxidized flags are read. A successful conversion
 * also sends particles, a sound and a log line.
 */
package com.cydevan.coppermooncake.block;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.util.MoonPhaseUtil;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 铜月饼方块。
 *
 * 随机刻缓慢氧化 ( {@link #randomTick} ),概率可在配置中调整;
 * 涂蜡版本与氧化终点不再氧化。
 *
 * 氧化速度受邻居影响:
 * <ul>
 *   <li>近邻有涂蜡方块 → 抑制(可配置倍率);</li>
 *   <li>近邻无涂蜡但有氧化终点方块 → 加速(可配置倍率)。</li>
 * </ul>
 *
 * 另乘以月相倍率( {@link MoonPhaseUtil#oxidationSpeedMultiplier} )。
 */
public class MooncakeBlock extends Block {

    private static final String TAG = "[Mooncake/Block] ";

    /** 下一氧化阶;涂蜡方块与氧化终点为 null(不再氧化)。 */
    @Nullable
    private final Supplier<? extends Block> oxidizesTo;

    /** 是否为涂蜡版本。 */
    private final boolean waxed;

    /** 是否为氧化终点(供近邻判定用)。 */
    private final boolean fullyOxidized;

    /**
     * The supplier is kept unresolved here; it is only called in randomTick, after every holder
     * has been registered.
     */
    public MooncakeBlock(BlockBehaviour.Properties properties, @Nullable Supplier<? extends Block> oxidizesTo,
                         boolean waxed, boolean fullyOxidized) {
        super(properties);
        this.oxidizesTo = oxidizesTo;
        this.waxed = waxed;
        this.fullyOxidized = fullyOxidized;
    }

    public boolean isWaxedVariant() {
        return waxed;
    }

    public boolean isFullyOxidized() {
        return fullyOxidized;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A null supplier (waxed blocks and the last stage) or a disabled config switch exits
        // before any neighbour lookups.
        if (oxidizesTo == null || !CopperMooncakeConfig.blockOxidationEnabled) return;

        // Worked example: base 0.05, boosted multiplier 2.0 and moon multiplier 1.5 give 0.15, so
        // the block converts when nextFloat() returns less than 0.15.
        float chance = (float) CopperMooncakeConfig.blockOxidizeChance;
        NeighbourMood mood = neighbourMood(level, pos);
        switch (mood) {
            case INHIBITED -> chance *= (float) CopperMooncakeConfig.blockSpreadInhibitedMultiplier;
            case BOOSTED -> chance *= (float) CopperMooncakeConfig.blockSpreadBoostedMultiplier;
            case NEUTRAL -> {}
        }
        // 月相倍率,与近邻作用倍率相乘
        chance *= (float) MoonPhaseUtil.oxidationSpeedMultiplier(level);
        // A product at or below zero never converts. A product of 1 or more always converts,
        // because nextFloat() is in [0, 1).
        if (chance <= 0.0f || random.nextFloat() >= chance) return;

        Block next = oxidizesTo.get();
        // The replacement uses the next block's default state, so no state from the current block
        // carries over.
        level.setBlockAndUpdate(pos, next.defaultBlockState());
        // 氧化可视化反馈
        level.sendParticles(ParticleTypes.WAX_OFF,
                pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5,
                6, 0.3, 0.1, 0.3, 0.01);
        // A null player makes the server broadcast the sound to every nearby player.
        level.playSound(null, pos, SoundEvents.COPPER_STEP, SoundSource.BLOCKS, 0.4f, 1.2f);
        CopperMooncakeMod.LOGGER.info("{}方块 ({}, {}, {}) 氧化为 {} (邻居状态 {})",
                TAG, pos.getX(), pos.getY(), pos.getZ(),
                BuiltInRegistries.BLOCK.getKey(next).getPath(), mood);
    }

    /**
     * 近邻对氧化速度的影响:<ul>
     *   <li>INHIBITED:近邻有涂蜡方块 → 氧化变慢。</li>
     *   <li>BOOSTED:近邻有氧化终点方块 → 氧化变快。</li>
     *   <li>NEUTRAL:无影响。</li>
     * </ul>
     * 优先级:INHIBITED 优先于 BOOSTED。
     */
    private enum NeighbourMood { INHIBITED, BOOSTED, NEUTRAL }

    /**
     * 单次扫描六向邻居,合并为 {@link NeighbourMood}:<ul>
     *   <li>有涂蜡方块 → INHIBITED(优先);</li>
     *   <li>无涂蜡但有氧化终点方块 → BOOSTED;</li>
     *   <li>两者皆无 → NEUTRAL。</li>
     * </ul>
     */
    private NeighbourMood neighbourMood(ServerLevel level, BlockPos pos) {
        // Both flags are gathered in one pass over all six faces. Non-mooncake blocks, including
        // vanilla copper, are skipped.
        boolean inhibited = false;
        boolean boosted = false;
        for (Direction direction : Direction.values()) {
            BlockState neighbour = level.getBlockState(pos.relative(direction));
            if (!(neighbour.getBlock() instanceof MooncakeBlock other)) continue;
            if (other.waxed) inhibited = true;
            if (other.fullyOxidized) boosted = true;
        }
        // Checking inhibited first gives wax priority. For example, one waxed and one oxidized
        // neighbour together give INHIBITED.
        if (inhibited) return NeighbourMood.INHIBITED;
        if (boosted) return NeighbourMood.BOOSTED;
        return NeighbourMood.NEUTRAL;
    }
}
