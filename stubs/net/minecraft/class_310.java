package net.minecraft;

/** Stand-in for Minecraft's game client. */
public class class_310 {
    /** The player, null outside a world. */
    public class_746 field_1724;
}
