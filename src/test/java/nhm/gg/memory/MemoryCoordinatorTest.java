/*
 * Each test sets the static coordinator config first, since the interners and config persist
 * across tests. It then calls a mixin handler by reflection with the arguments the woven game
 * method would pass. The tests cover interning of NBT strings within length limits, replacing NBT
 * compound keys with canonical instances, and emptying the interners when the client world
 * unloads.
 */
package nhm.gg.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2520;

import nhm.gg.memory.config.XodiumMemoryConfig;
import nhm.gg.mixin.NbtCompoundMixin;
import nhm.gg.mixin.NbtStringMixin;
import nhm.gg.mixin.client.ClientPlayNetworkHandlerMixin;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the mixin handlers as the woven game methods would call them.
 */
class MemoryCoordinatorTest {
	/**
	 * getDeclaredMethod with one parameter type finds non-public handlers; a null target works
	 * only for static ones.
	 */
	private static Object callHandler(Class<?> mixin, String name, Class<?> parameter, Object target, Object argument) throws Exception {
		Method handler = mixin.getDeclaredMethod(name, parameter);
		handler.setAccessible(true);
		return handler.invoke(target, argument);
	}

	private static String nbtString(String value) throws Exception {
		return (String) callHandler(NbtStringMixin.class, "xodium$deduplicateNbtString", String.class, null, value);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, class_2520> nbtCompound(Map<String, class_2520> entries) throws Exception {
		return (Map<String, class_2520>) callHandler(NbtCompoundMixin.class, "xodium$canonicalizeNbtKeys", Map.class, null, entries);
	}

	private static void unloadClientWorld() throws Exception {
		// This handler is an instance method, so a new mixin object is the target. The
		// CallbackInfo carries the injected method's name and is not cancellable.
		callHandler(ClientPlayNetworkHandlerMixin.class, "xodium$clearMemoryState", CallbackInfo.class, new ClientPlayNetworkHandlerMixin(), new CallbackInfo("method_54134", false));
	}

	/**
	 * Returns the same object so a test can change a field and pass it in again.
	 */
	private static XodiumMemoryConfig configure(XodiumMemoryConfig config) {
		MemoryCoordinator.updateConfig(config);
		return config;
	}

	@Test
	void equalNbtStringsShareOneInstanceWithinTheRules() throws Exception {
		XodiumMemoryConfig config = configure(new XodiumMemoryConfig());
		String first = nbtString(new String("minecraft:stone"));
		assertSame(first, nbtString(new String("minecraft:stone")));

		String tooShort = new String("ab");
		nbtString(new String("ab"));
		// At length 2, "ab" is below the minimum: had it been interned, the first call's copy
		// would come back here instead of tooShort.
		assertSame(tooShort, nbtString(tooShort));
		// With the default maxStringLength of 32 this is 33 characters, one over the limit, so it
		// passes through as given.
		String tooLong = "x".repeat(config.maxStringLength + 1);
		nbtString(new String(tooLong));
		assertSame(tooLong, nbtString(tooLong));
		// A null value is returned as null.
		assertNull(nbtString(null));

		config.deduplicateNbtStrings = false;
		configure(config);
		String copy = new String("minecraft:stone");
		// With deduplication off, even a string interned earlier is returned as given.
		assertSame(copy, nbtString(copy));
	}

	@Test
	void nbtCompoundKeysBecomeCanonicalInANewMap() throws Exception {
		XodiumMemoryConfig config = new XodiumMemoryConfig();
		// Key deduplication is off by default, so it is turned on here.
		config.deduplicateNbtKeys = true;
		configure(config);
		// Registers the canonical instances first; the map below uses distinct equal copies.
		String id = MemoryCoordinator.canonicalizeNbtKey(new String("id"));
		String count = MemoryCoordinator.canonicalizeNbtKey(new String("Count"));
		class_2520 value = new class_2520() {
		};
		Map<String, class_2520> copies = new HashMap<>(Map.of(new String("id"), value, new String("Count"), value));

		Map<String, class_2520> canonical = nbtCompound(copies);
		// The handler builds a new map rather than changing the one passed in, yet keeps its
		// entries.
		assertNotSame(copies, canonical);
		assertEquals(copies, canonical);
		for (String key : canonical.keySet()) {
			// Every key in the result is the exact instance registered above.
			assertSame(key.equals("id") ? id : count, key);
		}
		// A map whose keys are all canonical, and an empty map, come back as the same object.
		assertSame(canonical, nbtCompound(canonical));
		Map<String, class_2520> empty = new HashMap<>();
		assertSame(empty, nbtCompound(empty));

		config.deduplicateNbtKeys = false;
		configure(config);
		// With key deduplication off, the input map is returned untouched.
		assertSame(copies, nbtCompound(copies));
	}

	@Test
	void clientWorldUnloadEmptiesTheInternersWhenSet() throws Exception {
		XodiumMemoryConfig config = configure(new XodiumMemoryConfig());
		String interned = nbtString(new String("minecraft:stone"));
		unloadClientWorld();
		String afterUnload = nbtString(new String("minecraft:stone"));
		// The defaults clear the interners on unload, so the next equal string becomes a new
		// canonical instance.
		assertNotSame(interned, afterUnload);

		config.clearInternersOnWorldUnload = false;
		configure(config);
		interned = nbtString(new String("minecraft:stone"));
		unloadClientWorld();
		// With clearing off, the unload keeps the interned instance.
		assertSame(interned, nbtString(new String("minecraft:stone")));
	}
}
