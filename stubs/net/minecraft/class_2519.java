// Stand-in for the game's NBT string (class_2519); not the real one.
package net.minecraft;

public class class_2519 {
}
