// Plain stand-in of Brigadier's CommandExceptionType (not the real library).
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
