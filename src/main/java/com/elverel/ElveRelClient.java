/*
 * Client entry point. It loads the saved multiplier config and registers a K key binding. At the
 * end of each client tick, it opens the options screen for each queued press while no screen is
 * open. It also counts multiplierTimer down, and the three public statics are mutable state shared
 * across the client.
 */
package com.elverel;

import com.elverel.client.gui.ElveRelOptionsScreen;
import com.elverel.config.ElveRelConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ElveRelClient implements ClientModInitializer {
	
	public static String lastDamageSourceId = "minecraft:generic";
	public static double currentMultiplier = 1.0;
	public static int multiplierTimer = 0;

	private static class_304 configKeyBinding;

	@Override
	public void onInitializeClient() {
		ElveRelConfigManager.loadConfig();

		configKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.elverel.open",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_K,
				"category.elverel"
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop drains every queued press in one tick. The screen check keeps a press from
			// replacing an open screen, and the null parent means closing the options returns
			// straight to the game.
			while (configKeyBinding.method_1436()) {
				if (client.field_1755 == null) {
					client.method_1507(new ElveRelOptionsScreen(null));
				}
			}
			// The timer drops by one per client tick and stops at 0, so a value of 20 runs out
			// after 20 ticks.
			if (multiplierTimer > 0) multiplierTimer--;
		});
	}
}
