// Plain stand-in of Minecraft's DamageType (not the real game).
package net.minecraft.world.damagesource;

// stand-in: only the message id (no exhaustion, scaling, effects or death-message kind).
public record DamageType(String msgId) {}
