// Plain stand-in of Minecraft's ArmorMaterials (not the real game).
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> IRON = Holder.direct(new ArmorMaterial());
}
