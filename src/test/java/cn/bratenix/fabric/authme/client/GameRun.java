/*
 * Base for tests that drive the mod through Main. start() makes a per-test temporary folder the
 * game folder, optionally writes the mod's config, sets the arguments and loads the entry points.
 * join() then connects, sets the command dispatcher and returns what was sent on that connection.
 * One client serves every join of a test.
 */
package cn.bratenix.fabric.authme.client;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/** Runs the mod as the game stand-in does, in a game folder of its own. */
abstract class GameRun {
    @TempDir
    Path game;
    final class_310 client = new class_310();

    void start(String args, String config) throws Exception {
        System.setProperty("user.dir", game.toString());
        if (config != null) {
            Files.createDirectories(game.resolve("config"));
            Files.writeString(game.resolve("config/fmc-authme.properties"), config);
        }
        // The arguments are set as the JVM's launch command line, where code that reads
        // sun.java.command finds them after the main class name.
        System.setProperty("sun.java.command", "net.minecraft.client.main.Main " + args);
        Main.loadMods();
    }

    List<String> join(String address) throws InterruptedException {
        return join(address, connection -> { });
    }

    /** Joins, runs beforeCommands, lets the command tree arrive and waits for the mod's threads. */
    List<String> join(String address, Consumer<class_2535> beforeCommands) throws InterruptedException {
        // Threads alive before the join are noted so that only those started during it are
        // awaited, each for at most 5 seconds.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        class_2535 connection = Main.join(client, address);
        beforeCommands.accept(connection);
        // Setting a dispatcher after beforeCommands marks the command tree as arrived, so whatever
        // beforeCommands checks happens before that point.
        ClientCommandInternals.setActiveDispatcher(new Object());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        // The list is live, so sends made after the wait would still appear in it.
        return connection.sent;
    }
}
