/*
 * Registers the mod's single creative tab through a NeoForge DeferredRegister. The tab's title
 * comes from a translation key and its icon is a copper mooncake stack. Its contents appear in the
 * order of the accept calls: tools, doughs, full mooncakes, sliced mooncakes, then mooncake
 * blocks. CREATIVE_TABS has to be registered on the mod event bus for MAIN_TAB to exist. The
 * builder, icon and display lambdas run later, so the item and block holders they call get() on
 * are only resolved after their own registers have run.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 模组创造模式物品栏注册表
 */
public class ModCreativeTabs {
    /**
     * Uses the same namespace string as ModItems.ITEMS, so this tab's id becomes
     * coppermooncake:main.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "coppermooncake");

    /**
     * 模组主标签页
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = CREATIVE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("creativetab.coppermooncake.main"))
                    .icon(() -> new ItemStack(ModItems.COPPER_MOONCAKE.get()))
                    .displayItems((parameters, output) -> {
                        // 工具
                        output.accept(ModItems.IRON_TEETH_COPPER_MOUTH.get());
                        // The knife and the empty mold follow the helmet. Within each group, the
                        // position in the tab matches the order of these calls.
                        output.accept(ModItems.KNIFE.get());
                        output.accept(ModItems.MOONCAKE_MOLD.get());

                        // 面团
                        output.accept(ModItems.DOUGH.get());                // 普通面团(base)
                        // After the plain base dough come copper, then the three oxidation stages,
                        // then the four waxed counterparts in the same stage order. The mooncake,
                        // slice and block groups below repeat this order.
                        output.accept(ModItems.COPPER_DOUGH.get());
                        output.accept(ModItems.EXPOSED_DOUGH.get());
                        output.accept(ModItems.WEATHERED_DOUGH.get());
                        output.accept(ModItems.OXIDIZED_DOUGH.get());
                        output.accept(ModItems.WAXED_DOUGH.get());
                        output.accept(ModItems.WAXED_EXPOSED_DOUGH.get());
                        output.accept(ModItems.WAXED_WEATHERED_DOUGH.get());
                        output.accept(ModItems.WAXED_OXIDIZED_DOUGH.get());

                        // 整块月饼
                        output.accept(ModItems.PLAIN_MOONCAKE.get());
                        // The plain mooncake leads the full-mooncake group, ahead of the eight
                        // copper variants.
                        output.accept(ModItems.COPPER_MOONCAKE.get());
                        output.accept(ModItems.EXPOSED_MOONCAKE.get());
                        output.accept(ModItems.WEATHERED_MOONCAKE.get());
                        output.accept(ModItems.OXIDIZED_MOONCAKE.get());
                        output.accept(ModItems.WAXED_MOONCAKE.get());
                        output.accept(ModItems.WAXED_EXPOSED_MOONCAKE.get());
                        output.accept(ModItems.WAXED_WEATHERED_MOONCAKE.get());
                        output.accept(ModItems.WAXED_OXIDIZED_MOONCAKE.get());

                        // 切片月饼
                        output.accept(ModItems.COPPER_MOONCAKE_SLICED.get());
                        output.accept(ModItems.EXPOSED_MOONCAKE_SLICED.get());
                        output.accept(ModItems.WEATHERED_MOONCAKE_SLICED.get());
                        output.accept(ModItems.OXIDIZED_MOONCAKE_SLICED.get());
                        output.accept(ModItems.WAXED_MOONCAKE_SLICED.get());
                        output.accept(ModItems.WAXED_EXPOSED_MOONCAKE_SLICED.get());
                        output.accept(ModItems.WAXED_WEATHERED_MOONCAKE_SLICED.get());
                        output.accept(ModItems.WAXED_OXIDIZED_MOONCAKE_SLICED.get());

                        // 月饼块
                        output.accept(ModBlocks.COPPER_MOONCAKE_BLOCK.get());
                        output.accept(ModBlocks.EXPOSED_MOONCAKE_BLOCK.get());
                        output.accept(ModBlocks.WEATHERED_MOONCAKE_BLOCK.get());
                        output.accept(ModBlocks.OXIDIZED_MOONCAKE_BLOCK.get());
                        output.accept(ModBlocks.WAXED_MOONCAKE_BLOCK.get());
                        output.accept(ModBlocks.WAXED_EXPOSED_MOONCAKE_BLOCK.get());
                        output.accept(ModBlocks.WAXED_WEATHERED_MOONCAKE_BLOCK.get());
                        output.accept(ModBlocks.WAXED_OXIDIZED_MOONCAKE_BLOCK.get());
                    })
                    .build());
}
