// Plain stand-in of Minecraft's Ingredient (not the real game).
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

/** Stand-in: a set of items (item tags are not modelled). JSON: {"item": "ns:id"} or a list of them. */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private static final Codec<Item> ITEM_VALUE = BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec();
    public static final Codec<Ingredient> CODEC = codec(true);
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.<RegistryFriendlyByteBuf, Item>of(
                    (buf, item) -> buf.writeResourceLocation(BuiltInRegistries.ITEM.getKey(item)),
                    buf -> BuiltInRegistries.ITEM.get(buf.readResourceLocation()))
            .apply(ByteBufCodecs.list()).map(items -> items.isEmpty() ? EMPTY : new Ingredient(items), i -> i.items);

    private final List<Item> items;

    protected Ingredient(List<Item> items) { this.items = List.copyOf(items); }

    public static Ingredient of() { return EMPTY; }

    public static Ingredient of(ItemLike... items) {
        return items.length == 0 ? EMPTY : new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    public static Ingredient of(ItemStack... stacks) {
        List<Item> items = Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList();
        return items.isEmpty() ? EMPTY : new Ingredient(items);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (Item item : items) if (stack.is(item)) return true;
        return false;
    }

    public ItemStack[] getItems() { return items.stream().map(ItemStack::new).toArray(ItemStack[]::new); }

    public boolean isEmpty() { return items.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof Ingredient other && items.equals(other.items); }

    @Override
    public int hashCode() { return items.hashCode(); }

    private static Codec<Ingredient> codec(boolean allowEmpty) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
                List<T> values = ops.getStream(input).result().map(s -> s.toList()).orElse(List.of(input));
                List<Item> items = new ArrayList<>();
                for (T value : values) {
                    DataResult<Item> item = ITEM_VALUE.parse(ops, value);
                    if (item.result().isEmpty()) return DataResult.error(() -> "Bad ingredient value: " + value);
                    items.add(item.result().get());
                }
                if (items.isEmpty() && !allowEmpty) return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                return DataResult.success(Pair.of(items.isEmpty() ? EMPTY : new Ingredient(items), ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(Ingredient ingredient, DynamicOps<T> ops, T prefix) {
                if (ingredient.items.size() == 1) return ITEM_VALUE.encode(ingredient.items.get(0), ops, prefix);
                List<T> values = new ArrayList<>();
                for (Item item : ingredient.items) values.add(ITEM_VALUE.encodeStart(ops, item).getOrThrow());
                return DataResult.success(ops.createList(values.stream()));
            }
        };
    }
}
