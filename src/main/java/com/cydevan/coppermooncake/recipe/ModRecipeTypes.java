/*
 * Declares deferred registers for recipe types and recipe serializers in the coppermooncake
 * namespace. It adds one entry to each, both under the path slicing, which links SlicingRecipe to
 * its type and its serializer.
 */
package com.cydevan.coppermooncake.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Recipe 层自定义类型注册。
 *
 * <p>本 mod 只加一种自定义类型 coppermooncake:slicing，用于"小刀（带耐久）切月饼"。
 * 面团等配方仍用原版 {@link RecipeSerializer#SHAPELESS_RECIPE}。
 */
public class ModRecipeTypes {

    /**
     * Entries resolve only after these registers are attached to the mod event bus during startup.
     */
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "coppermooncake");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "coppermooncake");

    /**
     * 小刀切月饼专用，类型 id 为 coppermooncake:slicing。
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<SlicingRecipe>> SLICING =
            RECIPE_TYPES.register("slicing", () ->
                    RecipeType.simple(
                            ResourceLocation.fromNamespaceAndPath("coppermooncake", "slicing")));

    /**
     * The supplier returns the shared INSTANCE, so get() yields the same object that
     * SlicingRecipe.getSerializer returns.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SlicingRecipe>> SLICING_SERIALIZER =
            RECIPE_SERIALIZERS.register("slicing", () -> SlicingRecipeSerializer.INSTANCE);

    private ModRecipeTypes() {}
}
