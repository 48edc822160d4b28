// Plain stand-in of Minecraft's MobCategory (not the real game).
package net.minecraft.world.entity;

public enum MobCategory { CREATURE, MISC }
