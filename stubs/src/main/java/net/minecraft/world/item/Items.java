// Plain stand-in of Minecraft's Items (not the real game).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

// air and the vanilla items the mod's recipes use
public class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item EXPOSED_COPPER = block(Blocks.EXPOSED_COPPER);
    public static final Item WEATHERED_COPPER = block(Blocks.WEATHERED_COPPER);
    public static final Item OXIDIZED_COPPER = block(Blocks.OXIDIZED_COPPER);
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item WHEAT = register("wheat", new Item.Properties());
    public static final Item SUGAR = register("sugar", new Item.Properties());
    /**
     * a plain Item in this stub, whereas the game's egg is an EggItem that is thrown on use
     */
    public static final Item EGG = register("egg", new Item.Properties().stacksTo(16));
    public static final Item COPPER_INGOT = register("copper_ingot", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item IRON_NUGGET = register("iron_nugget", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    /**
     * a plain Item in this stub, whereas the game's honeycomb is a HoneycombItem that waxes copper
     */
    public static final Item HONEYCOMB = register("honeycomb", new Item.Properties());

    private static Item block(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item.Properties properties) { return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties)); }
}
