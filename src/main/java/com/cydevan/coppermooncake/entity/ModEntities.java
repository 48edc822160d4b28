/*
 * Registers the mooncake projectile entity type through a deferred register. MooncakeProjectile's
 * throwing constructor reads MOONCAKE_PROJECTILE.get(), so projectiles can be created that way
 * only after registration has run.
 */
package com.cydevan.coppermooncake.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {

    /**
     * The type below has a 0.25 hitbox, is tracked by clients within 4 chunks and is synced every
     * 10 ticks; the projectile sets hasImpulse on each server tick to push its locked velocity
     * out.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "coppermooncake");

    /** 投掷的铜月饼实体. */
    public static final DeferredHolder<EntityType<?>, EntityType<MooncakeProjectile>> MOONCAKE_PROJECTILE =
            ENTITY_TYPES.register("mooncake_projectile", () ->
                    EntityType.Builder.<MooncakeProjectile>of(MooncakeProjectile::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("mooncake_projectile"));
}
