// Stand-in for Fabric API's data generator: packs, and the run that reports them. No provider can
// be added to a pack here, so a run generates nothing.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
    private int packs;

    public Pack createPack() {
        packs++;
        return new Pack();
    }

    public void run() {
        System.out.println("[datagen] " + packs + " pack(s), no providers: nothing generated");
    }

    public static class Pack {
    }
}
