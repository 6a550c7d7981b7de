/*
 * Drives the main entrypoint against the real config file and the static coordinator state. One
 * test checks that a first start writes exactly the pretty-printed defaults and that a second
 * start rewrites nothing and keeps interned strings. The other checks that server stopping empties
 * the interners.
 */
package nhm.gg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import nhm.gg.memory.MemoryCoordinator;
import nhm.gg.memory.config.XodiumMemoryConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class XodiumTest {
	private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("xodium-memory.json");

	@BeforeAll
	static void startWithoutConfigFile() throws Exception {
		// Runs once before all tests, not before each, so whichever test runs second starts with
		// the file already written.
		Files.deleteIfExists(CONFIG_FILE);
	}

	@Test
	void startWritesTheDefaultsAndASecondStartChangesNothing() throws Exception {
		new Xodium().onInitialize();
		// The expected text is the defaults serialized the same pretty-printed way; any difference
		// in field order or spacing fails the comparison.
		String defaults = new GsonBuilder().setPrettyPrinting().create().toJson(new XodiumMemoryConfig());
		assertEquals(defaults, Files.readString(CONFIG_FILE));

		String interned = MemoryCoordinator.canonicalizeString(new String("minecraft:stone"));
		new Xodium().onInitialize();
		// Same instance means the second start kept the existing interner contents instead of
		// building new interners.
		assertSame(interned, MemoryCoordinator.canonicalizeString(new String("minecraft:stone")));
		assertEquals(defaults, Files.readString(CONFIG_FILE));
	}

	@Test
	void serverStoppingEmptiesTheInterners() {
		new Xodium().onInitialize();
		String interned = MemoryCoordinator.canonicalizeString(new String("minecraft:dirt"));
		// Runs every callback registered on the event, with a plain Object passed as the server.
		ServerLifecycleEvents.SERVER_STOPPING.fire(new Object());
		// A different instance means the old one was dropped and the new equal copy became
		// canonical.
		assertNotSame(interned, MemoryCoordinator.canonicalizeString(new String("minecraft:dirt")));
	}
}
