/*
 * Reads key-value settings from NAME.properties in the config folder. of() names the file, and
 * provider() must be set before request(). request() creates the folders and writes the provider's
 * text when the file is missing, then parses the file into this instance's Properties.
 * getOrDefault sees only what request() has loaded.
 */
package cn.bratenix.fabric.authme.client;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

/**
 * Settings from NAME.properties in the game's config folder, first written with the provider's text when missing.
 */
public class Config {
    private final String name;
    private final Properties properties = new Properties();
    private Function<String, String> provider;

    private Config(String name) {
        this.name = name;
    }

    public static Config of(String name) {
        return new Config(name);
    }

    public Config provider(Function<String, String> provider) {
        this.provider = provider;
        return this;
    }

    public Config request() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(name + ".properties");
        try {
            // The provider runs only when the file is absent, so edits to an existing file are
            // kept, and a missing provider fails only in that case.
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, provider.apply(name));
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                // load adds to the same Properties, so a key removed from the file survives a
                // second request on one instance.
                properties.load(reader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public String getOrDefault(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
