// Stand-in for Minecraft's ClientPacketListener: the client's end of the server connection.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;

public class ClientPacketListener {
    /**
     * The game shows the hurt effect here. Nothing is drawn in this stand-in, so it does nothing.
     */
    public void handleDamageEvent(ClientboundDamageEventPacket packet) {
    }

    public void sendCommand(String command) {
        System.out.println("[server] /" + command);
    }
}
