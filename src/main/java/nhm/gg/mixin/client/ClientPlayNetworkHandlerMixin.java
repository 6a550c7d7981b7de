/*
 * Calls MemoryCoordinator.onClientWorldUnload after either of two class_634 methods, method_54134
 * or method_47658, finishes.
 */
package nhm.gg.mixin.client;

import net.minecraft.class_634;

import nhm.gg.memory.MemoryCoordinator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
	/**
	 * TAIL injects before the final return, so the call is skipped when either method exits by
	 * throwing.
	 */
	@Inject(method = {"method_54134", "method_47658"}, at = @At("TAIL"))
	private void xodium$clearMemoryState(CallbackInfo ci) {
		MemoryCoordinator.onClientWorldUnload();
	}
}
