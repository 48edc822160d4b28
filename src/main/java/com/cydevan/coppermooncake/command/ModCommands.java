package com.cydevan.coppermooncake.command;

import com.cydevan.coppermooncake.CopperMooncakeMod;
import com.cydevan.coppermooncake.recipe.ModRecipeCheck;
import com.cydevan.coppermooncake.util.ShockwaveBeamUtil;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * 调试命令 {@code /coppermooncake ...}:
 * <ul>
 *   <li>{@code recipecheck} —— 重新跑一遍配方自检 (需要权限 2)</li>
 *   <li>{@code beam [ticks]} —— 以执行者为起点释放冲击波射线,持续 ticks 个服务端 tick</li>
 * </ul>
 *
 * <p>由 CopperMooncakeMod 手动注册到 NeoForge.EVENT_BUS (不用 @EventBusSubscriber,免得重复注册)。
 */
public final class ModCommands {

    private static final String TAG = "[Mooncake/Command] ";

    /** 不带参数时光束持续 5 秒。 */
    private static final int DEFAULT_BEAM_TICKS = 100;
    /** 最长 1 分钟。 */
    private static final int MAX_BEAM_TICKS = 1200;

    /**
     * Beams still running. Only the server thread touches this list: commands run and server ticks
     * fire there.
     */
    private static final List<ActiveBeam> ACTIVE_BEAMS = new ArrayList<>();

    /** 一道正在释放的光束:释放者、总时长、已经过的 tick 数(从 0 开始)。 */
    private static final class ActiveBeam {
        final ServerPlayer player;
        final int totalTicks;
        int elapsed;

        ActiveBeam(ServerPlayer player, int totalTicks) {
            this.player = player;
            this.totalTicks = totalTicks;
        }
    }

    private ModCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("coppermooncake")
                .then(Commands.literal("recipecheck")
                        .requires(source -> source.hasPermission(2))
                        .executes(ctx -> recipeCheck(ctx.getSource())))
                .then(Commands.literal("beam")
                        .executes(ctx -> startBeam(ctx.getSource(), DEFAULT_BEAM_TICKS))
                        .then(Commands.argument("ticks", IntegerArgumentType.integer(1, MAX_BEAM_TICKS))
                                .executes(ctx -> startBeam(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "ticks"))))));
        CopperMooncakeMod.LOGGER.info("{}已注册命令 /coppermooncake (recipecheck, beam)", TAG);
    }

    /** 重新执行配方自检,把异常条数报告给执行者。 */
    private static int recipeCheck(CommandSourceStack source) {
        int bad = ModRecipeCheck.run(source.getServer());
        CopperMooncakeMod.LOGGER.info("{}recipecheck 完成: {} 条异常", TAG, bad);
        source.sendSuccess(() -> Component.translatable("message.coppermooncake.command.recipecheck", bad), true);
        // The command result is the failure count, so 0 means every check passed.
        return bad;
    }

    /** 登记一道光束;真正的效果在之后每个服务端 tick 里执行。 */
    private static int startBeam(CommandSourceStack source, int ticks) throws CommandSyntaxException {
        // Throws the usual "a player is required" error when run from the console.
        ServerPlayer player = source.getPlayerOrException();
        // A new beam replaces the player's running one rather than stacking a second.
        ACTIVE_BEAMS.removeIf(beam -> beam.player == player);
        ACTIVE_BEAMS.add(new ActiveBeam(player, ticks));
        CopperMooncakeMod.LOGGER.info("{}{} 释放冲击波射线, 持续 {} tick",
                TAG, player.getName().getString(), ticks);
        source.sendSuccess(() -> Component.translatable("message.coppermooncake.command.beam", ticks), false);
        return ticks;
    }

    /** 每个服务端 tick 结束时推进所有光束。 */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (ACTIVE_BEAMS.isEmpty()) return;
        Iterator<ActiveBeam> it = ACTIVE_BEAMS.iterator();
        while (it.hasNext()) {
            ActiveBeam beam = it.next();
            ServerPlayer player = beam.player;
            // A player who died or left stops the beam early.
            if (player.isRemoved() || !player.isAlive()) {
                it.remove();
                CopperMooncakeMod.LOGGER.info("{}{} 已离开或死亡, 冲击波射线在第 {} tick 中止",
                        TAG, player.getName().getString(), beam.elapsed);
                continue;
            }
            // elapsed is 0 on the first call, as ShockwaveBeamUtil expects.
            ShockwaveBeamUtil.tick(player.serverLevel(), player, beam.elapsed);
            beam.elapsed++;
            if (beam.elapsed >= beam.totalTicks) {
                it.remove();
                CopperMooncakeMod.LOGGER.info("{}{} 的冲击波射线结束 (共 {} tick)",
                        TAG, player.getName().getString(), beam.totalTicks);
            }
        }
    }
}
