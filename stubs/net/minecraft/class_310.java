// Stand-in for the game's client (class_310); not the real one: it only keeps the current screen.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	private class_437 currentScreen;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	/**
	 * Shows a screen as the game does: sizes it to the window and runs its init.
	 */
	public void method_1507(class_437 screen) {
		this.currentScreen = screen;
		if (screen != null) {
			// A fixed size, not the window's.
			screen.field_22789 = 854;
			screen.field_22790 = 480;
			screen.method_25426();
		}
	}

	public class_437 currentScreen() {
		return this.currentScreen;
	}
}
