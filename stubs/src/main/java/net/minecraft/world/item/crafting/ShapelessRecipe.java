// Plain stand-in of Minecraft's ShapelessRecipe (not the real game).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }

    @Override
    public String getGroup() { return group; }

    @Override
    public CraftingBookCategory category() { return category; }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    @Override
    public NonNullList<Ingredient> getIngredients() { return ingredients; }

    /** Every ingredient takes a different stack of the grid and no stack is left over, in any order. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        if (input.ingredientCount() != ingredients.size()) return false;
        List<ItemStack> stacks = input.items().stream().filter(s -> !s.isEmpty()).toList();
        int[] takenBy = new int[stacks.size()];
        Arrays.fill(takenBy, -1);
        for (int i = 0; i < ingredients.size(); i++) if (!take(i, stacks, takenBy, new boolean[stacks.size()])) return false;
        return true;
    }

    /** Augmenting-path step: give ingredient i a stack, moving earlier claims where needed. */
    private boolean take(int i, List<ItemStack> stacks, int[] takenBy, boolean[] seen) {
        for (int s = 0; s < stacks.size(); s++) {
            if (seen[s] || !ingredients.get(i).test(stacks.get(s))) continue;
            seen[s] = true;
            if (takenBy[s] < 0 || take(takenBy[s], stacks, takenBy, seen)) {
                takenBy[s] = i;
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        private static final MapCodec<ShapelessRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
                CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(r -> r.category),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients").flatXmap(Serializer::toList, DataResult::success)
                        .forGetter(r -> r.ingredients)
        ).apply(i, ShapelessRecipe::new));
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, r -> r.group,
                CraftingBookCategory.STREAM_CODEC, r -> r.category,
                ItemStack.STREAM_CODEC, r -> r.result,
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), r -> r.ingredients,
                (group, category, result, list) -> new ShapelessRecipe(group, category, result, NonNullList.of(Ingredient.EMPTY, list.toArray(Ingredient[]::new))));

        private static DataResult<NonNullList<Ingredient>> toList(List<Ingredient> list) {
            if (list.isEmpty()) return DataResult.error(() -> "No ingredients for shapeless recipe");
            if (list.size() > 9) return DataResult.error(() -> "Too many ingredients for shapeless recipe. The maximum is: 9");
            return DataResult.success(NonNullList.of(Ingredient.EMPTY, list.toArray(Ingredient[]::new)));
        }

        @Override
        public MapCodec<ShapelessRecipe> codec() { return CODEC; }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
