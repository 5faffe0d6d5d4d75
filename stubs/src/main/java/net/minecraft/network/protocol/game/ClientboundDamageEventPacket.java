// Stand-in for Minecraft's damage event packet: who was hurt, and by whom.
package net.minecraft.network.protocol.game;

public record ClientboundDamageEventPacket(int entityId, int sourceCauseId) {}
