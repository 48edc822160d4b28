// Plain stand-in of Minecraft's Style (not the real game).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.*;

// stand-in: a colour and a set of on/off formats (bold, italic, ...)
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    /**
     * The game keeps a TextColor here, along with click, hover, insertion and font settings, none
     * of which exist in this stub.
     */
    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style withColor(ChatFormatting color) { return new Style(color != null && color.isColor() ? color : null, formats); }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return withColor(format);
        Set<ChatFormatting> set = EnumSet.of(format);
        set.addAll(formats);
        return new Style(color, set);
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && color == s.color && formats.equals(s.formats); }

    @Override public int hashCode() { return Objects.hash(color, formats); }

    @Override public String toString() { return "Style{" + color + ", " + formats + "}"; }
}
