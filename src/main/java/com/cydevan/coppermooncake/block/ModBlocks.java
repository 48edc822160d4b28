/*
 * Registers eight mooncake blocks in the "coppermooncake" namespace, each with a BlockItem of the
 * same name, through the shared register helper. The four unwaxed stages form a chain: copper,
 * exposed and weathered each get a supplier for the next stage's holder, while oxidized gets null.
 * All four waxed blocks get null suppliers. The holders are only filled once the deferred
 * registers have run, so the suppliers are read later, when a block random-ticks.
 */
package com.cydevan.coppermooncake.block;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.Nullable;

public class ModBlocks {

    private static final String TAG = "[Mooncake/Block] ";

    /**
     * Both registers share the same namespace, so every block and its item end up with identical
     * registry ids.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "coppermooncake");

    public static final DeferredRegister<Item> BLOCK_ITEMS =
            DeferredRegister.create(Registries.ITEM, "coppermooncake");

    /**
     * 氧化阶梯:铜 → 斑驳 → 锈蚀 → 氧化,由 {@link MooncakeBlock} 随机刻推进。
     * 下一阶通过 lambda 延迟取得,因为后面的 holder 此时尚未初始化。
     */
    public static final DeferredHolder<Block, Block> COPPER_MOONCAKE_BLOCK =
            register("copper_mooncake_block", () -> ModBlocks.EXPOSED_MOONCAKE_BLOCK.get(), false, false);
    public static final DeferredHolder<Block, Block> EXPOSED_MOONCAKE_BLOCK =
            register("exposed_mooncake_block", () -> ModBlocks.WEATHERED_MOONCAKE_BLOCK.get(), false, false);
    public static final DeferredHolder<Block, Block> WEATHERED_MOONCAKE_BLOCK =
            register("weathered_mooncake_block", () -> ModBlocks.OXIDIZED_MOONCAKE_BLOCK.get(), false, false);
    /**
     * The last stage has a null supplier, so it never advances, and fullyOxidized=true, so
     * MooncakeBlock's neighbour scan counts it as a booster for unwaxed neighbours.
     */
    public static final DeferredHolder<Block, Block> OXIDIZED_MOONCAKE_BLOCK =
            register("oxidized_mooncake_block", null, false, true);

    /** 涂蜡方块(不氧化,使相邻方块氧化变慢)。 */
    public static final DeferredHolder<Block, Block> WAXED_MOONCAKE_BLOCK =
            register("waxed_mooncake_block", null, true, false);
    /**
     * The waxed blocks all share the same flags and differ only by registry name; waxed=true is
     * what makes them slow down adjacent unwaxed mooncake blocks.
     */
    public static final DeferredHolder<Block, Block> WAXED_EXPOSED_MOONCAKE_BLOCK =
            register("waxed_exposed_mooncake_block", null, true, false);
    public static final DeferredHolder<Block, Block> WAXED_WEATHERED_MOONCAKE_BLOCK =
            register("waxed_weathered_mooncake_block", null, true, false);
    public static final DeferredHolder<Block, Block> WAXED_OXIDIZED_MOONCAKE_BLOCK =
            register("waxed_oxidized_mooncake_block", null, true, false);

    private ModBlocks() {}

    /**
     * 注册一层月饼方块及其 BlockItem。
     *
     * @param oxidizesTo 下一氧化阶;涂蜡方块与氧化终点传 null(不再氧化)
     * @param waxed      是否为涂蜡方块
     * @param fullyOxidized 是否为氧化终点(供近邻判定)
     */
    private static DeferredHolder<Block, Block> register(String name,
                                                         @Nullable Supplier<? extends Block> oxidizesTo,
                                                         boolean waxed, boolean fullyOxidized) {
        // The block is built only when the block registry fires. Every stage gets strength 0.8,
        // wood sounds and random ticking, and random ticking is what drives randomTick.
        DeferredHolder<Block, Block> holder = BLOCKS.register(name, () -> new MooncakeBlock(
                BlockBehaviour.Properties.of()
                        .strength(0.8f)
                        .sound(SoundType.WOOD)
                        .randomTicks(),          // 开启随机刻 → 服务端氧化
                oxidizesTo, waxed, fullyOxidized));
        // The item supplier calls holder.get(), so it depends on blocks being registered before
        // items, which is the registry order.
        BLOCK_ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }

}
