// Stand-in for Minecraft's InputConstants: the key type that key mappings name.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
