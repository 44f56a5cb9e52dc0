package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;

/**
 * Stand-in for the Minecraft client with Fabric Loader: loads the mods of fabric.mod.json, then reads
 * "join HOST[:PORT]" and "leave" lines from standard input as a player picks servers.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        loadMods();
        class_310 client = new class_310();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            if (words[0].equals("join") && words.length == 2) {
                join(client, words[1]);
                // the server's command tree arrives after the join
                ClientCommandInternals.setActiveDispatcher(new Object());
            } else if (words[0].equals("leave")) {
                leave(client);
            }
        }
        System.exit(0);
    }

    /** Creates and calls each main entry point, then each client one. */
    public static void loadMods() throws Exception {
        // Only the first fabric.mod.json on the classpath is read, whereas Fabric Loader collects
        // entry points from every mod it finds.
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    public static class_2535 join(class_310 client, String address) {
        String[] hostAndPort = address.split(":");
        int port = hostAndPort.length > 1 ? Integer.parseInt(hostAndPort[1]) : 25565;
        class_634 handler = new class_634(new class_2535(new InetSocketAddress(hostAndPort[0], port)));
        client.field_1724 = new class_746(handler);
        // The packet sender is null here, while Fabric API hands JOIN listeners a real one.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, client);
        return handler.method_2872();
    }

    public static void leave(class_310 client) {
        if (client.field_1724 != null) {
            class_634 handler = client.field_1724.networkHandler;
            handler.method_2872().close();
            client.field_1724 = null;
            ClientCommandInternals.setActiveDispatcher(null);
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
        }
    }
}
