/*
 * Checks start-up against the real config file: the main entrypoint's log line, the client start's
 * load of the file and its K binding, and a save on close that the next start reads back unless
 * the file is gone or broken. All tests share the one client and the one file, so each writes the
 * state it checks.
 */
package com.elverel;

import static com.elverel.ElveRelExample.CONFIG;
import static com.elverel.ElveRelExample.client;
import static com.elverel.ElveRelExample.startClient;
import static com.elverel.config.ElveRelConfigManager.getMultiplier;
import static com.elverel.config.ElveRelConfigManager.setMultiplier;
import static org.junit.jupiter.api.Assertions.*;

import com.elverel.client.gui.ElveRelOptionsScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ElveRelStartTest {
    static void writeConfig(String json) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
    }

    @Test
    void modStartLogsHello() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The buffer only catches output while the main entrypoints run; err is put back before
        // the assert.
        System.setErr(new PrintStream(log, true));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        System.setErr(err);
        assertTrue(log.toString().contains("INFO elverel - Hello Fabric world!"));
    }

    @Test
    void clientStartLoadsConfigAndRegistersKeyAndTickHandler() throws Exception {
        writeConfig("{\"minecraft:fall\": 0.25}");
        startClient();
        assertEquals(0.25, getMultiplier("minecraft:fall"));
        assertEquals(1.0, getMultiplier("minecraft:magic"));
        // K opens the options screen only when no screen is open, so the screen is cleared first.
        client.method_1507(null);
        ElveRelExample.pressK();
        assertInstanceOf(ElveRelOptionsScreen.class, client.field_1755);
    }

    @Test
    void closedScreenSavesWhatNextStartLoadsUnlessFileIsMissingOrBroken() throws Exception {
        setMultiplier("minecraft:lava", 0.4);
        client.method_1507(new ElveRelOptionsScreen(null));
        client.field_1755.method_25419();
        // Changing the value after the save means the 0.4 read below can only come from the file.
        setMultiplier("minecraft:lava", 0.9);
        startClient();
        assertEquals(0.4, getMultiplier("minecraft:lava"));

        Files.delete(CONFIG);
        startClient();
        assertEquals(1.0, getMultiplier("minecraft:lava"));
        // The missing closing brace makes the JSON unparseable; the start must still succeed and
        // leave lava at 1.0.
        writeConfig("{\"minecraft:lava\": 0.4");
        startClient();
        assertEquals(1.0, getMultiplier("minecraft:lava"));
    }
}
