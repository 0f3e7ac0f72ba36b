/*
 * Holds the mod id and a shared logger, and on initialization only logs a greeting; it registers
 * nothing itself.
 */
package com.elverel;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElveRel implements ModInitializer {
	public static final String MOD_ID = "elverel";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
