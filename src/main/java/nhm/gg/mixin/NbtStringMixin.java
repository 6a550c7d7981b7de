/*
 * Passes each string given to class_2519.method_23256 through MemoryCoordinator.canonicalizeString
 * first, so the method receives whatever instance that call returns instead.
 */
package nhm.gg.mixin;

import net.minecraft.class_2519;

import nhm.gg.memory.MemoryCoordinator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2519.class)
public abstract class NbtStringMixin {
	@ModifyVariable(method = "method_23256", at = @At("HEAD"), argsOnly = true)
	private static String xodium$deduplicateNbtString(String value) {
		return MemoryCoordinator.canonicalizeString(value);
	}
}
