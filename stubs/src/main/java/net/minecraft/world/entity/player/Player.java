// Plain stand-in of Minecraft's Player (not the real game).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// The inventory holds the equipment; messages are recorded.
public class Player extends LivingEntity {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Player");
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    // stand-in: every action-bar and chat message sent to this player, in order.
    public final List<Component> standInMessages = new ArrayList<>();

    // stand-in: the game's constructor also takes a spawn position and angle.
    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        uuid = gameProfile.getId();
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    // stand-in: the game mode is read from the abilities (creative builds instantly).
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean canEat(boolean canAlwaysEat) { return abilities.invulnerable || canAlwaysEat || foodData.needsFood(); }

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override
    public boolean isInvulnerableTo(DamageSource source) { return super.isInvulnerableTo(source) || abilities.invulnerable; }

    @Override
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        foodData.eat(properties);
        return super.eat(level, food, properties);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // Interacting with an entity: the stand-in's entities take none themselves, so the held item's
    // interactLivingEntity runs on a living target; a creative player's stack is not used up.
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack held = getItemInHand(hand);
        if (isSpectator() || held.isEmpty() || !(entity instanceof LivingEntity target)) return InteractionResult.PASS;
        return (abilities.instabuild ? held.copy() : held).interactLivingEntity(this, target, hand);
    }

    // A melee hit: a player-attack damage source for the attack damage (no weapon bonus, crit or knockback here).
    public void attack(Entity target) { target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE)); }

    // overlay true: the action bar; false: chat.
    public void displayClientMessage(Component message, boolean overlay) {
        standInMessages.add(message);
        LOGGER.info("[StandIn] message to {}{}: {}", gameProfile.getName(), overlay ? " (action bar)" : "", message.getString());
    }

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    // Throws the stack from the eyes as an item entity.
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setDeltaMovement(throwRandomly
                ? new Vec3(random.nextFloat() * 0.5 - 0.25, 0.2, random.nextFloat() * 0.5 - 0.25)
                : getLookAngle().scale(0.3).add(0.0, 0.1, 0.0));
        level().addFreshEntity(item);
        return item;
    }
}
