// Plain stand-in of Minecraft's Mob (not the real game).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A living entity that could despawn unless marked persistent (the stand-in has no AI). */
public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public void setPersistenceRequired() { persistenceRequired = true; }

    public boolean isPersistenceRequired() { return persistenceRequired; }
}
