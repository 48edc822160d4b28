// Plain stand-in of Minecraft's RegistryFriendlyByteBuf (not the real game).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

// stand-in: codecs here read BuiltInRegistries directly, so the access is not kept
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) { super(source); }
}
