// Stand-in for the game's text (class_2561); not the real one: it keeps its pieces and translates nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
	/**
	 * A translation key or a literal string; neither is translated here.
	 */
	private final String content;
	private final List<class_2561> appended = new ArrayList<>();

	private class_2561(String content) {
		this.content = content;
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key);
	}

	public static class_2561 method_43470(String string) {
		return new class_2561(string);
	}

	public static class_2561 method_43473() {
		return new class_2561("");
	}

	public class_2561 method_27693(String string) {
		return this.method_10852(method_43470(string));
	}

	public class_2561 method_10852(class_2561 text) {
		this.appended.add(text);
		return this;
	}

	/**
	 * What the label says, with translation keys left as they are.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(this.content);
		this.appended.forEach(builder::append);
		return builder.toString();
	}
}
