// Plain stand-in of Minecraft's Ingredient (not the real game).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

// stand-in: one item (no tags or alternatives), JSON {"item": "ns:id"}; EMPTY is air and takes only an empty slot
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(Items.AIR);
    public static final Codec<Ingredient> CODEC_NONEMPTY = BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec().flatXmap(
            item -> item == Items.AIR ? DataResult.error(() -> "Ingredient cannot be empty") : DataResult.success(new Ingredient(item)),
            i -> DataResult.success(i.item));
    /**
     * sends one item id, unlike the game's codec, which sends the ingredient's list of item stacks
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, i) -> buf.writeResourceLocation(BuiltInRegistries.ITEM.getKey(i.item)),
            buf -> new Ingredient(BuiltInRegistries.ITEM.get(buf.readResourceLocation())));
    private final Item item;

    private Ingredient(Item item) { this.item = item; }

    @Override
    public boolean test(ItemStack stack) { return stack != null && stack.is(item); }

    public boolean isEmpty() { return item == Items.AIR; }

    @Override
    public boolean equals(Object o) { return o instanceof Ingredient other && item == other.item; }

    @Override
    public int hashCode() { return item.hashCode(); }
}
