// Stand-in for Minecraft's SoundManager: prints the sound instead of playing it.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("[sound] " + sound.sound() + " pitch " + sound.pitch());
    }
}
