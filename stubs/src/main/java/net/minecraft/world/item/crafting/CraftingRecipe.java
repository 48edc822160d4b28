// Plain stand-in of Minecraft's CraftingRecipe (not the real game).
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    CraftingBookCategory category();

    @Override
    default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
