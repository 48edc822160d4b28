// Plain stand-in of Minecraft's Projectile (not the real game).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import org.jetbrains.annotations.Nullable;

// An entity with an owner; hits go through onHit to onHitEntity (the stand-in has no block reactions).
public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        ownerUUID = owner == null ? null : owner.getUUID();
        cachedOwner = owner;
    }

    // The owner while it is in the level (found again by UUID after it was replaced, e.g. on respawn).
    @Nullable
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null) for (Entity e : level().getAllEntities()) if (ownerUUID.equals(e.getUUID()) && !e.isRemoved()) return cachedOwner = e;
        return null;
    }

    // It may hit its owner once this tick's swept box no longer touches the owner.
    @Override
    public void tick() {
        if (!leftOwner) {
            Entity owner = getOwner();
            leftOwner = owner == null || !owner.getBoundingBox().intersects(getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0));
        }
        super.tick();
    }

    protected boolean canHitEntity(Entity target) {
        return target.isAlive() && target.isPickable() && (leftOwner || target != getOwner());
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
    }

    protected void onHitEntity(EntityHitResult result) {}
}
