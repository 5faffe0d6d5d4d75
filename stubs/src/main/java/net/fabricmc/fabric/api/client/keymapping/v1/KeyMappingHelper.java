// Stand-in for Fabric API's KeyMappingHelper. A KeyMapping takes presses once made; the controls
// list it would join here is not drawn in this stand-in.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) { return mapping; }
}
