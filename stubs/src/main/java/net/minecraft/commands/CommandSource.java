// Plain stand-in of Minecraft's CommandSource (not the real game).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who receives a command's output. */
public interface CommandSource {
    void sendSystemMessage(Component message);

    boolean acceptsSuccess();

    boolean acceptsFailure();

    boolean shouldInformAdmins();
}
