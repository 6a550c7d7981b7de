/*
 * Each test resets the coordinator to the default config, then builds and shows a fresh screen, so
 * widgets are rebuilt. Widgets are found by label prefix, because labels are untranslated keys
 * followed by ": value". The tests check that profile, toggle and slider edits stay on a copy
 * until Apply. Apply saves and returns to the parent; Cancel returns without changing the config.
 * A last test checks that every label key has an English text.
 */
package nhm.gg.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import nhm.gg.memory.MemoryCoordinator;
import nhm.gg.memory.config.MemoryProfile;
import nhm.gg.memory.config.XodiumMemoryConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Opens the screen as Mod Menu does, over a parent, and works its widgets as a player would.
 */
class XodiumMemoryConfigScreenTest {
	/**
	 * class_437 is abstract, hence the empty subclass; its identity is what Apply and Cancel must
	 * return to.
	 */
	private final class_437 parent = new class_437(class_2561.method_43470("parent")) {
	};
	private XodiumMemoryConfigScreen screen;

	@BeforeEach
	void open() {
		// Coordinator state is static, so without this reset a config applied by an earlier test
		// would carry into the next.
		MemoryCoordinator.updateConfig(new XodiumMemoryConfig());
		screen = (XodiumMemoryConfigScreen) new XodiumModMenuIntegration().getModConfigScreenFactory().create(parent);
		class_310.method_1551().method_1507(screen);
	}

	private class_339 widget(String label) {
		// The first child whose label starts with the prefix wins, and orElseThrow fails the test
		// if none does. A prefix must not also start another label:
		// screen.xodium_memory.option.string would match both strings and string_cache.
		return screen.children().stream().filter(child -> child.message().toString().startsWith(label)).findFirst().orElseThrow();
	}

	/**
	 * Throws ClassCastException if the label belongs to a slider rather than a button.
	 */
	private void press(String label) {
		((class_4185) widget(label)).press();
	}

	@Test
	void profileButtonCyclesToTheNextPreset() {
		press("screen.xodium_memory.profile");
		// One press moves from the default STABLE to BALANCED.
		assertEquals("screen.xodium_memory.profile: BALANCED", widget("screen.xodium_memory.profile").message().toString());
		// Choosing a preset updates the other widgets at once, here the string cache slider.
		assertEquals("screen.xodium_memory.option.string_cache: 1536", widget("screen.xodium_memory.option.string_cache").message().toString());
		press("screen.xodium_memory.apply");
		XodiumMemoryConfig applied = MemoryCoordinator.getConfig();
		assertEquals(MemoryProfile.BALANCED, applied.profile);
		assertTrue(applied.deduplicateNbtKeys);
		assertEquals(1536, applied.stringInternerSize);
		assertEquals(2048, applied.keyInternerSize);
	}

	@Test
	void togglesAndSlidersEditTheCopyAndApplySavesIt() throws Exception {
		// Keys start off under the defaults, so one press turns them on.
		press("screen.xodium_memory.option.keys");
		assertEquals("screen.xodium_memory.option.keys: options.on", widget("screen.xodium_memory.option.keys").message().toString());
		((class_357) widget("screen.xodium_memory.option.string_cache")).slideTo(0.5);
		assertEquals("screen.xodium_memory.option.string_cache: 8320", widget("screen.xodium_memory.option.string_cache").message().toString());
		// The coordinator still has keys off, so the edit lives only in the screen's copy.
		assertFalse(MemoryCoordinator.getConfig().deduplicateNbtKeys);

		press("screen.xodium_memory.apply");
		XodiumMemoryConfig applied = MemoryCoordinator.getConfig();
		// Editing any single option turns the profile into CUSTOM.
		assertEquals(MemoryProfile.CUSTOM, applied.profile);
		assertTrue(applied.deduplicateNbtKeys);
		assertEquals(8320, applied.stringInternerSize);
		// Apply writes the pretty-printed file, which puts a space after the colon.
		assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("xodium-memory.json")).contains("\"stringInternerSize\": 8320"));
		assertSame(parent, class_310.method_1551().currentScreen());
	}

	@Test
	void cancelLeavesTheConfigAsItWas() {
		XodiumMemoryConfig before = MemoryCoordinator.getConfig();
		press("screen.xodium_memory.option.strings");
		press("gui.cancel");
		// The same object, still true for strings, shows Cancel neither replaced nor changed the
		// live config.
		assertSame(before, MemoryCoordinator.getConfig());
		assertTrue(before.deduplicateNbtStrings);
		assertSame(parent, class_310.method_1551().currentScreen());
	}

	@Test
	void everyLabelHasAnEnglishText() throws Exception {
		JsonObject english;
		try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/assets/xodium/lang/en_us.json"))) {
			english = JsonParser.parseReader(reader).getAsJsonObject();
		}
		assertTrue(english.has("screen.xodium_memory.title"));
		assertTrue(english.has("screen.xodium_memory.subtitle"));
		for (class_339 child : screen.children()) {
			// Splitting on the colon drops the value part of labels such as keys: options.on. Keys
			// under gui. are exempt, since this file does not hold them.
			String key = child.message().toString().split(":")[0];
			assertTrue(key.startsWith("gui.") || english.has(key), key);
		}
	}
}
