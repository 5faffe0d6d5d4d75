// Stand-in for Minecraft's Gui: prints the action bar text and holds the chat.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public void setOverlayMessage(Component message, boolean animateColor) {
        System.out.println("[actionbar] " + message.getString());
    }

    public ChatComponent getChat() { return chat; }
}
