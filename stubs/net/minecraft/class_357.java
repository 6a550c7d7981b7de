// Stand-in for the game's slider (class_357); not the real one: it draws nothing and is moved by slideTo().
package net.minecraft;

public abstract class class_357 extends class_339 {
	/**
	 * The slider's position, 0 to 1.
	 */
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(message);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	protected void method_25347(double value) {
		double previous = this.field_22753;
		this.field_22753 = Math.max(0.0, Math.min(1.0, value));
		if (previous != this.field_22753) {
			this.method_25344();
		}
		this.method_25346();
	}

	public void slideTo(double value) {
		this.method_25347(value);
	}
}
