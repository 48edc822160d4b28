// Plain stand-in of Minecraft's LivingEntity (not the real game).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap(this::onAttributeUpdated);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    protected float lastHurt;
    public int deathTime;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    // A lower max health pulls health down with it.
    protected void onAttributeUpdated(AttributeInstance instance) {
        if (instance.getAttribute().equals(Attributes.MAX_HEALTH) && health > getMaxHealth()) setHealth(health);
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    /**
     * No LivingHealEvent is posted here, unlike NeoForge, so nothing can change or cancel the
     * heal.
     */
    public void heal(float amount) { if (health > 0.0F) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    // In the first 10 of the 20 invulnerable ticks after a hit, only the part above the last hit lands.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, armor, shields, knockback and NeoForge's earlier damage events are left
        // out; only the cooldown rule and resistance apply.
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        if (isDeadOrDying()) die(source);
        return true;
    }

    // Resistance takes 20% per level off; then LivingDamageEvent.Post.
    protected void actuallyHurt(DamageSource source, float amount) {
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        // Every source is reduced, unlike the game, which exempts sources tagged to bypass
        // resistance and also counts armor and absorption.
        float dealt = resistance == null ? amount : Math.max(0.0F, amount * (1.0F - 0.2F * (resistance.getAmplifier() + 1)));
        setHealth(health - dealt);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, dealt));
    }

    public void die(DamageSource source) {
        // Only the flag and entity event 3 are set; the game's LivingDeathEvent, loot drops and
        // kill credit do not happen here.
        if (isRemoved() || dead) return;
        dead = true;
        level().broadcastEntityEvent(this, (byte) 3);
    }

    // Air (down 1 with the eyes in water, drowning at -20; else up 4 to the max), death, effects, item use.
    @Override
    public void tick() {
        if (isAlive()) {
            // Unlike the game, water breathing and mobs that breathe underwater are not exempt;
            // only an invulnerable player keeps its air.
            if (isUnderWater()) {
                if (!(this instanceof Player p && p.getAbilities().invulnerable)) {
                    setAirSupply(getAirSupply() - 1);
                    if (getAirSupply() <= -20) {
                        setAirSupply(0);
                        hurt(damageSources().drown(), 2.0F);
                    }
                }
            } else if (getAirSupply() < getMaxAirSupply()) {
                setAirSupply(Math.min(getAirSupply() + 4, getMaxAirSupply()));
            }
        }
        if (invulnerableTime > 0) invulnerableTime--;
        // A dead mob is removed 20 ticks after death; players stay for the respawn to replace them.
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide() && !(this instanceof Player)) remove(RemovalReason.KILLED);
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) == instance && !instance.tick(this, () -> onEffectUpdated(instance))) {
                activeEffects.remove(instance.getEffect());
                onEffectRemoved(instance);
            }
        }
        updatingUsingItem();
    }

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }

    // A new effect is added; an existing one merges (MobEffectInstance.update).
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        // No canBeAffected check or NeoForge applicable event here, unlike the game, so any effect
        // is accepted.
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            onEffectUpdated(instance);
            return true;
        }
        if (!old.update(instance)) return false;
        onEffectUpdated(old);
        return true;
    }

    protected void onEffectUpdated(MobEffectInstance instance) { instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier()); }
    protected void onEffectRemoved(MobEffectInstance instance) { instance.getEffect().value().removeAttributeModifiers(attributes); }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) onEffectRemoved(removed);
        return removed != null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedItemHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedItemHand; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }

    // While the same item stays in the hand the timer runs down; at 0 the use completes.
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack inHand = getItemInHand(usedItemHand);
        if (!ItemStack.isSameItem(inHand, useItem)) {
            stopUsingItem();
            return;
        }
        useItem = inHand;
        useItem.onUseTick(level(), this, useItemRemaining);
        // Unlike the game, items that act on release, such as crossbows, still finish at 0, and no
        // NeoForge item-use events are posted.
        if (--useItemRemaining == 0 && !level().isClientSide()) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) setItemInHand(usedItemHand, result);
            stopUsingItem();
        }
    }

    // Letting go early: the item hears the time left.
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // Without a food bar: the stack shrinks by one (not for players with infinite materials).
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        if (!(this instanceof Player p && p.hasInfiniteMaterials())) food.shrink(1);
        return food;
    }
}
