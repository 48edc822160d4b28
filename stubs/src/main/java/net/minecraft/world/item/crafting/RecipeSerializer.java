// Plain stand-in of Minecraft's RecipeSerializer (not the real game).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface RecipeSerializer<T extends Recipe<?>> {
    /**
     * only these four are registered; the game has a serializer for every vanilla recipe kind,
     * smelting and special crafting included
     */
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", ShapedRecipe.CODEC);
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", ShapelessRecipe.CODEC);
    RecipeSerializer<SmokingRecipe> SMOKING_RECIPE = register("smoking", SmokingRecipe.CODEC);
    RecipeSerializer<StonecutterRecipe> STONECUTTER = register("stonecutting", StonecutterRecipe.CODEC);

    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();

    // stand-in: a vanilla serializer is made from its codec; on the wire its recipe travels as JSON text
    private static <T extends Recipe<?>> RecipeSerializer<T> register(String id, MapCodec<T> codec) {
        Codec<T> json = codec.codec();
        StreamCodec<RegistryFriendlyByteBuf, T> stream = StreamCodec.of(
                (buf, r) -> buf.writeUtf(json.encodeStart(JsonOps.INSTANCE, r).getOrThrow().toString()),
                buf -> json.parse(JsonOps.INSTANCE, JsonParser.parseString(buf.readUtf())).getOrThrow());
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, id, new RecipeSerializer<T>() {
            public MapCodec<T> codec() { return codec; }

            public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return stream; }
        });
    }
}
