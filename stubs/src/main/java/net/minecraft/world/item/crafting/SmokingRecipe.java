// Plain stand-in of Minecraft's SmokingRecipe, with its AbstractCookingRecipe base folded in (not the real game).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SmokingRecipe implements Recipe<SingleRecipeInput> {
    static final MapCodec<SmokingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
            CookingBookCategory.CODEC.optionalFieldOf("category", CookingBookCategory.MISC).forGetter(r -> r.category),
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(r -> r.ingredient),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
            Codec.FLOAT.optionalFieldOf("experience", 0.0F).forGetter(r -> r.experience),
            Codec.INT.optionalFieldOf("cookingtime", 100).forGetter(r -> r.cookingTime)
    ).apply(i, SmokingRecipe::new));
    /**
     * The group, category, experience and cooking time are kept only for the codec, unlike the
     * game's AbstractCookingRecipe, where getGroup, category, getExperience and getCookingTime
     * return them.
     */
    protected final String group;
    protected final CookingBookCategory category;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int cookingTime;

    public SmokingRecipe(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.group = group;
        this.category = category;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }

    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }

    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMOKING_RECIPE; }

    public RecipeType<?> getType() { return RecipeType.SMOKING; }
}
