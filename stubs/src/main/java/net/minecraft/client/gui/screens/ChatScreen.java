// Stand-in for Minecraft's ChatScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    /**
     * Minecraft's ChatScreen is given the text to start with; this one always starts empty.
     */
    public ChatScreen() { super(Component.literal("Chat")); }
}
