package nhm.gg;

import net.fabricmc.api.ClientModInitializer;

import nhm.gg.memory.MemoryCoordinator;

/**
 * Fabric client entrypoint; client-only setup is delegated to the coordinator.
 */
public class XodiumClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Fabric Loader calls this only on the client, after every main entrypoint.
		MemoryCoordinator.initializeClient();
	}
}
