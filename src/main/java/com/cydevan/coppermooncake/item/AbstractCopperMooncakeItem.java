/*
 * Shared base for the copper mooncake items, covering three paths: eating, applyThrowEffects for a
 * target struck by a mooncake, and feeding a living entity. Eating always starts in use, but
 * finishUsingItem only goes on when the iron teeth item is in the head slot. On the server it then
 * feeds the player, calls the subclass applyEffects, takes health unless in the full-moon window,
 * wears the teeth and passes the stack to the subclass handleConsumption. Hit and feed both run
 * applyVariantEffects, which turns each trait of the variant into one effect. A static per-player
 * map, shared by all instances, limits the festival broadcast to once per game day.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.data.ModDataComponents;
import com.cydevan.coppermooncake.effect.ModEffects;
import com.cydevan.coppermooncake.util.MoonPhaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * 铜月饼家族的公共基类。
 *
 * <ul>
 *   <li>吃：必须戴着铁齿铜牙；由子类 {@link #applyEffects} 应用效果，吃完经 {@link #teethWear()} 磨损假牙</li>
 *   <li>被投中：{@link #applyThrowEffects} 按口味施加效果</li>
 *   <li>喂活体：{@link #interactLivingEntity} 按口味施加效果，兔子额外变成月兔</li>
 * </ul>
 */
public abstract class AbstractCopperMooncakeItem extends Item {

    /**
     * Eating time in ticks returned by getUseDuration; releaseUsing logs it as the target that an
     * interrupted bite fell short of.
     */
    private static final int USE_DURATION_TICKS = 32;

    /**
     * The variant decides the tooth wear per bite, whether eating costs health, and which effects
     * a hit or a feed applies.
     */
    protected final MooncakeVariant variant;

    /** 饱食度。 */
    protected final int nutrition;

    /** 饱和度倍率。 */
    protected final float saturation;

    public AbstractCopperMooncakeItem(Properties properties, MooncakeVariant variant,
                                      int nutrition, float saturation) {
        // The same nutrition and saturation go into the food properties and into the fields, and
        // finishUsingItem passes the fields straight to the player's food data.
        super(properties.food(new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(saturation)
                // alwaysEdible：任何时候都能吃
                .alwaysEdible()
                .build()));
        this.variant = variant;
        this.nutrition = nutrition;
        this.saturation = saturation;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        if (id != null) {
            // The key is built from the registry path, so an item registered as path p reads
            // tooltip.coppermooncake.p; the line is skipped when the item has no registry key.
            tooltipComponents.add(Component.translatable("tooltip.coppermooncake." + id.getPath())
                    .withStyle(ChatFormatting.GRAY));
        }

        // 满月提示
        tooltipComponents.add(Component.translatable("tooltip.coppermooncake.moon.hint")
                .withStyle(ChatFormatting.DARK_GRAY));

        // 喂食提示
        tooltipComponents.add(Component.translatable("tooltip.coppermooncake.mooncake.feed_hint")
                .withStyle(ChatFormatting.DARK_GRAY));

        // 氧化进度（>0 才显示，最多显示 99%）
        int oxProgress = ModDataComponents.getOxidationProgress(stack);
        // Checking for a positive stage length keeps a zero config value from causing a division
        // by zero.
        if (oxProgress > 0
                && CopperMooncakeConfig.itemOxidationTicksPerStage > 0) {
            // Widening to long before multiplying keeps large progress values from overflowing.
            // For example, 150 progress with 200 ticks per stage gives 15000 / 200 = 75 percent,
            // and a full stage or more is capped at 99.
            int percent = (int) Math.min(99, oxProgress * 100L
                    / CopperMooncakeConfig.itemOxidationTicksPerStage);
            tooltipComponents.add(Component.translatable(
                    "tooltip.coppermooncake.oxidation.progress", percent)
                    .withStyle(ChatFormatting.DARK_GREEN));
        }
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // Eating always starts here, and the teeth check waits for finishUsingItem, so a player
        // without teeth still plays the whole eating animation.
        player.startUsingItem(usedHand);
        return InteractionResultHolder.consume(player.getItemInHand(usedHand));
    }

    /**
     * 食用中途松手：投掷已禁用，只在服务端记一条日志。
     */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || stack.isEmpty()) return;

        if (level.isClientSide()) {
            return;
        }
        // Elapsed ticks are the fixed duration minus what remained, so letting go with 12 ticks
        // left logs 20.
        int elapsed = this.getUseDuration(stack, entity) - timeLeft;

        CopperMooncakeMod.LOGGER.info("[Mooncake] {} 蓄力 {} tick, 未达 {}, 中断(投掷已禁用)",
                player.getName().getString(), elapsed, USE_DURATION_TICKS);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!(entity instanceof Player player)) {
            // Non-player entities fall back to the default item behaviour.
            return super.finishUsingItem(stack, level, entity);
        }

        // 门槛：必须戴着铁齿铜牙；没戴不消耗物品，只给个提示
        if (!hasIronTeeth(player)) {
            if (!level.isClientSide()) {
                player.displayClientMessage(
                        Component.translatable("message.coppermooncake.need_iron_teeth"), true);
            }
            // Returning the same stack on both sides leaves the item unconsumed.
            return stack;
        }

        // 仅服务端执行
        if (!level.isClientSide()) {
            // 满月之夜：进食不扣血，并每游戏日广播一次
            boolean bitingFullMoon = MoonPhaseUtil.isFullMoonWindow(level);
            CopperMooncakeMod.LOGGER.info("[Mooncake] {} 长按蓄满 -> 食用 {}{}",
                    player.getName().getString(), stack.getItem(),
                    bitingFullMoon ? "  (满月之夜 " + MoonPhaseUtil.describeWithDay(level) + ")" : "");
            // Food is added directly from the stored fields and the stack is not shrunk here;
            // handleConsumption takes care of that last.
            player.getFoodData().eat(nutrition, saturation);
            // The result of applyEffects only matters outside the full-moon window, where
            // refreshing an existing effect costs one health.
            boolean refreshedExisting = applyEffects(player, level);
            if (bitingFullMoon) {
                CopperMooncakeMod.LOGGER.info("[Mooncake/Moon] 满月安全窗口[{}]: {} 的进食扣血被免除 (叠加刷新={}, 口味有副作用={})",
                        MoonPhaseUtil.describeWithDay(level), player.getName().getString(),
                        refreshedExisting, variant.shouldDamagePlayer());
                broadcastFestivalOncePerDay(player, level);
            } else {
                // Outside the full moon up to two health points can be lost, one for a refreshed
                // effect and one for a harmful variant. Each step floors health at 1, so eating
                // never kills: 2 health with both true goes to 1 and stays at 1.
                if (refreshedExisting) {
                    player.setHealth(Math.max(1F, player.getHealth() - 1F));
                }
                if (variant.shouldDamagePlayer()) {
                    player.setHealth(Math.max(1F, player.getHealth() - 1F));
                }
            }
            // 咬铜 = 磨牙：磨损头部槽位的铁齿铜牙
            ItemStack teethStack = player.getItemBySlot(EquipmentSlot.HEAD);
            int teethWear = teethWear();
            // Breakage is judged before the wear is applied, using the damage from before this
            // bite. With max damage 100, current damage 98 and wear 2, 98 + 2 reaches 100, so the
            // broken message shows. An empty head slot never counts as breaking.
            boolean teethBreaking = !teethStack.isEmpty()
                    && teethStack.getDamageValue() + teethWear >= teethStack.getMaxDamage();
            teethStack.hurtAndBreak(teethWear, player, EquipmentSlot.HEAD);
            if (teethBreaking) {
                player.displayClientMessage(
                        Component.translatable(
                                "message.coppermooncake.iron_teeth.broken"), true);
                CopperMooncakeMod.LOGGER.info("[Mooncake] {} 的铁齿铜牙在吃 {} 时崩了 (本次磨损 {})",
                        player.getName().getString(), variant.name(), teethWear);
            }
            // Consumption comes after the effects and the wear, and only on the server; the client
            // returns the stack untouched.
            handleConsumption(stack, player);
        }
        return stack;
    }

    /** 门禁：头部戴着铁齿铜牙。 */
    protected static boolean hasIronTeeth(Player player) {
        // Only this exact item in the head slot passes; any other helmet fails the check.
        return player.getItemBySlot(EquipmentSlot.HEAD)
                .is(ModItems.IRON_TEETH_COPPER_MOUTH.get());
    }

    public MooncakeVariant getVariant() {
        return variant;
    }

    /**
     * 只在换槽、数量变化或物品不同时播放重新装备动画；仅数据组件变化时不闪。
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack,
                                                ItemStack newStack,
                                                boolean slotChanged) {
        // Oxidation progress is a data component that changes over time, so comparing only slot,
        // count and item type keeps those updates from replaying the equip animation.
        if (slotChanged) return true;
        if (oldStack.getCount() != newStack.getCount()) return true;
        return !ItemStack.isSameItem(oldStack, newStack);
    }

    /** 吃一次的磨损 = 氧化层级对应的配置值 − 蜜蜡减免，最少为 1 */
    protected int teethWear() {
        int base;
        // The checks run from most to least oxidized, so the first trait found picks the config
        // value and any later ones are ignored.
        if (variant.hasOxidation()) {
            base = CopperMooncakeConfig.teethWearOxidized;
        } else if (variant.hasWeathering()) {
            base = CopperMooncakeConfig.teethWearWeathered;
        } else if (variant.hasExposed()) {
            base = CopperMooncakeConfig.teethWearExposed;
        } else {
            base = CopperMooncakeConfig.teethWearCopper;
        }
        if (variant.isWaxed()) {
            // The wax reduction is floored at 1. For example, a weathered base of 3 with a
            // reduction of 2 gives 1, and a reduction of 5 also gives 1.
            base = Math.max(1, base - CopperMooncakeConfig.teethWearWaxedReduction);
        }
        // This second floor covers unwaxed variants whose config value is zero or negative, so
        // every bite wears at least one point.
        return Math.max(1, base);
    }

    /** 施加吃下后的效果；返回值表示是否叠加刷新了已有效果（非满月时据此扣血）。 */
    protected abstract boolean applyEffects(Player player, Level level);

    /**
     * Called after a successful bite on the server, or after a successful feed by a non-creative
     * player; it is where the item gets used up.
     */
    protected abstract void handleConsumption(ItemStack stack, Player player);

    /**
     * 标准铜月饼增益：抗性提升 I 3600 tick；生命回复切块 2400 tick / I 级，
     * 未切 3600 tick / II 级。时长均乘以月相倍率。
     */
    protected void applyCopperBonus(Player player) {
        // Sliced cakes are recognised by type and get shorter, weaker regeneration; resistance is
        // the same for both.
        boolean sliced = this instanceof SlicedMooncakeItem;
        double mul = MoonPhaseUtil.durationMultiplier(player.level());
        // Durations are rounded after scaling. A multiplier of 1.5 would give 5400 resistance
        // ticks, and 3600 or 5400 regeneration ticks for sliced or whole.
        int resistTicks = (int) Math.round(3600 * mul);
        int regenTicks = (int) Math.round((sliced ? 2400 : 3600) * mul);
        // Amplifier 1 is level II, which is why the log prints regenAmp + 1.
        int regenAmp = sliced ? 0 : 1;
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, resistTicks, 0));
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, regenTicks, regenAmp));
        CopperMooncakeMod.LOGGER.info("[Mooncake] {} 吃到铜月饼增益: 抗性提升 I {} tick + 生命回复 {} {} tick (切制={}, 月相倍率={})",
                player.getName().getString(), resistTicks, regenAmp + 1, regenTicks, sliced, mul);
    }

    /**
     * 被月饼砸中时的口味效果，持续 {@link #ON_HIT_DURATION_TICKS} tick。
     *
     * @return 本次施加的效果数
     */
    public int applyThrowEffects(LivingEntity target) {
        return applyVariantEffects(target, ON_HIT_DURATION_TICKS, "砸中", "[Mooncake/Hit]");
    }

    /**
     * 喂食活体时的口味效果，持续 {@link #FEED_DURATION_TICKS} tick。
     *
     * @return 本次施加的效果数
     */
    public int applyFeedEffects(LivingEntity target) {
        return applyVariantEffects(target, FEED_DURATION_TICKS, "吃下", "[Mooncake/Feed]");
    }

    /**
     * 砸中与喂食共用的效果分发：口味具备的每种特性各施加一个效果。
     *
     * @param how    日志中的动词
     * @param logTag 日志前缀
     */
    private int applyVariantEffects(LivingEntity target, int durationTicks,
                                    String how, String logTag) {
        // 切块 I 级，其余 II 级
        int amp = (this instanceof SlicedMooncakeItem) ? 0 : 1;
        // Each trait the variant has adds one effect, so a variant with several traits gets
        // several, and one with none leaves the list empty.
        List<String> fx = new ArrayList<>();
        if (variant.hasOxidation()) {
            fx.add(applyHitEffect(target, ModEffects.OXIDATION, amp, durationTicks));
        }
        if (variant.hasWeathering()) {
            fx.add(applyHitEffect(target, ModEffects.WEATHERING, amp, durationTicks));
        }
        if (variant.hasExposed()) {
            fx.add(applyHitEffect(target, ModEffects.EXPOSED, amp, durationTicks));
        }
        if (variant.isWaxed()) {
            // Waxing uses its own amplifier, 0 for strong wax and 1 otherwise, and does not follow
            // the sliced check.
            fx.add(applyHitEffect(target, ModEffects.WAXING,
                    variant.isStrongWax() ? 0 : 1, durationTicks));
        }
        if (fx.isEmpty()) {
            CopperMooncakeMod.LOGGER.info("{} {} {} -> 该口味没有效果", logTag, target.getName().getString(), how);
        } else {
            CopperMooncakeMod.LOGGER.info("{} {} {} -> {} tick 内获得 {}",
                    logTag, target.getName().getString(), how, durationTicks, String.join(", ", fx));
        }
        // The count lets interactLivingEntity tell a variant with no effects apart from one that
        // applied some.
        return fx.size();
    }

    private String applyHitEffect(LivingEntity target, Holder<MobEffect> effect,
                                  int amplifier, int durationTicks) {
        target.addEffect(new MobEffectInstance(effect, durationTicks, amplifier));
        // The effect's registry path is only a log label and falls back to unknown when the holder
        // has no key.
        String id = effect.unwrapKey().map(k -> k.location().getPath()).orElse("unknown");
        return id + "(amp=" + amplifier + ")";
    }

    /**
     * 喂食活体：按口味施加效果，兔子额外变成月兔；非创造模式消耗物品。
     */
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target,
                                                  InteractionHand hand) {
        // 客户端直接返回 SUCCESS，实际效果由服务端处理
        if (player.level().isClientSide()) {
            // The client reports success without applying anything; effects, the rabbit change and
            // consumption only happen on the server.
            return InteractionResult.SUCCESS;
        }
        int applied = applyFeedEffects(target);
        // With no effects, nothing is consumed and no rabbit is transformed.
        if (applied == 0) {
            // 该口味没有效果：放行给其它交互
            return InteractionResult.PASS;
        }
        if (target instanceof Rabbit rabbit) {
            // Only a rabbit that actually got at least one effect reaches this point.
            makeMoonRabbit(rabbit);
        }
        // Creative players keep the stack.
        if (!player.getAbilities().instabuild) {
            handleConsumption(stack, player);
        }
        return InteractionResult.SUCCESS;
    }

    /** 月兔的跳跃提升等级（amplifier）。 */
    private static final int MOON_RABBIT_JUMP_AMPLIFIER = 2;

    /**
     * 满月进食时向全服广播中秋消息，每名玩家每游戏日最多一次（可在配置中关闭）。
     */
    private static void broadcastFestivalOncePerDay(Player player,
                                                    Level level) {
        if (!CopperMooncakeConfig.moonFestivalBroadcast) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        // The game day is day time divided by 24000 ticks, so a day time of 50000 is day 2.
        long day = level.getDayTime() / 24000L;
        Long lastDay = lastFestivalDay.get(player.getUUID());
        // The map is static and keyed by player UUID, so the limit is shared by every mooncake
        // item and every level.
        if (lastDay != null && lastDay == day) return;
        lastFestivalDay.put(player.getUUID(), day);
        Component festival = Component.translatable("message.coppermooncake.moon.festival")
                .withStyle(ChatFormatting.GOLD);
        // The message goes to every player on the server, not only to those in this level.
        serverLevel.getServer().getPlayerList().broadcastSystemMessage(festival, false);
        CopperMooncakeMod.LOGGER.info("[Mooncake/Moon] 中秋广播: {} 在满月吃下了月饼 (第 {} 游戏日)",
                player.getName().getString(), day);
    }

    /** 每名玩家上次广播的游戏日（不持久化） */
    private static final Map<UUID, Long> lastFestivalDay =
            new HashMap<>();

    /** 变成月兔：命名、永久发光与跳跃提升，并放出 END_ROD 粒子 */
    private static void makeMoonRabbit(Rabbit rabbit) {
        rabbit.setCustomName(Component.translatable("entity.coppermooncake.moon_rabbit"));
        // Persistence keeps the renamed rabbit from despawning.
        rabbit.setPersistenceRequired();
        // The three false flags make the effect non-ambient and hide its particles and icon, so
        // only the glow itself shows.
        rabbit.addEffect(new MobEffectInstance(MobEffects.GLOWING, MobEffectInstance.INFINITE_DURATION, 0, false, false, false));
        rabbit.addEffect(new MobEffectInstance(MobEffects.JUMP, MobEffectInstance.INFINITE_DURATION, MOON_RABBIT_JUMP_AMPLIFIER, false, false, false));
        if (rabbit.level() instanceof ServerLevel serverLevel) {
            // The server sends 24 END_ROD particles centred 0.6 above the rabbit's position,
            // spread 0.4, 0.5 and 0.4 blocks, with speed 0.02.
            serverLevel.sendParticles(
                    ParticleTypes.END_ROD,
                    rabbit.getX(), rabbit.getY() + 0.6, rabbit.getZ(),
                    24, 0.4, 0.5, 0.4, 0.02);
        }
        CopperMooncakeMod.LOGGER.info(
                "[Mooncake/Feed] {} 变成了月兔 (发光 + 跳跃 {} 级, 永久)",
                rabbit.getName().getString(), MOON_RABBIT_JUMP_AMPLIFIER + 1);
    }

    /**
     * 添加或刷新效果；有益效果的时长按月相倍率缩放。
     *
     * @return 添加前玩家是否已有该效果
     */
    protected boolean addOrRefreshEffect(Player player, Holder<MobEffect> effect, int duration, int amplifier) {
        // Presence is checked before adding, so the result reflects the state before this call.
        boolean alreadyPresent = player.hasEffect(effect);
        int effectiveDuration = duration;
        // Only beneficial effects are scaled by the moon phase; harmful and neutral ones keep the
        // given duration.
        if (effect.value().getCategory() == MobEffectCategory.BENEFICIAL) {
            effectiveDuration = (int) Math.round(duration * MoonPhaseUtil.durationMultiplier(player.level()));
        }
        player.addEffect(new MobEffectInstance(effect, effectiveDuration, amplifier));
        return alreadyPresent;
    }

    /** 砸中效果持续时间：100 tick（5 秒） */
    private static final int ON_HIT_DURATION_TICKS = 100;
    /** 喂食效果持续时间：1200 tick（60 秒） */
    private static final int FEED_DURATION_TICKS = 1200;

}
