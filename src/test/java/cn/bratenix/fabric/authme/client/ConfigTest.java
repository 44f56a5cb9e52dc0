/*
 * Checks that a missing file receives the provider's exact text and that a later request reads the
 * edited file instead of rewriting it.
 */
package cn.bratenix.fabric.authme.client;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ConfigTest {
    @Test
    void missingFileIsWrittenAndEditsAreRead(@TempDir Path game) throws Exception {
        // getConfigDir resolves config under user.dir, so the file lands in the temporary folder.
        System.setProperty("user.dir", game.toString());
        assertEquals("play.example", request().getOrDefault("server", "x"));
        Path file = game.resolve("config/fmc-authme.properties");
        assertEquals("# fmc-authme\nserver=play.example", Files.readString(file));
        Files.writeString(file, "server=mc.example\n");
        // Each request() builds a new Config, so only keys of the edited file are seen.
        assertEquals("mc.example", request().getOrDefault("server", "x"));
        assertEquals("x", request().getOrDefault("port", "x"));
    }

    private static Config request() {
        return Config.of("fmc-authme").provider(name -> "# fmc-authme\nserver=play.example").request();
    }
}
