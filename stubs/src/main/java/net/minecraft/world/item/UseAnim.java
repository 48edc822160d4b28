// Plain stand-in of Minecraft's UseAnim (not the real game).
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, BOW }
