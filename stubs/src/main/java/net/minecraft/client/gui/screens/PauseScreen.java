// Stand-in for Minecraft's PauseScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * Minecraft's PauseScreen is told whether to show its menu; this one takes no such choice.
     */
    public PauseScreen() { super(Component.literal("Game Menu")); }
}
