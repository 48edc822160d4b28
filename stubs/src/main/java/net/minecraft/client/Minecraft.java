// Plain stand-in of Minecraft's Minecraft (not the real game).
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.jetbrains.annotations.Nullable;

/** The client: its level and player (joined to the integrated server's world), and the HUD. */
public class Minecraft {
    private static Minecraft instance;
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    public final Gui gui;
    // stand-in: the entity renderers made from EntityRenderersEvent.RegisterRenderers
    public final Map<EntityType<?>, EntityRenderer<?>> standInRenderers = new LinkedHashMap<>();

    // stand-in: the real one takes the game's launch configuration
    public Minecraft() {
        instance = this;
        this.gui = new Gui(this);
    }

    public static Minecraft getInstance() { return instance; }

    /** One client tick: the local player ticks, wrapped in PlayerTickEvent.Pre/Post. */
    public void tick() {
        if (player == null || player.isRemoved()) return;
        player.tickCount++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        player.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }
}
