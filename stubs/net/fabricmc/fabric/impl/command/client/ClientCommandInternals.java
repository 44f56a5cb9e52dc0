package net.fabricmc.fabric.impl.command.client;

/** Stand-in for Fabric API's client commands: the dispatcher is null until the server's command tree has arrived. */
public final class ClientCommandInternals {
    private static volatile Object activeDispatcher;

    public static Object getActiveDispatcher() {
        return activeDispatcher;
    }

    public static void setActiveDispatcher(Object dispatcher) {
        activeDispatcher = dispatcher;
    }
}
