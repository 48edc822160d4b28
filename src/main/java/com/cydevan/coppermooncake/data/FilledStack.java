package com.cydevan.coppermooncake.data;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * 月饼模具里装着的东西(一组物品,可以为空)。
 *
 * <p>作为数据组件 {@code coppermooncake:filled_item} 的值:构造时存一份副本,
 * 之后外面再改原物品也不会影响组件里的内容。
 */
public record FilledStack(ItemStack stack) {

    /**
     * OPTIONAL_CODEC accepts an empty stack, so an empty FilledStack still round-trips instead of
     * failing to encode.
     */
    public static final Codec<FilledStack> CODEC =
            ItemStack.OPTIONAL_CODEC.xmap(FilledStack::new, FilledStack::stack);

    public static final StreamCodec<RegistryFriendlyByteBuf, FilledStack> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.map(FilledStack::new, FilledStack::stack);

    public FilledStack {
        // 存副本:组件值必须不可变
        stack = stack.copy();
    }

    public boolean isEmpty() {
        return this.stack.isEmpty();
    }

    /** 取出一份可以自由修改的副本。 */
    public ItemStack copyStack() {
        return this.stack.copy();
    }

    /**
     * ItemStack has no value equality of its own. Two FilledStacks are equal when item, count and
     * components all match, which is what component comparison and stacking need.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof FilledStack other && ItemStack.matches(this.stack, other.stack));
    }

    @Override
    public int hashCode() {
        // Count is added, since matches() compares it too.
        return 31 * ItemStack.hashItemAndComponents(this.stack) + this.stack.getCount();
    }
}
