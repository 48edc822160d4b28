// Plain stand-in of Minecraft's ArmorMaterial (not the real game).
package net.minecraft.world.item;

import java.util.Map;

// stand-in: defense only (no sounds, repair ingredient or render layers)
public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense) {}
