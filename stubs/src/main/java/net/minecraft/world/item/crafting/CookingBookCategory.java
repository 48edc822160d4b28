// Plain stand-in of Minecraft's CookingBookCategory (not the real game).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum CookingBookCategory implements StringRepresentable {
    /**
     * the game also has a BLOCKS category
     */
    FOOD, MISC;

    public static final Codec<CookingBookCategory> CODEC = StringRepresentable.fromEnum(CookingBookCategory::values);

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
