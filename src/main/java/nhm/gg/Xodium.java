/*
 * Fabric mod entry point: on initialization it runs the memory coordinator's one-time setup, then
 * logs that setup finished.
 */
package nhm.gg;

import net.fabricmc.api.ModInitializer;

import nhm.gg.memory.MemoryCoordinator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Xodium implements ModInitializer {
	public static final String MOD_ID = "xodium";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		MemoryCoordinator.initializeCommon();
		LOGGER.info("Xodium Memory initialized");
	}
}
