// Stand-in for the Flashback replay mod: it registers its client commands "flashback start" and
// "flashback finish", and tells of each on the console, in a toast and in chat. It records nothing.
package flashback;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FlashbackClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientCommandInternals.register("flashback start", () -> tell("Recording started"));
        ClientCommandInternals.register("flashback finish", () -> tell("Recording saved"));
    }

    private static void tell(String message) {
        System.out.println("[flashback] " + message);
        Minecraft client = Minecraft.getInstance();
        client.getToastManager().addToast(Component.literal("Flashback: " + message));
        client.gui.getChat().addMessage(Component.literal("[Flashback] " + message));
    }
}
