// Stand-in for Minecraft's MobEffects: the effects the mod checks, by their ids.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String DARKNESS = "darkness";
    public static final String WITHER = "wither";
    public static final String POISON = "poison";
    public static final String LEVITATION = "levitation";
}
