/*
 * Ages full mooncakes carried by a player: each scan adds a step to a progress value stored in a
 * data component on every oxidizable full mooncake, and once progress reaches the per-stage
 * threshold the slot is replaced by a stack of the next type. The step is the scan interval scaled
 * by the moon-phase oxidation multiplier. Only the count and custom name carry over; other
 * components of the old stack, its progress among them, are not copied.
 */
package com.cydevan.coppermooncake.util;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.data.ModDataComponents;
import com.cydevan.coppermooncake.data.MooncakeType;
import com.cydevan.coppermooncake.item.FullMooncakeItem;
import com.cydevan.coppermooncake.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 物品氧化。
 * <p>
 * 背包中的 {@link FullMooncakeItem} 通过数据组件累积氧化进度。
 * 进度满后原地替换为更高一级的饼种 ItemStack，数量与自定义名称保留。
 * <p>
 * 每次扫描给进度加扫描间隔 {@link CopperMooncakeConfig#itemOxidationScanIntervalTicks}
 * 乘以月相因子。
 * <p>
 * 扫描玩家 {@link Inventory} 的全部槽位。
 */
public final class ItemOxidationUtil {
    private static final String TAG = "[Mooncake/Oxidize] ";

    private ItemOxidationUtil() {}

    /**
     * 遍历背包累积进度并在达标时升级。
     */
    public static void tickPlayer(Player player) {
        if (!CopperMooncakeConfig.itemOxidationEnabled) return;

        // Both settings are held to at least 1.
        int perStage = Math.max(1, CopperMooncakeConfig.itemOxidationTicksPerStage);
        int interval = Math.max(1, CopperMooncakeConfig.itemOxidationScanIntervalTicks);
        double moonSpeed = MoonPhaseUtil.oxidationSpeedMultiplier(player.level());
        // With an interval of 100 and a multiplier of 1.5, each scan adds 150; a result that
        // rounds to 0 still adds 1.
        int gained = Math.max(1, (int) Math.round(interval * moonSpeed));

        Inventory inventory = player.getInventory();
        // Every container slot is visited, including armour and offhand slots if the inventory
        // counts them in its size.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            // The pattern variable gives the variant used to look up the type.
            if (stack.isEmpty() || !(stack.getItem() instanceof FullMooncakeItem full)) continue;

            MooncakeType type = MooncakeType.byVariant(full.getVariant());
            if (!type.canOxidize()) continue; // 不可氧化的饼种跳过

            int progress = ModDataComponents.getOxidationProgress(stack) + gained;
            // Overshoot is discarded: at a threshold of 200, progress of 190 plus 150 upgrades the
            // stack with nothing carried forward. If upgrade returns early, the stored progress is
            // left unchanged and the check repeats on the next scan.
            if (progress >= perStage) {
                upgrade(player, slot, stack, type);
            } else {
                ModDataComponents.setOxidationProgress(stack, progress);
            }
        }
    }

    /** 进度满时原地替换为更高级饼种，保留数量与自定义名称。 */
    private static void upgrade(Player player, int slot, ItemStack old, MooncakeType type) {
        MooncakeType next = type.nextOxidation();
        // The top oxidation stage has no next type, and a type without an item also stops here.
        if (next == null) return;
        Item nextItem = ModItems.mooncakeFor(next);
        if (nextItem == null) return;

        ItemStack upgraded = new ItemStack(nextItem, old.getCount());
        if (old.has(DataComponents.CUSTOM_NAME)) {
            upgraded.set(DataComponents.CUSTOM_NAME, old.get(DataComponents.CUSTOM_NAME));
        }
        // Replacing the slot during the loop is fine because the loop moves on to the next slot
        // and does not rescan this one.
        player.getInventory().setItem(slot, upgraded);

        // The message is sent only on the server; the log line is written on either side.
        if (!player.level().isClientSide()) {
            player.displayClientMessage(Component.translatable("message.coppermooncake.oxidation.advanced"), true);
        }
        CopperMooncakeMod.LOGGER.info("{}槽位 {} 的 {} x{} 氧化为 {} (玩家 {})",
                TAG, slot, type.getSerializedName(), upgraded.getCount(),
                next.getSerializedName(), player.getName().getString());
    }
}
