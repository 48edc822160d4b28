// Plain stand-in of Brigadier's Message (not the real library).
package com.mojang.brigadier;

@FunctionalInterface
public interface Message {
    String getString();
}
