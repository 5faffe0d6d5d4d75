package games.flashbackrecord.mixin;

import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class ClientPlayNetworkHandlerMixin {

    /**
     * TAIL runs after vanilla has finished handling the damage event, so this only observes it.
     */
    @Inject(method = "handleDamageEvent", at = @At("TAIL"))
    public void onEntityDamageListener(ClientboundDamageEventPacket packet, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        // Damage packets can arrive while no level or player is loaded. Both are used below.
        if (client.level == null || client.player == null) return;

        // Check if the entity getting hurt is the client player by resolving the packet's entity ID
        if (packet.entityId() == client.player.getId()) {
            // Check if an attacker exists using the source cause ID from the packet
            Entity attacker = client.level.getEntity(packet.sourceCauseId());

            // If there is an attacker and it is a different player
            if (attacker instanceof Player && attacker != client.player) {
                // The attack time is refreshed on every hit from another player, even
                // mid-recording. It is measured in level game ticks.
                if (FlashbackrecordConfig.INSTANCE.autoRecordOnAttack) {
                    FlashbackrecordClient.lastPlayerAttackTime = client.level.getGameTime();
                    // Starts only when idle, so repeated hits do not send duplicate start
                    // commands.
                    if (!FlashbackrecordClient.isRecording) {
                        FlashbackrecordClient.forceCommand(client, "flashback start");
                    }
                }
            }
        }
    }
}
