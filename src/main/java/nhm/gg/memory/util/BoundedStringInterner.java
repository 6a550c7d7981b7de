/*
 * An LRU cache that hands back one shared instance for equal strings, keeps at most maxEntries of
 * them and evicts the least recently used first; every method locks on the instance.
 */
package nhm.gg.memory.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedStringInterner {
	private final LinkedHashMap<String, String> cache;
	private int maxEntries;

	public BoundedStringInterner(int maxEntries) {
		// Access order: the first entry is always the least recently used one.
		this.cache = new LinkedHashMap<>(16, 0.75F, true);
		this.maxEntries = maxEntries;
	}

	/**
	 * A hit returns the stored instance and, through access order, marks it most recent; a miss
	 * stores the argument itself, and with maxEntries at 0 it is evicted at once but still
	 * returned.
	 */
	public synchronized String intern(String value) {
		final String existing = this.cache.get(value);
		if (existing != null) {
			return existing;
		}

		this.cache.put(value, value);
		while (this.cache.size() > this.maxEntries) {
			final Map.Entry<String, String> eldest = this.cache.entrySet().iterator().next();
			this.cache.remove(eldest.getKey());
		}

		return value;
	}

	/**
	 * Shrinking evicts the oldest entries right away; growing keeps every entry.
	 */
	public synchronized void setMaxEntries(int maxEntries) {
		this.maxEntries = maxEntries;
		while (this.cache.size() > this.maxEntries) {
			final Map.Entry<String, String> eldest = this.cache.entrySet().iterator().next();
			this.cache.remove(eldest.getKey());
		}
	}

	public synchronized void clear() {
		this.cache.clear();
	}
}
