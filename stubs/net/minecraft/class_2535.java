package net.minecraft;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Minecraft's connection to a server: it keeps the commands sent, in order. */
public class class_2535 {
    public final List<String> sent = new CopyOnWriteArrayList<>();
    private final SocketAddress address;
    private volatile boolean open = true;

    public class_2535(SocketAddress address) {
        this.address = address;
    }

    public SocketAddress method_10755() {
        return address;
    }

    /**
     * Here a command is recorded as text instead of being sent as a packet, as Minecraft's
     * connection would.
     */
    boolean send(String command) {
        if (!open) {
            return false;
        }
        System.out.println("-> /" + command);
        sent.add(command);
        return true;
    }

    public void close() {
        open = false;
    }
}
