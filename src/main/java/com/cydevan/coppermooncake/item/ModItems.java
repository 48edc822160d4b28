/*
 * Declares every item of the mod in one DeferredRegister, each built later by a supplier, in five
 * groups: full mooncakes, the plain mooncake, slices, tools and doughs. A static block maps each
 * MooncakeType to its dough holder and its whole-mooncake holder. It then checks that every enum
 * constant has both, and class loading fails otherwise. doughFor, mooncakeFor and
 * slicedMooncakeFor turn a flavor into its item by calling get() on a holder, so they only work
 * once ITEMS has been registered on the mod event bus and registration has run.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.data.MooncakeType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Static fields initialise in textual order, so every holder below is assigned before the
     * static block near the end reads them.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("coppermooncake");
    // ---------------- 共享常量 ----------------
    // 食物值
    private static final int FULL_NUTRITION = 2;
    /**
     * Slices give less than whole cakes: copper gets 6 whole or 2 sliced, and every other variant
     * gets 2 whole or 1 sliced.
     */
    private static final int SLICED_NUTRITION = 1;
    /**
     * Shared by every food item here. For the plain mooncake's builder, vanilla saturation is
     * nutrition × modifier × 2, which is 2 × 0.6 × 2 = 2.4.
     */
    private static final float SATURATION_MODIFIER = 0.6f;
    private static final int COPPER_NUTRITION = 6;
    private static final int COPPER_SLICED_NUTRITION = 2;
    private static final int PLAIN_NUTRITION = 2;

    // 物品堆叠上限
    private static final int FULL_STACK = 8;

    // ---------------- 整块月饼 ----------------
    // 每种氧化程度都是对基础类的独立实例化对应变体
    public static final DeferredItem<FullMooncakeItem> COPPER_MOONCAKE =
            ITEMS.register("copper_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.COPPER, COPPER_NUTRITION, SATURATION_MODIFIER));
    /**
     * Unlike PLAIN_MOONCAKE, these full mooncakes set no food component in Item.Properties;
     * nutrition and saturation go to the FullMooncakeItem constructor instead. COPPER_MOONCAKE
     * alone uses COPPER_NUTRITION.
     */
    public static final DeferredItem<FullMooncakeItem> EXPOSED_MOONCAKE =
            ITEMS.register("exposed_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.EXPOSED, FULL_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<FullMooncakeItem> WEATHERED_MOONCAKE =
            ITEMS.register("weathered_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.WEATHERED, FULL_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<FullMooncakeItem> OXIDIZED_MOONCAKE =
            ITEMS.register("oxidized_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.OXIDIZED, FULL_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<FullMooncakeItem> WAXED_MOONCAKE =
            ITEMS.register("waxed_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.WAXED, FULL_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<FullMooncakeItem> WAXED_EXPOSED_MOONCAKE =
            ITEMS.register("waxed_exposed_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.WAXED_EXPOSED, FULL_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<FullMooncakeItem> WAXED_WEATHERED_MOONCAKE =
            ITEMS.register("waxed_weathered_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.WAXED_WEATHERED, FULL_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<FullMooncakeItem> WAXED_OXIDIZED_MOONCAKE =
            ITEMS.register("waxed_oxidized_mooncake", () -> new FullMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK), MooncakeVariant.WAXED_OXIDIZED, FULL_NUTRITION, SATURATION_MODIFIER));

    // ---------------- 纯色月饼（无效果） ----------------
    public static final DeferredItem<PlainMooncakeItem> PLAIN_MOONCAKE =
            ITEMS.register("plain_mooncake", () -> new PlainMooncakeItem(new Item.Properties()
                    .stacksTo(FULL_STACK)
                    .food(new FoodProperties.Builder()
                            .nutrition(PLAIN_NUTRITION)
                            .saturationModifier(SATURATION_MODIFIER)
                            .alwaysEdible()
                            .build())));

    // ---------------- 切片月饼 ----------------
    // 每种氧化程度都是对基础类的独立实例化对应变体
    public static final DeferredItem<SlicedMooncakeItem> COPPER_MOONCAKE_SLICED =
            ITEMS.register("copper_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.COPPER, COPPER_SLICED_NUTRITION, SATURATION_MODIFIER));
    /**
     * Like the copper slice above, every slice uses durability(4) instead of a stack size. An item
     * with durability has a stack limit of 1, so each slice item stands alone with 4 points of
     * damage.
     */
    public static final DeferredItem<SlicedMooncakeItem> EXPOSED_MOONCAKE_SLICED =
            ITEMS.register("exposed_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.EXPOSED, SLICED_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<SlicedMooncakeItem> WEATHERED_MOONCAKE_SLICED =
            ITEMS.register("weathered_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.WEATHERED, SLICED_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<SlicedMooncakeItem> OXIDIZED_MOONCAKE_SLICED =
            ITEMS.register("oxidized_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.OXIDIZED, SLICED_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<SlicedMooncakeItem> WAXED_MOONCAKE_SLICED =
            ITEMS.register("waxed_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.WAXED, SLICED_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<SlicedMooncakeItem> WAXED_EXPOSED_MOONCAKE_SLICED =
            ITEMS.register("waxed_exposed_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.WAXED_EXPOSED, SLICED_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<SlicedMooncakeItem> WAXED_WEATHERED_MOONCAKE_SLICED =
            ITEMS.register("waxed_weathered_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.WAXED_WEATHERED, SLICED_NUTRITION, SATURATION_MODIFIER));
    public static final DeferredItem<SlicedMooncakeItem> WAXED_OXIDIZED_MOONCAKE_SLICED =
            ITEMS.register("waxed_oxidized_mooncake_sliced", () -> new SlicedMooncakeItem(new Item.Properties()
                    .durability(4), MooncakeVariant.WAXED_OXIDIZED, SLICED_NUTRITION, SATURATION_MODIFIER));

    // ---------------- 工具 ----------------
    public static final DeferredItem<IronTeethCopperMouthItem> IRON_TEETH_COPPER_MOUTH =
            ITEMS.register("iron_teeth_copper_mouth", IronTeethCopperMouthItem::new);
    /**
     * The helmet and the knife build their own properties in no-arg constructors.
     */
    public static final DeferredItem<KnifeItem> KNIFE =
            ITEMS.register("knife", KnifeItem::new);
    /**
     * ModRarities.gold() runs when this supplier is called during registration, and falls back to
     * COMMON if the extended enum constant is absent. Both molds stack to 1.
     */
    public static final DeferredItem<MooncakeMoldItem> MOONCAKE_MOLD =
            ITEMS.register("mooncake_mold", () -> new MooncakeMoldItem(new Item.Properties()
                    .stacksTo(1).rarity(ModRarities.gold())));
    public static final DeferredItem<FilledMooncakeMoldItem> FILLED_MOONCAKE_MOLD =
            ITEMS.register("filled_mooncake_mold", () -> new FilledMooncakeMoldItem(new Item.Properties()
                    .stacksTo(1).rarity(ModRarities.gold())));

    // ---------------- 面团中间材料 ----------------
    // 同来自共同类的独立变体实例
    public static final DeferredItem<DoughItem> DOUGH =
            ITEMS.register("dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.PLAIN));
    /**
     * Doughs are keyed by MooncakeType rather than MooncakeVariant, and the PLAIN dough above
     * feeds the plain mooncake in the lookup tables below.
     */
    public static final DeferredItem<DoughItem> COPPER_DOUGH =
            ITEMS.register("copper_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.COPPER));
    public static final DeferredItem<DoughItem> EXPOSED_DOUGH =
            ITEMS.register("exposed_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.EXPOSED));
    public static final DeferredItem<DoughItem> WEATHERED_DOUGH =
            ITEMS.register("weathered_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.WEATHERED));
    public static final DeferredItem<DoughItem> OXIDIZED_DOUGH =
            ITEMS.register("oxidized_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.OXIDIZED));
    public static final DeferredItem<DoughItem> WAXED_DOUGH =
            ITEMS.register("waxed_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.WAXED));
    public static final DeferredItem<DoughItem> WAXED_EXPOSED_DOUGH =
            ITEMS.register("waxed_exposed_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.WAXED_EXPOSED));
    public static final DeferredItem<DoughItem> WAXED_WEATHERED_DOUGH =
            ITEMS.register("waxed_weathered_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.WAXED_WEATHERED));
    public static final DeferredItem<DoughItem> WAXED_OXIDIZED_DOUGH =
            ITEMS.register("waxed_oxidized_dough",
                    () -> new DoughItem(new Item.Properties().stacksTo(FULL_STACK), MooncakeType.WAXED_OXIDIZED));

    // ---------------- 变体查表 ----------------
    // 按口味查找对应的面团与整块月饼

    private static final Map<MooncakeType, DeferredItem<DoughItem>> DOUGH_BY_TYPE;
    /**
     * The value type is a wildcard because PLAIN maps to a PlainMooncakeItem holder while every
     * other type maps to a FullMooncakeItem holder.
     */
    private static final Map<MooncakeType, DeferredItem<? extends Item>> MOONCAKE_BY_TYPE;

    static {
        // EnumMap looks up by ordinal. All holder fields are already set when this block runs, so
        // no value put here is null.
        Map<MooncakeType, DeferredItem<DoughItem>> dough = new EnumMap<>(MooncakeType.class);
        dough.put(MooncakeType.PLAIN, DOUGH);
        dough.put(MooncakeType.COPPER, COPPER_DOUGH);
        dough.put(MooncakeType.EXPOSED, EXPOSED_DOUGH);
        dough.put(MooncakeType.WEATHERED, WEATHERED_DOUGH);
        dough.put(MooncakeType.OXIDIZED, OXIDIZED_DOUGH);
        dough.put(MooncakeType.WAXED, WAXED_DOUGH);
        dough.put(MooncakeType.WAXED_EXPOSED, WAXED_EXPOSED_DOUGH);
        dough.put(MooncakeType.WAXED_WEATHERED, WAXED_WEATHERED_DOUGH);
        dough.put(MooncakeType.WAXED_OXIDIZED, WAXED_OXIDIZED_DOUGH);
        // Callers get a read-only view, while the loop below checks the local maps, which hold the
        // same entries.
        DOUGH_BY_TYPE = Collections.unmodifiableMap(dough);

        Map<MooncakeType, DeferredItem<? extends Item>> cakes = new EnumMap<>(MooncakeType.class);
        cakes.put(MooncakeType.PLAIN, PLAIN_MOONCAKE);
        cakes.put(MooncakeType.COPPER, COPPER_MOONCAKE);
        cakes.put(MooncakeType.EXPOSED, EXPOSED_MOONCAKE);
        cakes.put(MooncakeType.WEATHERED, WEATHERED_MOONCAKE);
        cakes.put(MooncakeType.OXIDIZED, OXIDIZED_MOONCAKE);
        cakes.put(MooncakeType.WAXED, WAXED_MOONCAKE);
        cakes.put(MooncakeType.WAXED_EXPOSED, WAXED_EXPOSED_MOONCAKE);
        cakes.put(MooncakeType.WAXED_WEATHERED, WAXED_WEATHERED_MOONCAKE);
        cakes.put(MooncakeType.WAXED_OXIDIZED, WAXED_OXIDIZED_MOONCAKE);
        MOONCAKE_BY_TYPE = Collections.unmodifiableMap(cakes);

        // Fail fast: if the enum ever grows without a registry entry, crash at load.
        for (MooncakeType type : MooncakeType.values()) {
            // Any type missing from either map throws here. The exception escapes the static
            // initializer, so the first use of ModItems fails with ExceptionInInitializerError and
            // the message names the type's serialized name.
            if (!dough.containsKey(type) || !cakes.containsKey(type)) {
                throw new IllegalStateException(
                        "ModItems 映射表缺少口味: " + type.getSerializedName());
            }
        }
    }

    /**
     * The startup check guarantees an entry for every non-null type. A null type makes EnumMap.get
     * return null, and the following .get() then throws NullPointerException.
     */
    public static DoughItem doughFor(MooncakeType type) {
        return DOUGH_BY_TYPE.get(type).get();
    }

    /**
     * Returns a plain Item because PLAIN yields a PlainMooncakeItem. Code that needs
     * FullMooncakeItem behavior has to check the type first.
     */
    public static Item mooncakeFor(MooncakeType type) {
        return MOONCAKE_BY_TYPE.get(type).get();
    }

    /**
     * 切片版本的对应. Plain 返回 null(无切片)。
     */
    public static Item slicedMooncakeFor(MooncakeType type) {
        // An enum switch expression with no default must cover every constant, so adding a
        // MooncakeType breaks compilation here until a case is added.
        return switch (type) {
            // Callers must handle this null, since no plain slice exists.
            case PLAIN -> null;
            case COPPER -> COPPER_MOONCAKE_SLICED.get();
            case EXPOSED -> EXPOSED_MOONCAKE_SLICED.get();
            case WEATHERED -> WEATHERED_MOONCAKE_SLICED.get();
            case OXIDIZED -> OXIDIZED_MOONCAKE_SLICED.get();
            case WAXED -> WAXED_MOONCAKE_SLICED.get();
            case WAXED_EXPOSED -> WAXED_EXPOSED_MOONCAKE_SLICED.get();
            case WAXED_WEATHERED -> WAXED_WEATHERED_MOONCAKE_SLICED.get();
            case WAXED_OXIDIZED -> WAXED_OXIDIZED_MOONCAKE_SLICED.get();
        };
    }
}
