// Plain stand-in of Minecraft's FoodProperties (not the real game).
package net.minecraft.world.food;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

// stand-in: no effects or using-converts-to (the mod uses neither)
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds) {
    /**
     * Nutrition and eat seconds take any value here; the game's codec rejects a negative nutrition
     * and an eat time that is not positive.
     */
    public static final Codec<FoodProperties> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("nutrition").forGetter(FoodProperties::nutrition),
            Codec.FLOAT.fieldOf("saturation").forGetter(FoodProperties::saturation),
            Codec.BOOL.optionalFieldOf("can_always_eat", false).forGetter(FoodProperties::canAlwaysEat),
            Codec.FLOAT.optionalFieldOf("eat_seconds", 1.6F).forGetter(FoodProperties::eatSeconds)
    ).apply(i, FoodProperties::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, FoodProperties> DIRECT_STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, FoodProperties::nutrition,
            ByteBufCodecs.FLOAT, FoodProperties::saturation,
            ByteBufCodecs.BOOL, FoodProperties::canAlwaysEat,
            ByteBufCodecs.FLOAT, FoodProperties::eatSeconds,
            FoodProperties::new);

    public int eatDurationTicks() { return (int) (eatSeconds * 20.0F); }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;

        public Builder nutrition(int nutrition) { this.nutrition = nutrition; return this; }

        public Builder saturationModifier(float modifier) { saturationModifier = modifier; return this; }

        public Builder alwaysEdible() { canAlwaysEat = true; return this; }

        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, canAlwaysEat, 1.6F); }
    }
}
