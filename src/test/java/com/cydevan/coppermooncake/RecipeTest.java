/*
 * Checks the mod's recipes on the shared server. It runs the recipe self-check, exercises the
 * slicing recipe's JSON and network codecs with their limit on the number of ingredients, and
 * crafts through the server's recipe manager. The crafting checks cover the knife remaining in the
 * grid and the order-free dough recipe. craft() fails the test when no crafting recipe matches the
 * grid.
 */
package com.cydevan.coppermooncake;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevan.coppermooncake.item.ModItems;
import com.cydevan.coppermooncake.recipe.ModRecipeCheck;
import com.cydevan.coppermooncake.recipe.SlicingRecipe;
import com.cydevan.coppermooncake.recipe.SlicingRecipeSerializer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** J3: recipes load by their serializers, the slicing codec, crafting with the knife. */
class RecipeTest {
    static StandIn game;
    /**
     * Unwraps the serializer's map codec into a plain codec, so bare JSON objects can be parsed
     * and encoded.
     */
    static final Codec<SlicingRecipe> CODEC = SlicingRecipeSerializer.INSTANCE.codec().codec();

    @BeforeAll
    static void boot() { game = StandIn.boot(); }

    @Test
    void theSelfCheckPassesOnTheLoadedRecipes() {
        // The check returns its problem count, expected to be 0, and logs a summary of how many
        // recipes it saw of each kind.
        String log = LoadingTest.logOf(() -> assertEquals(0, ModRecipeCheck.run(game.server())));
        assertTrue(log.contains("配方自检全部通过 (45 条预期配方, 9 条烤制, 8 条切制)"), log);
    }

    /**
     * Builds a slicing recipe JSON with a fixed result and the given number of knife ingredients,
     * so the tests vary only the ingredient count.
     */
    static JsonObject slicing(int ingredients) {
        JsonObject json = JsonParser.parseString(
                "{\"category\":\"misc\",\"result\":{\"id\":\"coppermooncake:copper_mooncake_sliced\",\"count\":1}}").getAsJsonObject();
        JsonArray list = new JsonArray();
        for (int i = 0; i < ingredients; i++) list.add(JsonParser.parseString("{\"item\":\"coppermooncake:knife\"}"));
        json.add("ingredients", list);
        return json;
    }

    @Test
    void slicingCodecRefusesZeroOrTenIngredientsAndRoundTrips() {
        // Zero and ten ingredients are both parse errors, while nine parses, so nine is within the
        // accepted range.
        assertTrue(CODEC.parse(JsonOps.INSTANCE, slicing(0)).isError());
        assertTrue(CODEC.parse(JsonOps.INSTANCE, slicing(10)).isError());
        SlicingRecipe recipe = CODEC.parse(JsonOps.INSTANCE, slicing(9)).getOrThrow();
        assertEquals(9, recipe.getIngredients().size());

        JsonElement encoded = CODEC.encodeStart(JsonOps.INSTANCE, recipe).getOrThrow();
        SlicingRecipe back = CODEC.parse(JsonOps.INSTANCE, encoded).getOrThrow();
        // The result stack survives a JSON encode and parse.
        assertTrue(ItemStack.matches(recipe.getResultItem(RegistryAccess.EMPTY), back.getResultItem(RegistryAccess.EMPTY)));

        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        SlicingRecipeSerializer.INSTANCE.streamCodec().encode(buf, back);
        // The network codec keeps all nine ingredients and the misc category.
        SlicingRecipe net = SlicingRecipeSerializer.INSTANCE.streamCodec().decode(buf);
        assertEquals(9, net.getIngredients().size());
        assertEquals("misc", net.category().getSerializedName());

        // a packet with ten ingredients is refused as the JSON is
        List<Ingredient> ten = new ArrayList<>(recipe.getIngredients());
        ten.add(ten.get(0));
        // The constructor accepts ten ingredients and the encoder writes them, so only the
        // decoding side enforces the limit here.
        SlicingRecipe tooMany = new SlicingRecipe("", CraftingBookCategory.MISC, new ItemStack(Items.STICK),
                NonNullList.of(Ingredient.EMPTY, ten.toArray(Ingredient[]::new)));
        RegistryFriendlyByteBuf buf2 = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        SlicingRecipeSerializer.INSTANCE.streamCodec().encode(buf2, tooMany);
        // Decoding the ten-ingredient packet must throw rather than build a recipe.
        assertThrows(RuntimeException.class, () -> SlicingRecipeSerializer.INSTANCE.streamCodec().decode(buf2));
    }

    static CraftingRecipe craft(CraftingInput grid) {
        // Asks the recipe manager for a crafting match. orElseThrow makes a missing match fail the
        // test.
        return game.server().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, game.level()).orElseThrow().value();
    }

    @Test
    void knifeSlicesACakeAndStaysInTheGridUntilWornOut() {
        ItemStack knife = new ItemStack(ModItems.KNIFE.get());
        CraftingInput grid = CraftingInput.of(2, 1, List.of(knife, new ItemStack(ModItems.COPPER_MOONCAKE.get())));
        CraftingRecipe recipe = craft(grid);
        // A knife beside a copper mooncake in a 2x1 grid matches the recipe that produces the
        // sliced mooncake.
        assertTrue(recipe.assemble(grid, RegistryAccess.EMPTY).is(ModItems.COPPER_MOONCAKE_SLICED.get()));
        ItemStack left = recipe.getRemainingItems(grid).get(0);
        assertTrue(left.is(ModItems.KNIFE.get()));
        assertEquals(1, left.getDamageValue());
        // The knife left in the grid has damage 1, while the stack passed in still has 0, so the
        // remainder is a damaged copy.
        assertEquals(0, knife.getDamageValue());

        // The knife's durability is 250, so at 249 one more use breaks it and leaves nothing in
        // the grid.
        knife.set(DataComponents.DAMAGE, 249);
        assertTrue(recipe.getRemainingItems(grid).get(0).isEmpty());
    }

    @Test
    void doughMatchesInAnyOrderButNotWithAnIngredientMissing() {
        ItemStack dough = new ItemStack(ModItems.DOUGH.get());
        ItemStack ingot = new ItemStack(Items.COPPER_INGOT);
        CraftingRecipe recipe = craft(CraftingInput.of(2, 1, List.of(dough, ingot)));
        assertTrue(recipe.assemble(CraftingInput.of(2, 1, List.of(dough, ingot)), RegistryAccess.EMPTY).is(ModItems.COPPER_DOUGH.get()));
        // Swapping the two items still matches because the order does not matter, but dough alone
        // lacks the copper ingot and does not match.
        assertTrue(recipe.matches(CraftingInput.of(2, 1, List.of(ingot, dough)), game.level()));
        assertFalse(recipe.matches(CraftingInput.of(1, 1, List.of(dough)), game.level()));
    }
}
