// Stand-in for Minecraft's Player: health, effects, experience and the player's own states.
package net.minecraft.world.entity.player;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public final Set<String> activeEffects = new HashSet<>();
    public float health = 20;
    public int experienceLevel;
    public boolean fallFlying, usingItem, blocking, sleeping, spectator;

    public float getHealth() { return health; }

    public boolean isDeadOrDying() { return health <= 0; }

    /**
     * Effects are plain id strings here, where the game checks a registered effect holder.
     */
    public boolean hasEffect(String effect) { return activeEffects.contains(effect); }

    public boolean isFallFlying() { return fallFlying; }

    public boolean isUsingItem() { return usingItem; }

    public boolean isBlocking() { return blocking; }

    public boolean isSleeping() { return sleeping; }

    public boolean isSpectator() { return spectator; }
}
