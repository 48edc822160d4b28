// Plain stand-in of Minecraft's ArmorMaterial (not the real game).
package net.minecraft.world.item;

import java.util.Map;

/** Stand-in: defense and enchantability only (no sounds, repair ingredient or render layers). */
public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue) {}
