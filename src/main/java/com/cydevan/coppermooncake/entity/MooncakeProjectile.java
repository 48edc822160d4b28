/*
 * Implements a thrown mooncake that flies straight at constant speed with gravity off, re-applying
 * a stored launch velocity after each parent tick. On the server, hitting an entity deals
 * impactDamage as thrown damage credited to the owner, applies the cake item's throw effects to
 * living targets, adds vomit to players, and rewards a player owner when the damage is at the
 * mould's maximum. Any hit then broadcasts event 3 for client break particles and removes the
 * projectile. A player striking it with a knife in the main hand redirects it along their look and
 * becomes its owner.
 */
package com.cydevan.coppermooncake.entity;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.effect.ModEffects;
import com.cydevan.coppermooncake.item.AbstractCopperMooncakeItem;
import com.cydevan.coppermooncake.item.FilledMooncakeMoldItem;
import com.cydevan.coppermooncake.item.KnifeItem;
import com.cydevan.coppermooncake.item.ModItems;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * 投掷形态的铜月饼. 行为:
 * <ul>
 *   <li>无重力, 速度每 tick 锁定为发射速度, 弹道匀速直线.</li>
 *   <li>命中实体: 造成 {@link #impactDamage} 点投掷伤害, 并施加月饼的口味效果;
 *       玩家还额外获得 {@code vomit} 40 tick.</li>
 *   <li>命中任何东西后广播破碎粒子并 {@link #discard()}.</li>
 *   <li>玩家手持小刀攻击它时, 月饼沿玩家视线方向被打回去, 玩家成为新的投掷者.</li>
 * </ul>
 */
public class MooncakeProjectile extends ThrowableItemProjectile {

    /**
     * Applies until setImpactDamage is called for this projectile.
     */
    public static final float DEFAULT_IMPACT_DAMAGE = 2.0F;
    /** 击中玩家后附加的「呕吐」持续时间. */
    private static final int VOMIT_DURATION_TICKS = 40;
    /** 小刀反打后的速度 (格/tick). */
    private static final double DEFLECT_SPEED = 1.6D;

    /** 全垒打成就 id (命名空间 coppermooncake). */
    private static final String HOME_RUN_ADVANCEMENT = "home_run";
    /**
     * Criterion name passed when awarding the home_run advancement.
     */
    private static final String HOME_RUN_CRITERION = "impossible";
    /** 全垒打时投掷者获得的饥饿效果. */
    private static final int HOME_RUN_HUNGER_TICKS = 100;
    private static final int HOME_RUN_HUNGER_AMPLIFIER = 4;  // 显示即 V

    /** 满蓄伤害 50 的浮点容差. */
    private static final float HOME_RUN_EPSILON = 0.01F;

    /** 当前这颗月饼命中时造成的伤害. */
    private float impactDamage = DEFAULT_IMPACT_DAMAGE;

    /** 发射速度. {@link #tick()} 中每 tick 把实体速度锁定为该值. */
    @Nullable
    private Vec3 launchVelocity;

    /**
     * Constructor used by the entity type factory, e.g. when a client spawns the entity; gravity
     * is disabled here too, so both construction paths fly straight.
     */
    public MooncakeProjectile(EntityType<? extends MooncakeProjectile> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public MooncakeProjectile(Level level, LivingEntity thrower, ItemStack stack) {
        // Passing the thrower makes it the owner and starts the projectile at the thrower's
        // position.
        super(ModEntities.MOONCAKE_PROJECTILE.get(), thrower, level);
        this.setNoGravity(true);
        // The stack supplies the particles, the name and the throw effects used on hit.
        this.setItem(stack);
    }

    /** 设置并锁定发射速度. */
    public void setLaunchVelocity(Vec3 velocity) {
        // Storing the vector means tick() keeps restoring it, so any other change to the motion
        // lasts one tick at most.
        this.launchVelocity = velocity;
        this.setDeltaMovement(velocity);
        // 标记速度变化, 让服务器同步给客户端.
        this.hurtMarked = true;
    }

    /**
     * 每 tick 在父类运动结算后把速度重新锁定为发射速度.
     * 尚未设置发射速度时, 取第一个非零的当前速度.
     */
    @Override
    public void tick() {
        // Fallback for projectiles that were moved without setLaunchVelocity, e.g. on the client,
        // where this field is not synced: the first motion above about 1e-4 blocks per tick
        // becomes the locked speed.
        if (this.launchVelocity == null) {
            Vec3 current = this.getDeltaMovement();
            if (current.lengthSqr() > 1.0E-8D) {
                this.launchVelocity = current;
            }
        }
        // The parent tick moves the entity, may slow it and may remove it on a hit, hence the
        // isRemoved check below.
        super.tick();
        if (!this.isRemoved() && this.launchVelocity != null) {
            // Undoes any slowing applied by the parent, so a launch speed of 1.5 stays 1.5 instead
            // of decaying each tick.
            this.setDeltaMovement(this.launchVelocity);
            if (!this.level().isClientSide()) {
                // 标记需要把速度同步给客户端.
                this.hasImpulse = true;
            }
        }
    }

    /** 物品带自定义名称 ({@code minecraft:custom_name}) 时用它作为实体名, 否则用默认名. */
    @Override
    public Component getName() {
        ItemStack s = this.getItem();
        if (!s.isEmpty() && s.has(DataComponents.CUSTOM_NAME)) {
            return s.getHoverName();
        }
        return super.getName();
    }

    /** 可被准星选中, 玩家才能攻击 (打回) 飞行中的月饼. */
    @Override
    public boolean isPickable() {
        return true;
    }

    /**
     * 玩家主手持小刀攻击时, 把月饼沿玩家视线方向打回去.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // On the client this returns false, so only the server decides deflection.
        if (this.level().isClientSide()) return false;
        Entity attacker = source.getEntity();
        // Only a direct player attack with a KnifeItem redirects; anything else falls through to
        // normal hurt handling.
        if (attacker instanceof Player player && player.getMainHandItem().getItem() instanceof KnifeItem) {
            // 朝 player 视角发球.
            Vec3 v = player.getLookAngle();
            // Changing the owner moves the damage credit and any home-run reward to the deflecting
            // player.
            this.setOwner(player);       // 反打的玩家成为新的投掷者
            this.setLaunchVelocity(new Vec3(
                    v.x * DEFLECT_SPEED, v.y * DEFLECT_SPEED, v.z * DEFLECT_SPEED));
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 0.7F, 1.4F);
            CopperMooncakeMod.LOGGER.info(
                    "[Mooncake/Hit] {} 用小刀把 {} 打了回去 (新速度 {})",
                    player.getName().getString(), this.getItem().getItem(), DEFLECT_SPEED);
            return false;    // 反打不算受伤
        }
        return super.hurt(source, amount);
    }

    /** 设置命中伤害. */
    public void setImpactDamage(float damage) {
        // No clamping; the home-run test in onHitEntity compares this value directly.
        this.impactDamage = damage;
    }

    public float getImpactDamage() {
        return this.impactDamage;
    }

    @Override
    protected Item getDefaultItem() {
        // Used as the item when no stack was set.
        return ModItems.COPPER_MOONCAKE.get();
    }

    private ParticleOptions getParticle() {
        ItemStack cake = this.getItem();
        // An empty stack falls back to snowball particles.
        return cake.isEmpty()
                ? ParticleTypes.ITEM_SNOWBALL
                : new ItemParticleOption(ParticleTypes.ITEM, cake);
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 3 is the one onHit broadcasts from the server; this client handler spawns eight
        // motionless break particles at the current position.
        if (id == 3) {
            ParticleOptions particle = this.getParticle();
            for (int i = 0; i < 8; i++) {
                this.level().addParticle(particle, this.getX(), this.getY(), this.getZ(), 0.0, 0.0, 0.0);
            }
        }
    }

    /** 命中实体: 造成伤害 + 触发月饼效果 + 玩家额外「呕吐」. */
    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        // The parent call runs on both sides; the custom damage and effects below are server-only.
        super.onHitEntity(hitResult);
        if (this.level().isClientSide()) {
            return;
        }
        Entity target = hitResult.getEntity();
        Entity owner = this.getOwner();
        // Thrown damage records this projectile as the direct cause and the owner, which may be
        // null, as the attacker.
        DamageSource damageSource = this.damageSources().thrown(this, owner);
        // The target may still refuse the damage, e.g. during invulnerability ticks, yet the
        // effects below are applied anyway.
        target.hurt(damageSource, this.impactDamage);

        CopperMooncakeMod.LOGGER.info("[MooncakeProjectile] 命中 {} , 造成 {} 点伤害 (投掷者 {}, 速度 {})",
                target.getName().getString(), this.impactDamage,
                owner != null ? owner.getName().getString() : "无",
                String.format("%.2f", this.getDeltaMovement().length()));

        // This also covers players, who then get vomit on top.
        if (target instanceof LivingEntity livingTarget) {
            ItemStack cake = this.getItem();
            // 复用 AbstractCopperMooncakeItem.applyThrowEffects.
            if (cake.getItem() instanceof AbstractCopperMooncakeItem mc) {
                mc.applyThrowEffects(livingTarget);
            } else {
                CopperMooncakeMod.LOGGER.info("[MooncakeProjectile] 弹药 {} 没有口味效果, 只造成伤害",
                        cake.getItem());
            }
        }
        // 击中玩家时附加呕吐效果.
        if (target instanceof Player player) {
            // Not ambient, with visible particles and an icon. If applyThrowEffects added harmful
            // effects, vomit's per-tick purge removes them again on the player's next effect tick.
            player.addEffect(new MobEffectInstance(ModEffects.VOMIT,
                    VOMIT_DURATION_TICKS, 0, false, true, true));
            CopperMooncakeMod.LOGGER.info("[MooncakeProjectile] {} 获得 {} tick 呕吐效果",
                    player.getName().getString(), VOMIT_DURATION_TICKS);
        }

        // 满蓄命中触发全垒打; 只有玩家投掷者获得奖励.
        if (this.impactDamage >= FilledMooncakeMoldItem.MAX_DAMAGE - HOME_RUN_EPSILON) {
            // The threshold sits 0.01 below MAX_DAMAGE so that a float meant to equal the maximum
            // still counts; e.g. for a maximum of 50, 49.995 qualifies and 49.98 does not. The
            // target's type plays no part.
            triggerHomeRun(owner, target);
        }
    }

    /**
     * 满蓄月饼命中目标时的全垒打奖励: 给投掷者颁发「全垒打！」成就 + {@code minecraft:hunger} 状态效果.
     * 只在服务器端运行.
     */
    private void triggerHomeRun(@Nullable Entity owner, Entity target) {
        // Only a server-side player owner is rewarded; a mob owner or a null owner gets nothing.
        if (!(this.level() instanceof ServerLevel level)) return;
        if (!(owner instanceof ServerPlayer sp)) return;

        // 1) 颁发成就.
        AdvancementHolder adv = level.getServer().getAdvancements().get(
                ResourceLocation.fromNamespaceAndPath("coppermooncake", HOME_RUN_ADVANCEMENT));
        // A missing advancement only logs a warning; the hunger penalty is still applied.
        if (adv != null) {
            // Awarding an already-completed criterion changes nothing, so repeat home runs only
            // repeat the hunger.
            sp.getAdvancements().award(adv, HOME_RUN_CRITERION);
        } else {
            CopperMooncakeMod.LOGGER.warn("[Mooncake/HomeRun] 找不到成就 {}:{} (资源包未加载?)",
                    "coppermooncake", HOME_RUN_ADVANCEMENT);
        }

        // 2) 饥饿效果.
        sp.addEffect(new MobEffectInstance(MobEffects.HUNGER,
                HOME_RUN_HUNGER_TICKS, HOME_RUN_HUNGER_AMPLIFIER));

        CopperMooncakeMod.LOGGER.info(
                "[Mooncake/HomeRun] {} 满蓄命中 {} ({} 点伤害) —— 成就「全垒打！」+ 饥饿 V {} tick",
                sp.getName().getString(),
                target.getName().getString(),
                this.impactDamage,
                HOME_RUN_HUNGER_TICKS);
    }

    @Override
    protected void onHit(HitResult hitResult) {
        // The parent dispatches to the entity or block hit handler before the projectile is
        // removed below.
        super.onHit(hitResult);
        if (this.level().isClientSide()) {
            return;
        }
        // Clients receive event 3 in handleEntityEvent and spawn the break particles.
        this.level().broadcastEntityEvent(this, (byte) 3);
        // Discarding after every hit, block or entity, means each projectile applies its effects
        // at most once.
        this.discard();
    }
}
