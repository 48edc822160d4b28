// Plain stand-in of Minecraft's ThrowableItemProjectile (not the real game).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Shows one of an item; until set, the default item.
public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    /**
     * Kept in a plain field here; the game keeps it in synced entity data.
     */
    private ItemStack item;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) { super(type, shooter, level); }

    public void setItem(ItemStack stack) { item = stack.copyWithCount(1); }

    protected abstract Item getDefaultItem();

    @Override
    public ItemStack getItem() {
        if (item == null) item = new ItemStack(getDefaultItem());
        return item;
    }
}
