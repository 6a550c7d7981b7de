// Stand-in for Fabric API's server lifecycle events; not the real one: a run fires an event by fire(server).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerLifecycleEvents {
	public static final Event SERVER_STOPPING = new Event();

	private ServerLifecycleEvents() {
	}

	public interface ServerStopping {
		/**
		 * Takes Object here; Fabric passes a MinecraftServer.
		 */
		void onServerStopping(Object server);
	}

	public static final class Event {
		private final List<ServerStopping> callbacks = new CopyOnWriteArrayList<>();

		public void register(ServerStopping callback) {
			this.callbacks.add(callback);
		}

		public void fire(Object server) {
			this.callbacks.forEach(callback -> callback.onServerStopping(server));
		}
	}
}
