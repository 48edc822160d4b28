// Plain stand-in of Minecraft's ClientLevel (not the real game).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    // stand-in: the real one takes the connection, level data, dimension and renderer
    public ClientLevel() { super(true); }
}
