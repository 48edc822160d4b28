// Plain stand-in of Minecraft's ThrownItemRenderer (not the real game).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;

/** Draws a thrown entity as the item it reports (the stand-in only says which item). */
public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    public ThrownItemRenderer(EntityRendererProvider.Context context) { super(context); }

    // stand-in: the item stack this renderer draws for the entity
    public ItemStack standInRenderedItem(T entity) { return entity.getItem(); }
}
