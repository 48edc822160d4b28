// Plain stand-in of Minecraft's ClientboundUpdateAttributesPacket (not the real game).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import java.util.Collection;
import java.util.List;

public class ClientboundUpdateAttributesPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final List<String> values;

    // stand-in: each attribute's id, base value and modifiers as they were when sent, as text
    public ClientboundUpdateAttributesPacket(int entityId, Collection<AttributeInstance> attributes) {
        this.entityId = entityId;
        values = attributes.stream().map(a -> a.getAttribute().unwrapKey().orElseThrow().location() + "=" + a.getBaseValue() + a.getModifiers()).toList();
    }

    @Override public String toString() { return "ClientboundUpdateAttributesPacket[entity=" + entityId + ", " + values + "]"; }
}
