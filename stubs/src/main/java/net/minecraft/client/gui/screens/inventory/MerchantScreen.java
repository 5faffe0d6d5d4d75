// Stand-in for Minecraft's MerchantScreen: the villager trading screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class MerchantScreen extends AbstractContainerScreen {
    public MerchantScreen() { super(Component.literal("Villager")); }
}
