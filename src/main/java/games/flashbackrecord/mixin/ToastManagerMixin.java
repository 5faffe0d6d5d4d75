/*
 * Cancels toasts at the start of ToastManager.addToast while FlashbackrecordClient.suppressTicks
 * is above zero and disableToasts is on; the settings screen turns disableToasts on when Show
 * Flashback Toasts is set to false.
 */
package games.flashbackrecord.mixin;

import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;

import net.minecraft.client.gui.components.toasts.ToastManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ToastManager.class)
public class ToastManagerMixin {

    /**
     * Drops toasts, such as Flashback's, for the few ticks after forceCommand sends a command.
     */
    @Inject(method = "addToast", at = @At("HEAD"), cancellable = true)
    public void onAddToast(CallbackInfo ci) {
        // With suppressTicks at zero every toast shows, whatever the option says.
        if (FlashbackrecordClient.suppressTicks > 0 && FlashbackrecordConfig.INSTANCE.disableToasts) ci.cancel();
    }
}
