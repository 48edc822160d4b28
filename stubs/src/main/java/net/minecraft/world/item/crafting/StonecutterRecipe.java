// Plain stand-in of Minecraft's StonecutterRecipe, with its SingleItemRecipe base folded in (not the real game).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StonecutterRecipe implements Recipe<SingleRecipeInput> {
    static final MapCodec<StonecutterRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(r -> r.ingredient),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result)
    ).apply(i, StonecutterRecipe::new));
    /**
     * The group is kept only for the codec, unlike the game's SingleItemRecipe, where getGroup
     * returns it.
     */
    protected final String group;
    protected final Ingredient ingredient;
    protected final ItemStack result;

    public StonecutterRecipe(String group, Ingredient ingredient, ItemStack result) {
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
    }

    public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }

    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }

    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.STONECUTTER; }

    public RecipeType<?> getType() { return RecipeType.STONECUTTING; }
}
