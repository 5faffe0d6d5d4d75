// Stand-in for Minecraft's SoundEvents: the sound the mod plays, by its id.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final Holder<String> NOTE_BLOCK_PLING = new Holder<>("block.note_block.pling");
}
