package net.minecraft;

/** Stand-in for Minecraft's client play network handler. */
public class class_634 {
    private final class_2535 connection;

    public class_634(class_2535 connection) {
        this.connection = connection;
    }

    public class_2535 method_2872() {
        return connection;
    }

    public class_2535 method_48296() {
        return connection;
    }

    /** Sends a command; false when it did not go. */
    public boolean method_45731(String command) {
        return connection.send(command);
    }
}
