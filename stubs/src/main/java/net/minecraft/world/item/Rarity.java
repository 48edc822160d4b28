// Plain stand-in of Minecraft's Rarity, as NeoForge extends it (not the real game).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

public enum Rarity implements StringRepresentable {
    COMMON(0, "common", s -> s.withColor(ChatFormatting.WHITE));

    public static final Codec<Rarity> CODEC = StringRepresentable.fromEnum(Rarity::values);
    public static final StreamCodec<ByteBuf, Rarity> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(i -> values()[i], Enum::ordinal);
    private final int id;
    private final String name;
    private final UnaryOperator<Style> styleModifier;

    // this (int, String, UnaryOperator) constructor is the one META-INF/enumextensions.json names
    Rarity(int id, String name, UnaryOperator<Style> styleModifier) {
        this.id = id;
        this.name = name;
        this.styleModifier = styleModifier;
    }

    public String getSerializedName() { return name; }
}
