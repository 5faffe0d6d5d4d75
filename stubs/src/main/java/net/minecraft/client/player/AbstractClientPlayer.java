// Stand-in for Minecraft's AbstractClientPlayer: any player the client sees.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
}
