// Stand-in for Minecraft's client: the level, the local player, the open screen and the parts of
// the interface the mod reaches. It draws nothing; what would be shown is printed.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Gui gui = new Gui();
    private final SoundManager soundManager = new SoundManager();
    private final ToastManager toastManager = new ToastManager();

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) System.out.println("[screen] " + screen.getTitle().getString());
    }

    public SoundManager getSoundManager() { return soundManager; }

    public ToastManager getToastManager() { return toastManager; }
}
