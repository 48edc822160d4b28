// Plain stand-in of NeoForge's LivingDamageEvent (not the real game).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingDamageEvent extends Event {
    private final LivingEntity entity;

    // stand-in: the source is not kept (nothing reads it here)
    protected LivingDamageEvent(LivingEntity entity, DamageSource source) { this.entity = entity; }

    public LivingEntity getEntity() { return entity; }

    public static class Post extends LivingDamageEvent {
        private final float newDamage;

        public Post(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) {
            super(entity, source);
            this.newDamage = newDamage;
        }

        public float getNewDamage() { return newDamage; }
    }
}
