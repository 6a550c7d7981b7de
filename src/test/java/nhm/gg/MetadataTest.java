/*
 * Checks that the mod metadata names only classes that exist and fit their roles. It reads
 * fabric.mod.json from the classpath and requires exactly four entrypoint kinds, each name loading
 * as a class of that kind's interface. It then opens every mixin config it lists and loads each
 * mixin class named in both its common and client arrays.
 */
package nhm.gg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;

import org.junit.jupiter.api.Test;

class MetadataTest {
	/**
	 * The leading slash resolves the name from the classpath root. A missing resource gives a null
	 * stream, and the reader's constructor then throws NullPointerException.
	 */
	private static JsonObject read(String resource) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(MetadataTest.class.getResourceAsStream("/" + resource))) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	@Test
	void everyNamedClassLoadsAndImplementsItsEntrypoint() throws Exception {
		JsonObject mod = read("fabric.mod.json");
		// The metadata id must match the constant the code uses.
		assertEquals(Xodium.MOD_ID, mod.get("id").getAsString());
		Map<String, Class<?>> types = Map.of(
			"main", ModInitializer.class,
			"client", ClientModInitializer.class,
			"fabric-datagen", DataGeneratorEntrypoint.class,
			"modmenu", ModMenuApi.class
		);
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Key sets must be equal, so an extra or a missing entrypoint kind fails here before any
		// class is loaded.
		assertEquals(types.keySet(), entrypoints.keySet());
		for (Map.Entry<String, Class<?>> type : types.entrySet()) {
			for (JsonElement name : entrypoints.getAsJsonArray(type.getKey())) {
				// Class.forName throws if the name does not exist. isAssignableFrom then requires
				// that class to implement the kind's interface, with the name as the failure
				// message.
				assertTrue(type.getValue().isAssignableFrom(Class.forName(name.getAsString())), name.getAsString());
			}
		}

		// Each element is a resource name of a mixin config file, read like fabric.mod.json.
		for (JsonElement mixinConfig : mod.getAsJsonArray("mixins")) {
			JsonObject mixins = read(mixinConfig.getAsString());
			String mixinPackage = mixins.get("package").getAsString();
			// getAsJsonArray returns null for a missing key, so both arrays must be present or the
			// loop throws NullPointerException.
			for (String side : new String[] {"mixins", "client"}) {
				for (JsonElement name : mixins.getAsJsonArray(side)) {
					// Names are relative to the config's package; loading only checks the class
					// exists.
					Class.forName(mixinPackage + "." + name.getAsString());
				}
			}
		}
	}
}
