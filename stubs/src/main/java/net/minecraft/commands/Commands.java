// Plain stand-in of Minecraft's Commands (not the real game).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The command dispatcher: a few vanilla commands (time, weather, stop), then the mods' via RegisterCommandsEvent. */
public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Commands");
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_OWNERS = 4;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("time").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(literal("set").then(argument("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), false))))
                .then(literal("add").then(argument("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), true)))));
        dispatcher.register(literal("weather").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(literal("clear").executes(c -> weather(c.getSource(), false, false)))
                .then(literal("rain").executes(c -> weather(c.getSource(), true, false)))
                .then(literal("thunder").executes(c -> weather(c.getSource(), true, true))));
        dispatcher.register(literal("stop").requires(s -> s.hasPermission(LEVEL_OWNERS)).executes(c -> {
            c.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
            c.getSource().getServer().halt(false);
            return 1;
        }));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static int setTime(CommandSourceStack source, int time, boolean add) {
        ServerLevel level = source.getLevel();
        level.setDayTime(add ? level.getDayTime() + time : time);
        long now = level.getDayTime();
        source.sendSuccess(() -> Component.literal("Set the time to " + now), true);
        return (int) (now % 24000L);
    }

    private static int weather(CommandSourceStack source, boolean rain, boolean thunder) {
        // 6000 ticks when clear, 12000 for rain and 3600 for thunder, like the command's defaults
        source.getLevel().setWeatherParameters(6000, thunder ? 3600 : 12000, rain, thunder);
        source.sendSuccess(() -> Component.literal(thunder ? "Set the weather to rain & thunder" : rain ? "Set the weather to rain" : "Set the weather to clear"), true);
        return 1;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a command line (a leading "/" is dropped); a syntax error or a crash goes to the source as a failure. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            int result = dispatcher.execute(line, source);
            LOGGER.info("[StandIn] {} ran '/{}' -> {}", source.getTextName(), line, result);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            LOGGER.error("[StandIn] command '/{}' failed", line, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
        }
    }
}
