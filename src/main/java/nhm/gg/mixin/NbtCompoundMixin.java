/*
 * Before the class_2487 constructor that takes a Map runs, swaps its keys for the instances
 * MemoryCoordinator.canonicalizeNbtKey returns. The first loop only checks whether any key would
 * change, so the caller's map is passed through untouched when none would, and a new map is built
 * only otherwise.
 */
package nhm.gg.mixin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2520;

import nhm.gg.memory.MemoryCoordinator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2487.class)
public abstract class NbtCompoundMixin {
	@ModifyVariable(method = "<init>(Ljava/util/Map;)V", at = @At("HEAD"), argsOnly = true)
	private static Map<String, class_2520> xodium$canonicalizeNbtKeys(Map<String, class_2520> entries) {
		if (entries.isEmpty()) {
			return entries;
		}

		// Identity check: only rebuild the map if some key is not already the canonical instance.
		boolean changed = false;
		for (String key : entries.keySet()) {
			// != compares references, so a key equal to but not the same object as the canonical
			// one triggers a rebuild.
			if (MemoryCoordinator.canonicalizeNbtKey(key) != key) {
				changed = true;
				break;
			}
		}
		if (!changed) {
			return entries;
		}

		// The constructor then receives this HashMap instead of the caller's map, so that map's
		// own type and iteration order are not carried over.
		final Map<String, class_2520> canonicalized = new HashMap<>(entries.size());
		for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
			canonicalized.put(MemoryCoordinator.canonicalizeNbtKey(entry.getKey()), entry.getValue());
		}
		return canonicalized;
	}
}
