/*
 * Holds the live memory config and two BoundedStringInterner instances, one for NBT keys and one
 * for other strings, and routes canonicalization through them. The config is loaded during class
 * initialization and sizes the interners; initializeCommon then applies it once and clears both
 * interners when the server stops. The canonicalize methods return the input itself unless
 * deduplication is enabled and its length is in range. updateConfig replaces, saves and re-applies
 * the config.
 */
package nhm.gg.memory;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import nhm.gg.Xodium;
import nhm.gg.memory.config.XodiumMemoryConfig;
import nhm.gg.memory.util.BoundedStringInterner;

public final class MemoryCoordinator {
    private static final AtomicBoolean COMMON_INITIALIZED = new AtomicBoolean(false);
    private static XodiumMemoryConfig config = XodiumMemoryConfig.load();
    /**
     * Declared after config because their sizes are read from it during static initialization.
     */
    private static final BoundedStringInterner NBT_KEY_INTERNER = new BoundedStringInterner(config.keyInternerSize);
    private static final BoundedStringInterner STRING_INTERNER = new BoundedStringInterner(config.stringInternerSize);

    private MemoryCoordinator() {
    }

    public static void initializeCommon() {
        // Compare-and-set makes repeat or concurrent calls return early, so the stopping listener
        // is registered only once.
        if (!COMMON_INITIALIZED.compareAndSet(false, true)) {
            return;
        }

        applyConfig(config);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> clearTransientState("server_stopping"));
    }

    public static void initializeClient() {
    }

    public static void onClientWorldUnload() {
        if (config.clearInternersOnWorldUnload) {
            clearTransientState("client_world_unload");
        }
    }

    public static void clearTransientState(String reason) {
        NBT_KEY_INTERNER.clear();
        STRING_INTERNER.clear();
        Xodium.LOGGER.debug("Cleared Xodium memory state due to {}", reason);
    }

    public static String canonicalizeString(String value) {
        // With maxStringLength 32, "ab" and a 40-character value come back unchanged while "stone"
        // is interned; keys below use a minimum of 2 instead.
        if (!config.deduplicateNbtStrings || value == null || value.length() > config.maxStringLength || value.length() < 3) {
            return value;
        }

        return STRING_INTERNER.intern(value);
    }

    public static String canonicalizeNbtKey(String value) {
        if (!config.deduplicateNbtKeys || value == null || value.length() > config.maxKeyLength || value.length() < 2) {
            return value;
        }

        return NBT_KEY_INTERNER.intern(value);
    }

    public static XodiumMemoryConfig getConfig() {
        return config;
    }

    public static void updateConfig(XodiumMemoryConfig nextConfig) {
        nextConfig.clamp();
        config = nextConfig;
        config.save();
        applyConfig(config);
    }

    private static void applyConfig(XodiumMemoryConfig nextConfig) {
        STRING_INTERNER.setMaxEntries(nextConfig.stringInternerSize);
        NBT_KEY_INTERNER.setMaxEntries(nextConfig.keyInternerSize);

        // Clearing also happens on every reload when this flag is set, not only on world unload.
        if (nextConfig.clearInternersOnWorldUnload) {
            clearTransientState("config_reload");
        }
    }
}
