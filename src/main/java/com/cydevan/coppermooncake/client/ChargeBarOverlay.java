/*
 * Client HUD handler that runs after each GUI render. It checks whether the local player is using
 * a filled mold and draws a charge bar just below the crosshair. Elapsed use ticks come from the
 * item's use duration minus the remaining ticks, then are divided by FULL_CHARGE_TICKS and clamped
 * to 1. Two static flags carry the previous frame's state so that start and full-charge messages
 * log once. Every early exit for a missing player or another item clears them.
 */
package com.cydevan.coppermooncake.client;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.item.FilledMooncakeMoldItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * 客户端 HUD:使用装填模具蓄力时在准星下方绘制进度条。
 *
 * 订阅 {@link RenderGuiEvent.Post} 自行绘制,复用 vanilla 攻击指示器 sprite:<ul>
 *   <li>未蓄满:background + 按进度裁切的 progress;</li>
 *   <li>蓄满:full 帧;</li>
 *   <li>未蓄力:不绘制。</li>
 * </ul>
 *
 * <p>开始蓄力 / 蓄满时各打一条客户端日志,以 {@code [Mooncake/ChargeBar]} 区分。</p>
 */
@EventBusSubscriber(modid = "coppermooncake", value = Dist.CLIENT)
public final class ChargeBarOverlay {

    private static final String TAG = "[Mooncake/ChargeBar] ";

    private static final ResourceLocation INDICATOR_BACKGROUND =
            ResourceLocation.withDefaultNamespace("hud/crosshair_attack_indicator_background");
    private static final ResourceLocation INDICATOR_PROGRESS =
            ResourceLocation.withDefaultNamespace("hud/crosshair_attack_indicator_progress");
    private static final ResourceLocation INDICATOR_FULL =
            ResourceLocation.withDefaultNamespace("hud/crosshair_attack_indicator_full");
    /** vanilla hud/crosshair_attack_indicator_* 的像素尺寸。 */
    private static final int INDICATOR_WIDTH = 16;
    private static final int INDICATOR_HEIGHT = 4;
    /** 蓄力进度(0..1)对应到 progress sprite 宽度(像素)。 */
    private static final float INDICATOR_PROGRESS_SCALE = 17.0F;

    /** 上一帧的蓄力状态,用于只在状态变化时打日志。 */
    private static boolean wasCharging = false;
    /**
     * Like wasCharging, this lives across frames and is cleared by reset().
     */
    private static boolean wasFull = false;

    private ChargeBarOverlay() {}

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // There is no local player, for example outside a world, so any charge state from before
        // is discarded.
        if (player == null) {
            reset();
            return;
        }

        ItemStack using = player.getUseItem();
        // Covers both not using anything and using some other item.
        if (!(using.getItem() instanceof FilledMooncakeMoldItem)) {
            reset();
            return;
        }

        // Example: a use duration of 100 with 70 ticks remaining gives 30 used ticks. Zero
        // remaining ticks count as no charge.
        int usedTicks = player.getUseItemRemainingTicks() > 0
                ? using.getUseDuration(player) - player.getUseItemRemainingTicks()
                : 0;
        // A negative count, where the remaining ticks exceed the duration, is treated as not
        // charging.
        if (usedTicks < 0) {
            reset();
            return;
        }
        // 蓄满需 60 tick
        float progress = Math.min(1.0F, usedTicks / (float) FilledMooncakeMoldItem.FULL_CHARGE_TICKS);

        // 关键节点日志(状态变化时只打一次): 开始蓄力 / 蓄满
        logChargeTransitions(progress);

        // Transitions have already been logged above, so the flags stay in step even on frames
        // that draw nothing.
        if (progress <= 0.0F) return; // 尚未蓄力,不绘制

        GuiGraphics gui = event.getGuiGraphics();
        // x is the screen centre minus half the 16-pixel width. y ends up 9 pixels below the
        // centre (-7 + 16).
        int x = gui.guiWidth() / 2 - 8;
        int y = gui.guiHeight() / 2 - 7 + 16;

        // Full charge draws the full sprite with a 16×16 size, from the same top-left corner as
        // the bar.
        if (progress >= 1.0F) {
            // 蓄满: 绘制 vanilla 满蓄力 sprite
            gui.blitSprite(INDICATOR_FULL, x, y, 16, 16);
        } else {
            // The width is truncated, so progress 0.5 gives 8 pixels and 0.99 gives 16.
            int filled = (int) (progress * INDICATOR_PROGRESS_SCALE);
            gui.blitSprite(INDICATOR_BACKGROUND, x, y, INDICATOR_WIDTH, INDICATOR_HEIGHT);
            // This overload takes the 16×4 sprite size and a 0,0 source offset and draws only the
            // left `filled` columns, so the bar is cropped, not stretched.
            gui.blitSprite(INDICATOR_PROGRESS, INDICATOR_WIDTH, INDICATOR_HEIGHT,
                    0, 0, x, y, filled, INDICATOR_HEIGHT);
        }
    }

    /**
     * 在蓄力开始(progress 从 0 变正)与蓄满(progress 达 1)的瞬间各打一次日志。
     */
    private static void logChargeTransitions(float progress) {
        // Each message fires only on a rising edge, because the flags are stored after the checks.
        // After reset(), the next charge logs again.
        boolean charging = progress > 0.0F;
        boolean full = progress >= 1.0F;
        if (charging && !wasCharging) {
            CopperMooncakeMod.LOGGER.info("{}开始蓄力 (蓄满需 {} tick)",
                    TAG, FilledMooncakeMoldItem.FULL_CHARGE_TICKS);
        }
        if (full && !wasFull) {
            CopperMooncakeMod.LOGGER.info("{}已蓄满 -> 伤害与初速均达上限", TAG);
        }
        wasCharging = charging;
        wasFull = full;
    }

    private static void reset() {
        wasCharging = false;
        wasFull = false;
    }
}
