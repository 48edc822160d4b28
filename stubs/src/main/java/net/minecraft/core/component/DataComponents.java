// Plain stand-in of Minecraft's DataComponents (not the real game).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;

// stand-in: a custom name is kept as its plain text
public final class DataComponents {
    /**
     * Only these six components are registered, far fewer than in the game's DataComponents.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99), ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.intRange(1, Integer.MAX_VALUE), ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.intRange(0, Integer.MAX_VALUE), ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", Codec.STRING.xmap(Component::literal, Component::getString),
            ByteBufCodecs.STRING_UTF8.map(Component::literal, Component::getString));
    public static final DataComponentType<Rarity> RARITY = register("rarity", Rarity.CODEC, Rarity.STREAM_CODEC);
    public static final DataComponentType<FoodProperties> FOOD = register("food", FoodProperties.DIRECT_CODEC, FoodProperties.DIRECT_STREAM_CODEC);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, DataComponentType.<T>builder().persistent(codec).networkSynchronized(streamCodec).build());
    }
}
