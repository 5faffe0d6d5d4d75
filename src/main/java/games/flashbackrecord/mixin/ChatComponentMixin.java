/*
 * Cancels chat messages at the start of ChatComponent.addMessage while
 * FlashbackrecordClient.suppressTicks is above zero and the disableChatMessages option is on; in
 * every other case messages go through.
 */
package games.flashbackrecord.mixin;

import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;

import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatComponent.class)
public class ChatComponentMixin {

    /**
     * Drops chat messages, such as Flashback's, for the few ticks after forceCommand sends a command.
     */
    @Inject(method = "addMessage", at = @At("HEAD"), cancellable = true)
    public void onAddMessage(CallbackInfo ci) {
        // The config is read on every call, so replacing INSTANCE or changing the option takes
        // effect at once.
        if (FlashbackrecordClient.suppressTicks > 0 && FlashbackrecordConfig.INSTANCE.disableChatMessages) ci.cancel();
    }
}
