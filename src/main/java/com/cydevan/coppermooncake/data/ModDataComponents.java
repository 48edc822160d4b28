/*
 * Registers two item data components, filled_item holding a FilledStack and oxidation_progress
 * holding an int. Both are saved with the stack and synced to clients. Static helpers read and
 * write them on a given stack, and the filled helpers log each write and clear with a
 * caller-supplied label. Every helper calls get() on a holder, so it must only run after the
 * component registry has fired.
 */
package com.cydevan.coppermooncake.data;

import com.mojang.serialization.Codec;
import com.cydevan.coppermooncake.CopperMooncakeMod;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {

    private static final String TAG = "[Mooncake/Component] ";

    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "coppermooncake");

    /**
     * The log line inside the supplier runs when the registry builds the component, not when the
     * class loads.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FilledStack>> FILLED_ITEM =
            DATA_COMPONENTS.register("filled_item", () -> {
                CopperMooncakeMod.LOGGER.info("{}正在注册数据组件 filled_item ...", TAG);
                return DataComponentType.<FilledStack>builder()
                        .persistent(FilledStack.CODEC)
                        .networkSynchronized(FilledStack.STREAM_CODEC)
                        .build();
            });

    /** 模具是否已装有内容 */
    public static boolean hasFilled(ItemStack moldStack) {
        // A missing component and a FilledStack whose isEmpty() is true both count as unfilled.
        FilledStack filled = moldStack.get(FILLED_ITEM.get());
        return filled != null && !filled.isEmpty();
    }

    /** 写入模具的装载内容 */
    public static void writeFilled(ItemStack moldStack, ItemStack filled, String where) {
        // Any previous content is overwritten; `where` appears only in the log.
        moldStack.set(FILLED_ITEM.get(), new FilledStack(filled));
        CopperMooncakeMod.LOGGER.info("{}写入 filled @{}: mold={} <- {} x{}",
                TAG, where, moldStack.getItem(), filled.getItem(), filled.getCount());
    }

    /** 清除模具的装载内容(重新置空) */
    public static void clearFilled(ItemStack moldStack, String where) {
        // remove returns the previous value, which is logged as "null" when nothing was set.
        FilledStack old = moldStack.remove(FILLED_ITEM.get());
        CopperMooncakeMod.LOGGER.info("{}清除 filled @{}: mold={} (原值={})",
                TAG, where, moldStack.getItem(), old == null ? "null" : old);
    }

    /**
     * 氧化累积进度(tick);缺省按 0 读取。
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> OXIDATION_PROGRESS =
            DATA_COMPONENTS.register("oxidation_progress", () -> {
                CopperMooncakeMod.LOGGER.info("{}正在注册数据组件 oxidation_progress ...", TAG);
                // Saved with Codec.INT and sent over the network as a VAR_INT.
                return DataComponentType.<Integer>builder()
                        .persistent(Codec.INT)
                        .networkSynchronized(ByteBufCodecs.VAR_INT)
                        .build();
            });

    /** 读取氧化累积进度(缺省 0)。 */
    public static int getOxidationProgress(ItemStack stack) {
        // An absent component reads as 0.
        Integer value = stack.get(OXIDATION_PROGRESS.get());
        return value == null ? 0 : value;
    }

    /** 写入氧化累积进度;≤0 时移除组件。 */
    public static void setOxidationProgress(ItemStack stack, int ticks) {
        // Passing 0 or -5 removes the component, so a stack with no progress carries no component
        // at all and still reads back as 0.
        if (ticks <= 0) {
            stack.remove(OXIDATION_PROGRESS.get());
        } else {
            stack.set(OXIDATION_PROGRESS.get(), ticks);
        }
    }
}
