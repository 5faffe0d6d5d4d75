// Stand-in for Minecraft's Entity: an id, a position, a rotation and the states the mod reads.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    public int tickCount;
    public double x, y, z;
    public float yRot, xRot;
    public double fallDistance;
    public int ticksFrozen;
    public boolean onFire, invisible, passenger, crouching, sprinting, swimming, underWater;

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public double getY() { return y; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * The flag is returned as set, while the game also counts fire ticks and fire immunity.
     */
    public boolean isOnFire() { return onFire; }

    public int getTicksFrozen() { return ticksFrozen; }

    public boolean isInvisible() { return invisible; }

    public boolean isPassenger() { return passenger; }

    public boolean isCrouching() { return crouching; }

    public boolean isSprinting() { return sprinting; }

    public boolean isSwimming() { return swimming; }

    public boolean isUnderWater() { return underWater; }
}
