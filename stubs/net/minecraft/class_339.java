// Stand-in for the game's widget (class_339), the base of buttons and sliders; not the real one.
package net.minecraft;

public abstract class class_339 {
	private class_2561 message;

	protected class_339(class_2561 message) {
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public class_2561 message() {
		return this.message;
	}
}
