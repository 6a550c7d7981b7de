// Stand-in for the game's NBT compound (class_2487); not the real one.
package net.minecraft;

public class class_2487 {
}
