// Plain stand-in of Minecraft's Blocks (not the real game).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

// the vanilla blocks the mod, its data and the stand-in name (dirt: a soft block for the beam)
public class Blocks {
    public static final Block AIR = register("air", Properties.of().air());
    public static final Block STONE = register("stone", Properties.of().strength(1.5F));
    public static final Block DIRT = register("dirt", Properties.of().strength(0.5F));
    public static final Block WATER = register("water", Properties.of().liquid().strength(100.0F));
    public static final Block EXPOSED_COPPER = register("exposed_copper", Properties.of().strength(3.0F));
    public static final Block WEATHERED_COPPER = register("weathered_copper", Properties.of().strength(3.0F));
    public static final Block OXIDIZED_COPPER = register("oxidized_copper", Properties.of().strength(3.0F));

    private static Block register(String id, Properties properties) { return Registry.register(BuiltInRegistries.BLOCK, id, new Block(properties)); }
}
