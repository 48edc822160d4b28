// Plain stand-in of Minecraft's LocalPlayer (not the real game).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    // stand-in: the real one also takes the connection, stats and recipe book; the profile is "Dev"
    public LocalPlayer(Minecraft minecraft, ClientLevel clientLevel) {
        super(clientLevel, new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
    }
}
