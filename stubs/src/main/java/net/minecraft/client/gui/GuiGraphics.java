// Plain stand-in of Minecraft's GuiGraphics (not the real game).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.LoggerFactory;

// Records each sprite drawn (no pixels) on a 427x240 GUI (1280x720 at GUI scale 3).
public class GuiGraphics {
    // stand-in: one drawn sprite; u/v/textureWidth/textureHeight say which part of the sprite was used
    public record Blit(ResourceLocation sprite, int x, int y, int width, int height, int u, int v, int textureWidth, int textureHeight) {}

    // stand-in: every blitSprite call on this graphics, in order
    public final List<Blit> standInBlits = new ArrayList<>();

    public int guiWidth() { return 427; }

    public int guiHeight() { return 240; }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record(new Blit(sprite, x, y, width, height, 0, 0, width, height));
    }

    // The uWidth x vHeight part at (u, v) of a textureWidth x textureHeight sprite, unscaled.
    public void blitSprite(ResourceLocation sprite, int textureWidth, int textureHeight, int uPosition, int vPosition, int x, int y, int uWidth, int vHeight) {
        if (uWidth != 0 && vHeight != 0) record(new Blit(sprite, x, y, uWidth, vHeight, uPosition, vPosition, textureWidth, textureHeight));
    }

    private void record(Blit blit) {
        standInBlits.add(blit);
        LoggerFactory.getLogger("StandIn/Gui").info("[StandIn] {}", blit);
    }
}
