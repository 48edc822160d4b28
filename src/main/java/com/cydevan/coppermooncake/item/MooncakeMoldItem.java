/*
 * Implements a mold that stores one item taken from the player's off hand and gives it back later.
 * A normal right-click checks the off hand with canLoad and refuses a mold that already has
 * contents. On the server it then replaces the held mold with a new filled-mold stack that carries
 * a one-item copy, and takes one item from the off hand. Shift+right-click reads the stored stack
 * and returns it to the off hand, the inventory or the ground, then clears the component. Both
 * paths change items and play sounds only on the server side.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.data.FilledStack;
import com.cydevan.coppermooncake.data.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 月饼模具（带装填机制）的物品类。
 * 装填物的存取见 {@link ModDataComponents}。
 *
 * <p>右键：将副手物品装入模具 / Shift+右键：取出装填物。
 *
 * <p>日志统一前缀 {@code [Mooncake/Mold]}。
 */
public class MooncakeMoldItem extends Item {

    /**
     * Prefix passed as the first log argument, so every message logged by this class starts with
     * it.
     */
    private static final String TAG = "[Mooncake/Mold] ";

    public MooncakeMoldItem(Properties properties) {
        super(properties);
    }

    // ========== 装填规则 ==========

    /**
     * 判断一个 ItemStack 是否可被月饼模具装填。
     */
    public static boolean canLoad(ItemStack offHand) {
        // An empty off hand is rejected before its item is read, so an empty off hand in use
        // always leads to the need_offhand message.
        if (offHand.isEmpty()) {
            return false;
        }
        Item item = offHand.getItem();
        // The check uses instanceof, so subclasses of these four item classes can be loaded as
        // well; any other item, including another mold, is refused.
        return item instanceof DoughItem
                || item instanceof FullMooncakeItem
                || item instanceof SlicedMooncakeItem
                || item instanceof PlainMooncakeItem;
    }

    // ========== 右键交互 ==========

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The mold can be in either hand, and hand is kept so that the filled mold later goes back
        // into the same slot.
        ItemStack moldStack = player.getItemInHand(hand);

        if (player.isShiftKeyDown()) {
            // ---- Shift+右键：取出装填物 ----
            FilledStack filled = moldStack.get(ModDataComponents.FILLED_ITEM.get());
            // A missing component and an empty stored stack are handled the same way: both fall
            // through to the fail result.
            if (filled != null && !filled.isEmpty()) {
                // Only the server moves items; the client just returns the success result.
                if (!level.isClientSide()) {
                    ItemStack output = filled.copyStack();
                    ItemStack offHand = player.getOffhandItem();

                    // Placement order is the empty off hand first, then the inventory; the item is
                    // dropped only if the inventory add returns false.
                    if (offHand.isEmpty()) {
                        player.setItemInHand(InteractionHand.OFF_HAND, output.copy());
                    } else if (!player.getInventory().add(output.copy())) {
                        player.drop(output.copy(), false);
                    }

                    // 清除模具组件
                    ModDataComponents.clearFilled(moldStack, "取出");

                    // A null player argument sends the sound to everyone nearby, including the
                    // player using the mold.
                    level.playSound(null, player.blockPosition(),
                            SoundEvents.ITEM_PICKUP,
                            SoundSource.PLAYERS, 0.5f, 1.0f);

                    CopperMooncakeMod.LOGGER.info("{}取出装填物: 玩家={} 取回 {} x{}",
                            TAG, player.getName().getString(),
                            output.getItem(), output.getCount());
                }
                return InteractionResultHolder.sidedSuccess(moldStack, level.isClientSide());
            }

            if (!level.isClientSide()) {
                CopperMooncakeMod.LOGGER.info("{}空模具, 没有东西可取出 (玩家={})",
                        TAG, player.getName().getString());
            }
            // With nothing stored, both sides return fail, and no item changes.
            return InteractionResultHolder.fail(moldStack);
        }

        // ---- 普通右键：装填（装填物放在副手） ----
        ItemStack offHand = player.getOffhandItem();

        if (!canLoad(offHand)) {
            if (!level.isClientSide()) {
                CopperMooncakeMod.LOGGER.info("{}副手没有可装填的东西 (玩家={} 持模具的手={} 主手={} 副手={})",
                        TAG, player.getName().getString(), hand,
                        player.getMainHandItem().getItem(), offHand.getItem());
                // The true flag shows the text above the hotbar instead of in chat; it is sent
                // from the server branch only.
                player.displayClientMessage(
                        Component.translatable("message.coppermooncake.mold.need_offhand"),
                        true);
            }
            return InteractionResultHolder.fail(moldStack);
        }
        // A mold that already holds something loads nothing more, so its contents are never lost.
        if (ModDataComponents.hasFilled(moldStack)) {
            return InteractionResultHolder.fail(moldStack);
        }

        // toLoad is copied before the off hand shrinks, so it keeps a count of one for the
        // component and the log. Example: with 5 dough in the off hand, 4 remain and the mold
        // holds 1.
        if (!level.isClientSide()) {
            // 消耗副手 1 个，装入模具
            ItemStack toLoad = offHand.copyWithCount(1);
            ItemStack filledMold = new ItemStack(ModItems.FILLED_MOONCAKE_MOLD.get());
            ModDataComponents.writeFilled(filledMold, toLoad, "装填");

            // The held mold is replaced by a fresh filled-mold stack; the component is not added
            // to the existing stack.
            player.setItemInHand(hand, filledMold);
            offHand.shrink(1);

            level.playSound(null, player.blockPosition(),
                    SoundEvents.ARMOR_EQUIP_LEATHER.value(),
                    SoundSource.PLAYERS, 0.6f, 1.2f);

            CopperMooncakeMod.LOGGER.info("{}装填完成: 玩家={} 装入 {} x{} (来自副手)",
                    TAG, player.getName().getString(),
                    toLoad.getItem(), toLoad.getCount());
        }
        // The hand is read again so that the server returns the new filled mold; on the client the
        // hand still holds the original mold.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }

    // ========== 悬浮提示 ==========

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // super runs first, so the gray hint is appended after any default tooltip lines.
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.coppermooncake.mold.hint").withStyle(ChatFormatting.GRAY));
    }
}
