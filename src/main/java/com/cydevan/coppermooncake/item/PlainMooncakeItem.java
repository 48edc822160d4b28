/*
 * An Item subclass with no added behaviour; MooncakeMoldItem.canLoad accepts it by its class.
 */
package com.cydevan.coppermooncake.item;

import net.minecraft.world.item.Item;

/**
 * 无馅月饼的物品类。
 * 原版 Item，不继承 AbstractCopperMooncakeItem，无效果。
 */
public class PlainMooncakeItem extends Item {

    public PlainMooncakeItem(Properties properties) {
        super(properties);
    }
}
