// Plain stand-in of Minecraft's Blocks (not the real game).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The vanilla blocks the mod, its data and the stand-in name. */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block WATER = register("water", new Block(Properties.of().liquid().strength(100.0F)));
    public static final Block EXPOSED_COPPER = register("exposed_copper", new Block(Properties.of().strength(3.0F)));
    public static final Block WEATHERED_COPPER = register("weathered_copper", new Block(Properties.of().strength(3.0F)));
    public static final Block OXIDIZED_COPPER = register("oxidized_copper", new Block(Properties.of().strength(3.0F)));

    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, id, block); }
}
