// Stand-in for Minecraft's Text: a literal string, or a key looked up in the loaded mods' en_us.json.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class class_2561 {
    private static Map<String, String> translations;
    private final String string;

    private class_2561(String string) { this.string = string; }

    public static class_2561 method_43470(String string) { return new class_2561(string); }

    /**
     * Resolves the key on creation, not when shown as Minecraft does; an unknown key shows as
     * itself, as there.
     */
    public static class_2561 method_43471(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (JsonObject mod : FabricLoader.readJsons("fabric.mod.json")) {
                for (JsonObject lang : FabricLoader.readJsons("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
                    lang.entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        return new class_2561(translations.getOrDefault(key, key));
    }

    public String getString() { return string; }
}
