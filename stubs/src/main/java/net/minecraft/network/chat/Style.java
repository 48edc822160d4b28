// Plain stand-in of Minecraft's Style (not the real game).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

// stand-in: a colour and the set of on/off formats (bold, italic, ...) applied to a text
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    @Nullable
    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(@Nullable ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public boolean isEmpty() { return color == null && formats.isEmpty(); }

    public Style withColor(@Nullable ChatFormatting color) { return new Style(color != null && color.isColor() ? color : null, formats); }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return withColor(format);
        Set<ChatFormatting> set = EnumSet.of(format);
        set.addAll(formats);
        return new Style(color, set);
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return style;
    }

    // Fills what this style leaves unset from `that`.
    public Style applyTo(Style that) {
        Set<ChatFormatting> set = EnumSet.noneOf(ChatFormatting.class);
        set.addAll(that.formats);
        set.addAll(formats);
        return new Style(color != null ? color : that.color, set);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Style s && color == s.color && formats.equals(s.formats); }

    @Override
    public int hashCode() { return Objects.hash(color, formats); }

    @Override
    public String toString() { return "Style{color=" + (color == null ? null : color.getName()) + ", formats=" + formats + "}"; }
}
