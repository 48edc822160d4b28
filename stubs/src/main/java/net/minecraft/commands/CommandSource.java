// Plain stand-in of Minecraft's CommandSource (not the real game).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);
}
