// Stand-in for the game's screen (class_437); not the real one: it keeps its children and renders nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected final class_327 field_22793 = new class_327();
	private final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	protected void method_25426() {
	}

	protected void method_37067() {
		this.children.clear();
	}

	protected <T extends class_339> T method_37063(T child) {
		this.children.add(child);
		return child;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public List<class_339> children() {
		// Returns a copy; the game returns its live list.
		return List.copyOf(this.children);
	}
}
