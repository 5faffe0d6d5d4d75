// Stand-in for Minecraft's ClientLevel: the players in it, its game time, weather and dimension.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    public long gameTime;
    public boolean raining;
    public Dimension dimension = OVERWORLD;

    public List<AbstractClientPlayer> players() { return players; }

    /**
     * Only players are searched, while the game's level looks up any entity by id.
     */
    public Entity getEntity(int id) {
        for (AbstractClientPlayer player : players) if (player.getId() == id) return player;
        return null;
    }

    public long getGameTime() { return gameTime; }

    public boolean isRaining() { return raining; }

    public Dimension dimension() { return dimension; }
}
