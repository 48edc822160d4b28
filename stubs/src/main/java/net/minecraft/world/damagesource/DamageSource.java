// Plain stand-in of Minecraft's DamageSource (not the real game).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

// A kind of damage and who caused it (e.g. a projectile's thrower); stand-in: what dealt it directly is not kept.
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    @Nullable public Entity getEntity() { return causingEntity; }

    @Override
    public String toString() { return "DamageSource (" + type.value().msgId() + ")"; }
}
