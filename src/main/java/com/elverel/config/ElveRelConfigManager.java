/*
 * Holds the multipliers in one static map shared by every caller and moves it to and from
 * elverel.json in Fabric's config folder as pretty-printed JSON. loadConfig empties the map before
 * reading, so a missing or unreadable file leaves nothing stored. The setters and resetAll change
 * memory only, so nothing reaches disk until saveConfig runs.
 */
package com.elverel.config;

import com.elverel.ElveRel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The hurt-tilt multiplier of each damage type id, kept in config/elverel.json. An id with none
 * stored gets 1.0, the vanilla tilt.
 */
public class ElveRelConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, Double> multipliers = new HashMap<>();

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("elverel.json");
    }

    public static void loadConfig() {
        multipliers.clear();
        if (!Files.exists(configFile())) return;
        try (Reader reader = Files.newBufferedReader(configFile())) {
            // Gson parses the whole file before putAll runs, so a malformed file throws here and
            // the map stays empty rather than half filled.
            multipliers.putAll(GSON.fromJson(reader, new TypeToken<Map<String, Double>>() {}.getType()));
        } catch (Exception e) {
            ElveRel.LOGGER.error("Could not read {}", configFile(), e);
        }
    }

    public static void saveConfig() {
        try {
            Files.createDirectories(configFile().getParent());
            try (Writer writer = Files.newBufferedWriter(configFile())) {
                GSON.toJson(multipliers, writer);
            }
        } catch (Exception e) {
            ElveRel.LOGGER.error("Could not write {}", configFile(), e);
        }
    }

    public static double getMultiplier(String id) {
        return multipliers.getOrDefault(id, 1.0);
    }

    public static void setMultiplier(String id, double value) {
        multipliers.put(id, value);
    }

    public static Map<String, Double> getMultipliers() {
        // Returns the live map, so a caller's clear or put changes what getMultiplier reads.
        return multipliers;
    }

    public static void resetAll() {
        // Stored ids stay in the map at 1.0, so a later save still lists each of them.
        multipliers.replaceAll((id, value) -> 1.0);
    }
}
