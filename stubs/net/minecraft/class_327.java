// Stand-in for the game's text renderer (class_327); not the real one.
package net.minecraft;

public class class_327 {
}
