// Stand-in for the game's client play network handler (class_634); not the real one.
package net.minecraft;

public class class_634 {
}
