// Plain stand-in of Minecraft's LightningBolt (not the real game).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

// Strikes for three ticks: each entity within 3 blocks (9 up) is hurt once for 5; then it is gone.
public class LightningBolt extends Entity {
    private int life = 2;
    private final Set<Entity> hitEntities = new HashSet<>();

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    // stand-in: the cause is not kept (no advancements or kill credit here)
    public void setCause(@Nullable ServerPlayer cause) {}

    @Override
    public void tick() {
        if (!level().isClientSide()) {
            for (Entity e : level().getEntities(this, new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 9, getZ() + 3), Entity::isAlive))
                if (hitEntities.add(e)) e.hurt(damageSources().lightningBolt(), 5.0F);
        }
        if (--life < 0) discard();
    }
}
