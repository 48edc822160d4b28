// Plain stand-in of FML's IModBusEvent (not the real game).
package net.neoforged.fml.event;

public interface IModBusEvent {}
