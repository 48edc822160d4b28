// Plain stand-in of Minecraft's ArmorMaterial (not the real game).
package net.minecraft.world.item;

// stand-in: none of the material's values (defense, sounds, repair ingredient, layers) are used here
public record ArmorMaterial() {}
