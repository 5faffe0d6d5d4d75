/*
 * Fabric data-generation entry point. It creates one pack and adds nothing to it.
 */
package games.flashbackrecord.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class FlashbackrecordDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // The returned pack is dropped, so no providers are registered.
        fabricDataGenerator.createPack();
    }
}
