/*
 * Reads and writes slicing recipes in two forms, a map codec for recipe data files and a stream
 * codec for network sync, each carrying group, category, result and ingredients in the same order.
 * Both decode paths send the ingredient list through toIngredientList, which enforces one to nine
 * entries. The data codec turns a failed check into a DataResult error, while the stream codec
 * throws.
 */
package com.cydevan.coppermooncake.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * 切制配方沿用 ShapelessRecipe 的 4 字段编解码结构（group、category、result、ingredients）。
 */
public class SlicingRecipeSerializer implements RecipeSerializer<SlicingRecipe> {

    /**
     * Shared instance returned wherever this serializer is needed, since it holds no per-recipe
     * state.
     */
    public static final SlicingRecipeSerializer INSTANCE = new SlicingRecipeSerializer();

    /**
     * Upper bound matching a three-by-three crafting grid; a list of ten ingredients is rejected.
     */
    private static final int MAX_INGREDIENTS = 9;

    /**
     * The result getter passes RegistryAccess.EMPTY because the stored result stack does not
     * depend on registries. Encoding the ingredient list uses plain success, so the size check
     * runs only on decode.
     */
    private static final MapCodec<SlicingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(ShapelessRecipe::getGroup),
            CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC)
                    .forGetter(ShapelessRecipe::category),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.getResultItem(RegistryAccess.EMPTY)),
            Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients")
                    .flatXmap(SlicingRecipeSerializer::toIngredientList, DataResult::success)
                    .forGetter(ShapelessRecipe::getIngredients)
    ).apply(inst, SlicingRecipe::new));

    /**
     * Decoding calls getOrThrow, so an empty or oversized list read from a buffer raises an
     * exception instead of producing a recipe.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, SlicingRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ShapelessRecipe::getGroup,
            CraftingBookCategory.STREAM_CODEC, ShapelessRecipe::category,
            ItemStack.STREAM_CODEC, r -> r.getResultItem(RegistryAccess.EMPTY),
            Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), ShapelessRecipe::getIngredients,
            (group, category, result, ingredients) -> new SlicingRecipe(group, category, result,
                    toIngredientList(ingredients).getOrThrow())
    );

    /**
     * For three ingredients this returns a fixed NonNullList of size three holding them in order,
     * with Ingredient.EMPTY only as the declared default.
     */
    private static DataResult<NonNullList<Ingredient>> toIngredientList(List<Ingredient> ingredients) {
        if (ingredients.isEmpty()) {
            return DataResult.error(() -> "切制配方没有任何原料");
        }
        if (ingredients.size() > MAX_INGREDIENTS) {
            return DataResult.error(() -> "切制配方的原料过多，上限是 " + MAX_INGREDIENTS);
        }

        // The array copy also makes the result independent of the caller's list.
        return DataResult.success(NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new)));
    }

    @Override
    public MapCodec<SlicingRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, SlicingRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
