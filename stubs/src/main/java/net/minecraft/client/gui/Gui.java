// Plain stand-in of Minecraft's Gui (not the real game).
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Draws no vanilla HUD: only posts RenderGuiEvent.Post, after which mods draw on the graphics. */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (minecraft.player == null) return;
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(guiGraphics));
    }
}
