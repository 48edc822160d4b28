// Plain stand-in of Minecraft's ItemParticleOption (not the real game).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack itemStack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        if (itemStack.isEmpty()) throw new IllegalArgumentException("Empty stacks are not allowed");
        this.type = type;
        this.itemStack = itemStack.copy();
    }

    @Override public ParticleType<ItemParticleOption> getType() { return type; }

    public ItemStack getItem() { return itemStack; }

    @Override public String toString() { return type + "[" + itemStack + "]"; }
}
