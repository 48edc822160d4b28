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

/**
 * Permission level is 4 for any op and 0 otherwise, where the game reads the op entry's own level;
 * after a death restoreFrom keeps nothing but attachments, ignoring the keepInventory rule the
 * game honours.
 */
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

    public int getPermissionLevel() { return server.getPlayerList().isOp(getGameProfile()) ? 4 : 0; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, getPermissionLevel(), getName().getString(), server, this);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        if (overlay) displayClientMessage(message, true);
        else sendSystemMessage(message);
    }

    // Attachments survive (a death: copyOnDeath ones only); without a death also inventory, health, food, air, effects.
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
