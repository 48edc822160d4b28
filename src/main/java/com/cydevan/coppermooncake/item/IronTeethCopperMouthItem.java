/*
 * Helmet that uses the iron armor material and Item.Properties with a durability of 100, and adds
 * no behavior of its own to ArmorItem.
 */
package com.cydevan.coppermooncake.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;

/**
 * 铁牙铜嘴 - 铁级头盔形态
 */
public class IronTeethCopperMouthItem extends ArmorItem {

    public IronTeethCopperMouthItem() {
        super(
                ArmorMaterials.IRON,
                Type.HELMET,
                new Item.Properties().durability(100)
        );
    }
}
