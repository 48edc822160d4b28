package com.cydevan.coppermooncake.item;

import net.minecraft.world.item.Item;

/**
 * 小刀 —— 耐久 250。
 *
 * <p>切月饼时留在合成格里并 +1 损坏,这部分由 {@link com.cydevan.coppermooncake.recipe.SlicingRecipe}
 * 处理;主手持刀攻击飞来的月饼会把它打回去(见 MooncakeProjectile)。小刀本身没有额外逻辑。
 */
public class KnifeItem extends Item {

    /** 最大耐久。 */
    public static final int MAX_DURABILITY = 250;

    public KnifeItem() {
        // durability() also limits the stack to 1, as every damageable item.
        super(new Item.Properties().durability(MAX_DURABILITY));
    }
}
