// Plain stand-in of Minecraft's ClientboundUpdateAttributesPacket (not the real game).
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import java.util.Collection;
import java.util.List;

public class ClientboundUpdateAttributesPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final List<AttributeSnapshot> attributes;

    public ClientboundUpdateAttributesPacket(int entityId, Collection<AttributeInstance> attributes) {
        this.entityId = entityId;
        this.attributes = attributes.stream().map(a -> new AttributeSnapshot(a.getAttribute(), a.getBaseValue(), List.copyOf(a.getModifiers()))).toList();
    }

    public int getEntityId() { return entityId; }

    public List<AttributeSnapshot> getValues() { return attributes; }

    @Override
    public String toString() { return "ClientboundUpdateAttributesPacket[entity=" + entityId + ", " + attributes + "]"; }

    public record AttributeSnapshot(Holder<Attribute> attribute, double base, Collection<AttributeModifier> modifiers) {
    }
}
