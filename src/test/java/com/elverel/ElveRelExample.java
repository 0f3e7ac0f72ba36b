/*
 * The helpers all act on the one client instance, so their order matters: pressK and ticks reach
 * only what startClient's entrypoints registered, and hit needs the world and player that
 * joinWorld creates. main runs them as one scripted session and prints the screen, multipliers,
 * saved path and tracked hurt state after each step.
 */
package com.elverel;

import com.elverel.config.ElveRelConfigManager;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/** Plays the game's part: starts the mod, opens its options screen with K and renders hurt tilts. */
public class ElveRelExample {
    public static final class_310 client = class_310.method_1551();
    /**
     * Resolves to the same file as ElveRelConfigManager, so tests can read or write the saved
     * config directly.
     */
    public static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("elverel.json");
    /** Left edge of the centred 310-wide list rows; rows start at y 64 and are 25 high. */
    public static final int ROW_X = client.width / 2 - 155;

    public static void startClient() {
        // The loader builds new entrypoint objects on each call, so calling this again reruns
        // client start-up; the start tests use that to reload the config.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static void joinWorld(String... damageTypes) {
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.field_1687.addEntity(client.field_1724);
        class_2378<class_8110> registry = client.field_1687.method_30349().method_30530(class_7924.field_42534);
        // A bare path becomes a minecraft id, so "lava" registers minecraft:lava, the form the
        // multipliers are stored under.
        for (String id : damageTypes) class_2378.method_10230(registry, class_2960.method_60655("minecraft", id), new class_8110(id));
    }

    public static void pressK() {
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_K));
        // The press is only counted here; the tick that follows runs the end-of-tick handlers,
        // which can then consume it.
        client.method_1574();
    }

    /** Renders first, as each frame does, so that widgets inside rows have their place. */
    public static void click(double x, double y) {
        client.field_1755.method_25394(new class_332(client.width, client.height), 0, 0, 0);
        client.field_1755.method_25402(x, y, 0);
    }

    public static void hit(class_1297 entity, String damageType) {
        class_5321<class_8110> key = damageType == null ? null : class_5321.method_29179(class_7924.field_42534, class_2960.method_60654(damageType));
        new class_634().onEntityDamage(new class_8143(entity.method_5628(), new class_6880<>(key)));
    }

    /** Renders a hurt tilt and gives the view's turn about Z in whole degrees. */
    public static long tilt() {
        class_4587 matrices = new class_4587();
        new class_757().tiltViewWhenHurt(matrices, 0.5f);
        // Takes the Z Euler angle of the final pose; in the tests an unscaled hit reads -14 and a
        // 0.5 multiplier reads -7.
        return Math.round(Math.toDegrees(matrices.method_23760().method_23761().getEulerAnglesZYX(new Vector3f()).z));
    }

    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        startClient();
        joinWorld("in_fire", "lava", "fall", "magic", "player_attack", "arrow", "explosion", "ender_pearl", "wither");
        pressK();
        System.out.println("1. started the mod, joined a world, pressed K: the screen is " + client.field_1755.getClass().getSimpleName());
        click(ROW_X + 5, 69);
        // Row 1's slider starts 150 into the row and has 142 usable pixels after a 4-pixel inset,
        // so x 225 gives (225 - 154) / 142 = 0.5.
        click(ROW_X + 225, 94);
        System.out.println("2. opened CrystalPvP, clicked a slider: in_fire = " + ElveRelConfigManager.getMultiplier("minecraft:in_fire")
                + ", lava = " + ElveRelConfigManager.getMultiplier("minecraft:lava"));
        click(client.width - 35, 15);
        System.out.println("3. clicked Done: screen " + client.field_1755 + ", saved " + CONFIG);
        for (String id : new String[] {"minecraft:in_fire", "minecraft:fall"}) {
            hit(client.field_1724, id);
            System.out.println("4. hit by " + ElveRelClient.lastDamageSourceId + ", multiplier " + ElveRelClient.currentMultiplier + ", timer "
                    + ElveRelClient.multiplierTimer + ": tilt " + tilt() + " degrees");
        }
    }
}
