/*
 * Registers the mod's shared logger and writes one startup line when the mod initializes.
 */
package cn.bratenix.authme;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FMCAuthMe implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("fmc-authme");

	@Override
	public void onInitialize() {
		LOGGER.info("init fmc-authme");
	}

}
