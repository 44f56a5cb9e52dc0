/*
 * Starts the mod with a password and no config, and expects its init line on standard error.
 * During the join it waits 0.3 seconds before the command tree arrives and expects nothing sent
 * until then, then one login after.
 */
package cn.bratenix.fabric.authme.client;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoadTest extends GameRun {
    @Test
    void entryPointsLoadAndLoginWaitsForClientCommands() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is swapped before start so that the init message lands in log.
        System.setErr(new PrintStream(log, true));
        start("--pw secret", null);
        assertTrue(log.toString().contains("init fmc-authme"));
        assertEquals(List.of("l secret"), join("play.example", connection -> {
            LockSupport.parkNanos(300_000_000L);
            assertEquals(List.of(), connection.sent);
        }));
    }
}
