// Stand-in for the game's button (class_4185); not the real one: it draws nothing and is pressed by press().
package net.minecraft;

public class class_4185 extends class_339 {
	private final PressAction onPress;

	private class_4185(class_2561 message, PressAction onPress) {
		super(message);
		this.onPress = onPress;
	}

	public static Builder method_46430(class_2561 message, PressAction onPress) {
		return new Builder(message, onPress);
	}

	public void press() {
		this.onPress.onPress(this);
	}

	public interface PressAction {
		void onPress(class_4185 button);
	}

	public static final class Builder {
		private final class_2561 message;
		private final PressAction onPress;

		private Builder(class_2561 message, PressAction onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			// Ignores position and size, which the game's builder keeps.
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this.message, this.onPress);
		}
	}
}
