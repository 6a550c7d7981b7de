/*
 * Tests config loading from a file written into the config folder, and saving back to it.
 * Out-of-range numbers are clamped, and a profile name that matches no constant becomes CUSTOM. An
 * empty or malformed file gives the defaults. A preset overwrites every field, and CUSTOM keeps
 * them.
 */
package nhm.gg.memory.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class XodiumMemoryConfigTest {
	private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("xodium-memory.json");

	private static XodiumMemoryConfig loadFrom(String json) throws Exception {
		// The config folder may not exist on a first run, and writeString does not create parents.
		Files.createDirectories(CONFIG_FILE.getParent());
		Files.writeString(CONFIG_FILE, json);
		return XodiumMemoryConfig.load();
	}

	@Test
	void outOfRangeValuesAndUnknownProfilesAreMendedOnLoadAndOnSave() throws Exception {
		// "Stable" differs in case from STABLE, so it falls to CUSTOM. maxStringLength 2 rises to
		// 8, maxKeyLength 500 falls to 128, and interner sizes clamp into 128 to 16384.
		XodiumMemoryConfig config = loadFrom("{\"profile\": \"Stable\", \"maxStringLength\": 2, \"maxKeyLength\": 500, \"stringInternerSize\": 50, \"keyInternerSize\": 99999}");
		assertEquals(MemoryProfile.CUSTOM, config.profile);
		assertEquals(8, config.maxStringLength);
		assertEquals(128, config.maxKeyLength);
		assertEquals(128, config.stringInternerSize);
		assertEquals(16384, config.keyInternerSize);

		config.stringInternerSize = 1;
		// Saving clamps again: the 1 set above is written as 128.
		config.save();
		assertTrue(Files.readString(CONFIG_FILE).contains("\"stringInternerSize\": 128"));
	}

	@Test
	void anEmptyOrMalformedFileGivesTheDefaults() throws Exception {
		// An empty file and a truncated JSON object both yield the defaults, not a partial read.
		for (String json : new String[] {"", "{\"maxStringLength\": 40,"}) {
			XodiumMemoryConfig config = loadFrom(json);
			assertEquals(MemoryProfile.STABLE, config.profile);
			assertEquals(32, config.maxStringLength);
			assertEquals(2048, config.stringInternerSize);
		}
	}

	@Test
	void presetsOverwriteEveryFieldAndCustomKeepsThem() {
		XodiumMemoryConfig config = new XodiumMemoryConfig();
		config.applyProfile(MemoryProfile.AGGRESSIVE);
		// Switching to CUSTOM only relabels the profile, so the AGGRESSIVE values remain.
		config.applyProfile(MemoryProfile.CUSTOM);
		assertEquals(MemoryProfile.CUSTOM, config.profile);
		assertTrue(config.deduplicateNbtKeys);
		assertFalse(config.clearInternersOnWorldUnload);
		assertEquals(48, config.maxStringLength);
		assertEquals(64, config.maxKeyLength);
		assertEquals(4096, config.stringInternerSize);
		assertEquals(8192, config.keyInternerSize);
	}
}
