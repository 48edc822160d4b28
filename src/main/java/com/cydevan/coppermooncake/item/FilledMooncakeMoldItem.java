/*
 * Loaded mold that fires what it holds. Holding use charges it, and on release the server turns
 * the ticks held into a launch speed and an impact damage, spawns a MooncakeProjectile carrying
 * the filled item, and puts an empty mold back in the hand. Sneaking hands the call to the empty
 * mold's own use to unload instead of charging. The contents live in the FILLED_ITEM data
 * component, which use checks before charging and releaseUsing reads again before firing.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.data.FilledStack;
import com.cydevan.coppermooncake.data.ModDataComponents;
import com.cydevan.coppermooncake.entity.MooncakeProjectile;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 装填模具：长按蓄力，松手把装填物作为 {@link MooncakeProjectile} 射出，并换回空模具。
 *
 * <ul>
 *   <li><b>速度</b>：0→{@link #FULL_CHARGE_TICKS} tick 内从 0.2 线性升到 5.0 格/tick</li>
 *   <li><b>伤害</b>：前 {@link #CHARGE_TIME_DAMAGE_TICKS} tick 从 0 线性升到 12，
 *       之后到 {@link #FULL_CHARGE_TICKS} tick 从 12 线性升到 {@link #MAX_DAMAGE}</li>
 * </ul>
 */
public class FilledMooncakeMoldItem extends Item {

    private static final String TAG = "[Mooncake/Mold] ";

    /** 蓄满所需 tick */
    public static final int FULL_CHARGE_TICKS = 60;

    /** 最长使用时间 72000 tick */
    private static final int MAX_USE_DURATION = 72000;

    /** 最小初速 格/tick（0.2 格 = 4 格/秒） */
    private static final float MIN_SPEED = 0.2f;
    /** 初速上限 格/tick（5.0 = 100 格/秒） */
    private static final float MAX_SPEED = 5.0f;

    /** 伤害第一阶段上限（蓄到 {@link #CHARGE_TIME_DAMAGE_TICKS} 时达到） */
    private static final float CHARGE_TIME_MAX_DAMAGE = 12.0f;
    /** 伤害上限（蓄满 {@link #FULL_CHARGE_TICKS} 时达到） */
    public static final float MAX_DAMAGE = 50.0f;
    /** 伤害第一阶段时长（tick；蓄满时长的 2/3） */
    private static final int CHARGE_TIME_DAMAGE_TICKS = FULL_CHARGE_TICKS * 2 / 3; // 40

    public FilledMooncakeMoldItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The long duration lets the player hold the charge well past full; releaseUsing measures
        // the charge as this value minus the ticks left.
        return MAX_USE_DURATION;
    }

    /** 瞄准时使用拉弓动画 */
    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Sneaking unloads through the mold's unload branch; once unloaded (server) the hand holds an
        // empty mold again, as after firing, so it can be loaded anew.
        if (player.isShiftKeyDown()) {
            InteractionResultHolder<ItemStack> unloaded = ModItems.MOONCAKE_MOLD.get().use(level, player, hand);
            // Any result other than CONSUME is returned as it is, and the filled mold stays in
            // hand.
            if (unloaded.getResult() != InteractionResult.CONSUME) return unloaded;
            // After a consumed unload, a new empty mold replaces the held stack on whichever side
            // ran this.
            player.setItemInHand(hand, new ItemStack(ModItems.MOONCAKE_MOLD.get()));
            return InteractionResultHolder.consume(player.getItemInHand(hand));
        }
        // A mold with no contents fails without starting to charge; only the server sends the
        // message and writes the log.
        if (!ModDataComponents.hasFilled(stack)) {
            if (!level.isClientSide()) {
                CopperMooncakeMod.LOGGER.info("{}装填模具里没有东西, 放不出来 (玩家={})",
                        TAG, player.getName().getString());
                player.displayClientMessage(
                        Component.translatable("message.coppermooncake.mold.empty"), true);
            }
            return InteractionResultHolder.fail(stack);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    /**
     * 松手：按蓄力 tick 计算初速与伤害，在服务端射出装填物并换回空模具。
     */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) {
            return;
        }
        int charge = getUseDuration(stack, entity) - timeLeft;
        // Progress is clamped at 1, so holding past 60 ticks adds no speed. At 30 ticks progress
        // is 0.5 and speed is 0.2 + 0.5 × 4.8 = 2.6 blocks per tick.
        float progress = Math.min(1.0f, charge / (float) FULL_CHARGE_TICKS);
        float speed = MIN_SPEED + progress * (MAX_SPEED - MIN_SPEED);
        // Everything below runs only on the server.
        if (level.isClientSide()) {
            return;
        }

        // 伤害：第一阶段 0→12 线性，第二阶段 12→50 线性
        float damage;
        // Damage follows two straight segments. At 20 ticks it is 12 × 20 / 40 = 6. At 50 ticks
        // the second fraction is 10 / 20 = 0.5, giving 12 + 38 × 0.5 = 31. From 60 ticks on it
        // stays at 50.
        if (charge <= CHARGE_TIME_DAMAGE_TICKS) {
            damage = CHARGE_TIME_MAX_DAMAGE * (charge / (float) CHARGE_TIME_DAMAGE_TICKS);
        } else {
            float extend = Math.min(1.0f,
                    (charge - CHARGE_TIME_DAMAGE_TICKS) / (float) (FULL_CHARGE_TICKS - CHARGE_TIME_DAMAGE_TICKS));
            damage = CHARGE_TIME_MAX_DAMAGE + (MAX_DAMAGE - CHARGE_TIME_MAX_DAMAGE) * extend;
        }

        FilledStack filled = stack.get(ModDataComponents.FILLED_ITEM.get());
        // use only checked the contents when charging began, so they are read again here; if they
        // are absent or empty, the throw is cancelled and the filled mold stays in hand.
        if (filled == null || filled.isEmpty()) {
            // 松手时装填物已不存在
            CopperMooncakeMod.LOGGER.info("{}松手时装填物已不存在, 取消投掷 (玩家={})",
                    TAG, player.getName().getString());
            return;
        }

        ItemStack payload = filled.copyStack();
        MooncakeProjectile projectile = new MooncakeProjectile(level, player, payload);
        // Impact damage comes from the charge alone, not from what was loaded.
        projectile.setImpactDamage(damage);

        // 初速沿视线方向
        Vec3 dir = player.getLookAngle().normalize();
        // Normalizing the look direction makes the velocity's magnitude equal the computed speed.
        Vec3 velocity = dir.scale(speed);
        projectile.setLaunchVelocity(velocity);

        // Rotation is taken from the player so the projectile starts out facing the aim direction.
        projectile.setYRot(player.getYRot());
        projectile.setXRot(player.getXRot());
        level.addFreshEntity(projectile);

        // 换回空模具
        ItemStack mold = new ItemStack(ModItems.MOONCAKE_MOLD.get());
        // The empty mold goes into the hand that was charging, so firing from the off hand refills
        // the off hand.
        player.setItemInHand(player.getUsedItemHand(), mold);

        // 射出音效，音高随蓄力升高
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS,
                0.8F, 0.9F + progress * 0.3F);

        // The log converts speed to blocks per second at 20 ticks per second, so 2.6 blocks per
        // tick shows as 52.0, and it names which damage segment applied.
        CopperMooncakeMod.LOGGER.info(
                "{}投掷: 玩家={} 弹药={} 蓄力={}tick ({}) 伤害={} [按{}算] 初速={} 格/tick ({} m/s)",
                TAG, player.getName().getString(), payload.getItem(),
                charge, String.format("%.0f%%", progress * 100),
                String.format("%.2f", damage),
                charge <= CHARGE_TIME_DAMAGE_TICKS ? "蓄力 0→12" : "冲刺 12→50",
                String.format("%.3f", speed),
                String.format("%.1f", speed * 20.0f)); // 1 tick = 50ms
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                               List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        FilledStack filled = stack.get(ModDataComponents.FILLED_ITEM.get());
        // A missing or empty component shows the not-filled line and stops there.
        if (filled == null || filled.isEmpty()) {
            tooltipComponents.add(Component.translatable("tooltip.coppermooncake.mold.not_filled")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        // The contents' hover name is copied before it is styled gold, so the stack's own name
        // component is left unchanged.
        tooltipComponents.add(Component.translatable("tooltip.coppermooncake.mold.filled")
                .append(filled.stack().getHoverName().copy().withStyle(ChatFormatting.GOLD))
                .withStyle(ChatFormatting.GRAY));
    }

    /** 不显示耐久条 */
    @Override
    public boolean isBarVisible(ItemStack stack) {
        return false;
    }

    /** 不可附魔 */
    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

}
