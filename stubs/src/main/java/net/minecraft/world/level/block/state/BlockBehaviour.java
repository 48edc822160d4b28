// Plain stand-in of Minecraft's BlockBehaviour (not the real game).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public float defaultDestroyTime() { return properties.destroyTime; }

    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /**
     * Only the liquid flag decides the fluid, and it gives a water source. In the game the liquid
     * flag does not make a fluid state: a plain block returns the empty fluid unless its class
     * overrides getFluidState.
     */
    protected FluidState getFluidState(BlockState state) { return properties.liquid ? FluidState.WATER_SOURCE : FluidState.EMPTY; }

    public static class Properties {
        float destroyTime;
        boolean isRandomlyTicking, isAir, liquid;

        public static Properties of() { return new Properties(); }

        /**
         * Only the destroy time is kept, unlike the game, where strength also sets the explosion
         * resistance to the same value.
         */
        public Properties strength(float strength) { destroyTime = strength; return this; }

        // stand-in: no block sounds are played, so the sound type is not kept
        public Properties sound(SoundType soundType) { return this; }

        public Properties randomTicks() { isRandomlyTicking = true; return this; }

        public Properties air() { isAir = true; return this; }

        public Properties liquid() { liquid = true; return this; }
    }
}
