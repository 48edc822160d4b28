// Plain stand-in of Minecraft's ServerPlayer (not the real game).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

/** A player on the server: a connection that records packets, advancements and a permission level. */
public class ServerPlayer extends Player implements CommandSource {
    public ServerGamePacketListenerImpl connection;
    public final MinecraftServer server;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(server, this);
        this.advancements = server.getPlayerList().getPlayerAdvancements(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public PlayerAdvancements getAdvancements() { return advancements; }

    public int getPermissionLevel() { return server.getProfilePermissions(getGameProfile()); }

    @Override
    public boolean hasPermissions(int level) { return getPermissionLevel() >= level; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, serverLevel(), getPermissionLevel(), getName().getString(), server, this);
    }

    /** A system message to chat, or to the action bar when overlay is true. */
    public void sendSystemMessage(Component message, boolean overlay) {
        if (overlay) displayClientMessage(message, true);
        else sendSystemMessage(message);
    }

    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return true; }

    /** What survives a respawn: attachments (after a death only copyOnDeath ones); without a death also inventory, health, food, air, effects. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        copyAttachmentsFrom(that, !keepEverything);
        if (!keepEverything) return;
        getInventory().replaceWith(that.getInventory());
        setHealth(that.getHealth());
        getFoodData().setFoodLevel(that.getFoodData().getFoodLevel());
        setAirSupply(that.getAirSupply());
        for (MobEffectInstance effect : that.getActiveEffects()) addEffect(new MobEffectInstance(effect));
    }
}
