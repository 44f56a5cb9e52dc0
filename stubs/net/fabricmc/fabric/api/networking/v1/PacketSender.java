package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's packet sender, which the mod does not use. */
public interface PacketSender {
}
