// Plain stand-in of Minecraft's ComponentContents (not the real game).
package net.minecraft.network.chat;

public interface ComponentContents {
    // stand-in: the plain text shown (translations resolved)
    String resolve();
}
