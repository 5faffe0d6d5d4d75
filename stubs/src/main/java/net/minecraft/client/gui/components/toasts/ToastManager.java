// Stand-in for Minecraft's ToastManager: prints each toast.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class ToastManager {
    public void addToast(Component toast) {
        System.out.println("[toast] " + toast.getString());
    }
}
