package net.minecraft;

/** Stand-in for Minecraft's client player. */
public class class_746 {
    public final class_634 networkHandler;

    public class_746(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }

    public boolean method_44099(String command) {
        return networkHandler.method_45731(command);
    }
}
