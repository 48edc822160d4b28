/*
 * Defines a shapeless recipe that changes only what stays in the grid and which serializer it
 * reports. Each knife slot keeps a knife with one more damage point, or becomes empty if that
 * point breaks it. Matching and results come unchanged from ShapelessRecipe.
 */
package com.cydevan.coppermooncake.recipe;

import com.cydevan.coppermooncake.item.ModItems;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * 小刀切月饼的专用无序配方（带耐久）。
 *
 * <p>直接继承 {@link ShapelessRecipe}：
 * <ul>
 *   <li>匹配逻辑完全复用父类，不重写</li>
 *   <li>类型标成 coppermooncake:slicing</li>
 *   <li>唯一加的能力：{@link #getRemainingItems} 把配方里带耐久的刀 +1 损坏</li>
 * </ul>
 */
public class SlicingRecipe extends ShapelessRecipe {

    public SlicingRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        super(group, category, result, ingredients);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // 父类先给出标准遗留物列表（容器物品）
        NonNullList<ItemStack> remaining = super.getRemainingItems(input);
        // 刀额外 +1 损坏——放在遗留物里 = 合成后把损坏后的刀留在格子里
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (stack.is(ModItems.KNIFE.get())) {
                // Works on a copy, so the input stack is not modified.
                ItemStack knifeLeft = stack.copy();
                // Example: DAMAGE 9 with MAX_DAMAGE 10 gives 10 >= 10, so the slot is emptied;
                // DAMAGE 3 leaves a knife at 4. With no MAX_DAMAGE, the default 0 means the knife
                // never breaks here.
                int damage = knifeLeft.getOrDefault(DataComponents.DAMAGE, 0) + 1;
                int max = knifeLeft.getOrDefault(DataComponents.MAX_DAMAGE, 0);
                if (max > 0 && damage >= max) {
                    // 这次切完直接坏 → 不留（刀不返回）
                    remaining.set(i, ItemStack.EMPTY);
                } else {
                    knifeLeft.set(DataComponents.DAMAGE, damage);
                    remaining.set(i, knifeLeft);
                }
            }
        }
        return remaining;
    }

    /**
     * Returning the registered serializer is what lets the knife recipes pass the identity check
     * in ModRecipeCheck.
     */
    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeTypes.SLICING_SERIALIZER.get();
    }
}
