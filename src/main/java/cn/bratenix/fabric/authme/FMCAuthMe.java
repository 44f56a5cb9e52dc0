/*
 * Registers the mod's common initializer, which only writes a startup message to the shared
 * "fmc-authme" logger.
 */
package cn.bratenix.fabric.authme;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main entry point of the mod
 */
public class FMCAuthMe implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("fmc-authme");

    @Override
    public void onInitialize() {
        LOGGER.info("init fmc-authme");
    }

}
