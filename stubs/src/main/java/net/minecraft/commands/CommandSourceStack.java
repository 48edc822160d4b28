// Plain stand-in of Minecraft's CommandSourceStack (not the real game).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(Component.literal("A player is required to run this command here"));
    private final CommandSource source;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    @Nullable private final Entity entity;

    // stand-in: the game's constructor also takes a position, rotation, level and display name.
    public CommandSourceStack(CommandSource source, int permissionLevel, String textName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    public MinecraftServer getServer() { return server; }
    public String getTextName() { return textName; }

    // To the source; with allowLogging also to the other ops and the server log, as "[name: message]".
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component msg = message.get();
        // This stub always sends to the source and, with allowLogging, to ops and the server,
        // without the silent flag, acceptsSuccess or gamerule checks the game makes.
        source.sendSystemMessage(msg);
        if (!allowLogging) return;
        Component note = Component.literal("[" + textName + ": ").append(msg).append("]").withStyle(ChatFormatting.GRAY);
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p != source && server.getPlayerList().isOp(p.getGameProfile())) p.sendSystemMessage(note);
        }
        if (source != server) server.sendSystemMessage(note);
    }

    /**
     * Sent with no acceptsFailure or silent check, unlike the game.
     */
    public void sendFailure(Component message) { source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED)); }
}
