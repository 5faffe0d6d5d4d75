// Stand-in for Minecraft's Level: the dimension keys.
package net.minecraft.world.level;

public class Level {
    public enum Dimension { OVERWORLD, NETHER, END }

    public static final Dimension OVERWORLD = Dimension.OVERWORLD;
    public static final Dimension NETHER = Dimension.NETHER;
    public static final Dimension END = Dimension.END;
}
