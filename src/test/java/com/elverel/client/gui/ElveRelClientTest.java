/*
 * Exercises the options screen and the hurt tilt in a single client, started once with no config
 * file and a world holding nine damage types. Before each test the multiplier map is emptied and a
 * fresh screen is opened with K, so every test starts with all multipliers at 1.0. Rows are read
 * back as text by rows(), clicked by index through clickRow and filtered through search, which
 * writes into the screen's first child. The last tests feed damage packets to the client and read
 * the tracked id, multiplier and timer and the rendered tilt.
 */
package com.elverel.client.gui;

import static com.elverel.ElveRelExample.CONFIG;
import static com.elverel.ElveRelExample.ROW_X;
import static com.elverel.ElveRelExample.click;
import static com.elverel.ElveRelExample.client;
import static com.elverel.ElveRelExample.hit;
import static com.elverel.ElveRelExample.pressK;
import static com.elverel.ElveRelExample.tilt;
import static com.elverel.config.ElveRelConfigManager.getMultiplier;
import static com.elverel.config.ElveRelConfigManager.setMultiplier;
import static org.junit.jupiter.api.Assertions.*;

import com.elverel.ElveRelClient;
import com.elverel.ElveRelExample;
import com.elverel.config.ElveRelConfigManager;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.stream.Collectors;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The options and hurt tilt in one started client. */
class ElveRelClientTest {
    @BeforeAll
    static void start() throws Exception {
        // Deleting the file first means the start loads nothing, so every default comes from the
        // code.
        Files.deleteIfExists(CONFIG);
        ElveRelExample.startClient();
        ElveRelExample.joinWorld("fireball", "in_fire", "lava", "explosion", "magic", "player_attack", "arrow", "fall", "wither");
    }

    @BeforeEach
    void openWithK() {
        // getMultipliers returns the live map, so clearing it resets every id to 1.0 without
        // touching disk.
        ElveRelConfigManager.getMultipliers().clear();
        // K does nothing while a screen is open, so the old one is closed before the press.
        client.method_1507(null);
        pressK();
    }

    /** The rows shown: "#" for a category header, else the entry's name and its slider's label. */
    static String rows() {
        // Child 1 of the screen is the list and child 0 the search field; padding rows are skipped
        // so only headers and entries appear.
        return ((class_4265<?>) client.field_1755.method_25396().get(1)).method_25396().stream().filter(row -> !(row instanceof ElveRelOptionsScreen.PaddingEntry))
                .map(row -> row instanceof ElveRelOptionsScreen.DamageSourceEntry entry
                        ? entry.simpleName + " " + ((class_339) entry.method_25396().get(0)).method_25369().getString() : "#")
                .collect(Collectors.joining(","));
    }

    static void clickRow(int row) {
        // Row n spans y 64 + 25n to 89 + 25n, so 69 + 25n lands 5 pixels into it; row 2 is clicked
        // at y 119.
        click(ROW_X + 5, 69 + 25 * row);
    }

    static void search(String text) {
        ((class_342) client.field_1755.method_25396().get(0)).method_1852(text);
    }

    @Test
    void keyOpensScreenOnlyWhenNoneIsOpen() {
        class_437 other = new class_437(class_2561.method_43470("Other")) {};
        client.method_1507(other);
        pressK();
        assertSame(other, client.field_1755);
    }

    @Test
    void listMergesIdsIntoCollapsedCategoriesThatClicksToggleAndTicksAnimate() throws Exception {
        setMultiplier("mymod:sticky_goo", 0.5);
        client.method_1507(null);
        pressK();
        // Five headers, all collapsed; the mymod id set above has no registered type but still
        // gets an entry once opened.
        assertEquals("#,#,#,#,#", rows());
        class_332 context = new class_332(client.width, client.height);
        client.field_1755.method_25394(context, 0, 0, 0);
        // Pixel 0,0 lies outside every row and shows the screen background; ROW_X + 1, 65 is just
        // inside the first header.
        assertEquals(0xFF101010, context.image.getRGB(0, 0));
        assertEquals(0xFF3E3E3E, context.image.getRGB(ROW_X + 1, 65));
        // Clicks run from the bottom up because opening a header inserts rows below it, which
        // would shift the index of every later header.
        for (int row = 4; row >= 0; row--) clickRow(row);
        assertEquals("#,Fire Tick 100%,End Crystal 100%,#,Potions / Magic 100%,#,Player Melee 100%,Projectiles 100%,"
                + "#,Fall Damage 100%,#,Wither 100%,Sticky Goo 50%", rows());

        Field progress = ElveRelOptionsScreen.Category.class.getDeclaredField("animationProgress");
        progress.setAccessible(true);
        // Twelve ticks bring each opened category's progress to 1.0, as the assert on Magic below
        // confirms.
        for (int tick = 0; tick < 12; tick++) client.method_1574();
        clickRow(0);
        // The row list changes at once on the click; only the progress value animates.
        assertTrue(rows().startsWith("#,#,Potions / Magic"));
        client.method_1574();
        // One tick after collapsing, CrystalPvP's progress has dropped from 1.0 to 0.9, while the
        // still-open Magic category stays at 1.0.
        assertEquals(0.9f, (float) progress.get(ElveRelOptionsScreen.Category.CRYSTALPVP), 1e-5);
        assertEquals(1.0f, progress.get(ElveRelOptionsScreen.Category.MAGIC));
    }

    @Test
    void searchMatchesNameOrIdIgnoringCaseAndHidesEmptyCategories() {
        for (int row = 4; row >= 0; row--) clickRow(row);
        // Upper-case FIREBALL still finds the entry through its id minecraft:fireball, and every
        // category left empty loses its header.
        search("FIREBALL");
        assertEquals("#,Fire Tick 100%", rows());
        search("melee");
        assertEquals("#,Player Melee 100%", rows());
    }

    @Test
    void sliderSetsMultiplierAndLabel() {
        clickRow(0);
        // The slider starts 150 into the row and maps x to (x - left - 4) / 142, so adding 142 *
        // 0.25 gives 0.25, shown as 25%.
        click(ROW_X + 150 + 4 + 142 * 0.25, 94);
        assertEquals(0.25, getMultiplier("minecraft:fireball"), 1e-9);
        assertEquals(0.25, getMultiplier("minecraft:lava"), 1e-9);
        assertTrue(rows().startsWith("#,Fire Tick 25%,"));
    }

    @Test
    void disableAllReachesEntriesHiddenBySearch() {
        clickRow(0);
        search("crystal");
        // The button 70 in from the right end of the CrystalPvP header sets all its ids to 0,
        // including fireball, which the search hides.
        click(ROW_X + 310 - 70, 69);
        assertEquals("#,End Crystal 0%", rows());
        assertEquals(0.0, getMultiplier("minecraft:fireball"));
        assertEquals(1.0, getMultiplier("minecraft:magic"));
    }

    @Test
    void resetRestoresDefaultsAndRebuildsList() {
        clickRow(0);
        // A click at the slider's left inner edge sets Fire Tick to 0 first, so the asserts prove
        // Reset changed something.
        click(ROW_X + 150 + 4, 94);
        // Reset sits at x 35, mirroring Done at width - 35.
        click(35, 15);
        assertEquals(1.0, getMultiplier("minecraft:fireball"));
        assertTrue(rows().startsWith("#,Fire Tick 100%,"));
    }

    @Test
    void doneAndCloseSaveAndReturnToParent() throws Exception {
        setMultiplier("minecraft:fall", 0.5);
        click(client.width - 35, 15);
        assertNull(client.field_1755);
        // Pretty-printed JSON puts a space after the colon, which this contains check depends on.
        assertTrue(Files.readString(CONFIG).contains("\"minecraft:fall\": 0.5"));

        class_437 parent = new class_437(class_2561.method_43470("Parent")) {};
        client.method_1507(new ElveRelOptionsScreen(parent));
        // method_25419 closes the screen, which must save and hand back to the parent given at
        // construction.
        client.field_1755.method_25419();
        assertSame(parent, client.field_1755);
    }

    static String tracked() {
        return ElveRelClient.lastDamageSourceId + " " + ElveRelClient.currentMultiplier + " " + ElveRelClient.multiplierTimer;
    }

    @Test
    void damageToLocalPlayerAloneIsTrackedForTwentyTicks() {
        setMultiplier("minecraft:fall", 0.3);
        hit(client.field_1724, "minecraft:fall");
        // One tick after a hit the timer has counted from 20 down to 19.
        client.method_1574();
        assertEquals("minecraft:fall 0.3 19", tracked());
        for (int tick = 0; tick < 25; tick++) client.method_1574();
        // The timer stops at 0 rather than going negative, and the id and multiplier stay after it
        // runs out.
        assertEquals("minecraft:fall 0.3 0", tracked());
        hit(client.field_1724, null);
        // A hit with no damage type is tracked as minecraft:generic at 1.0, and the timer restarts
        // at 20 with no tick yet.
        assertEquals("minecraft:generic 1.0 20", tracked());

        hit(client.field_1724, "minecraft:fall");
        // None of the hits below changes tracking, neither one on another entity nor one on the
        // player while the world is null, so the fall hit's values stay.
        class_1297 other = new class_1297();
        client.field_1687.addEntity(other);
        hit(other, "minecraft:magic");
        class_638 world = client.field_1687;
        client.field_1687 = null;
        hit(client.field_1724, "minecraft:magic");
        client.field_1687 = world;
        assertEquals("minecraft:fall 0.3 20", tracked());
    }

    @Test
    void hurtCamSkipsScalesOrKeepsTiltByMultiplierThenGeneric() {
        setMultiplier("minecraft:magic", 0.0);
        setMultiplier("minecraft:fall", 0.5);
        hit(client.field_1724, "minecraft:magic");
        // A 0.0 multiplier removes the tilt; fall at 0.5 halves it from -14 to -7, and arrow, with
        // nothing stored, keeps the full -14.
        assertEquals(0, tilt());
        hit(client.field_1724, "minecraft:fall");
        assertEquals(-7, tilt());
        hit(client.field_1724, "minecraft:arrow");
        assertEquals(-14, tilt());
        setMultiplier("minecraft:generic", 0.0);
        // Twenty ticks run the timer out, after which the generic multiplier, set to 0 here,
        // decides the tilt.
        for (int tick = 0; tick < 20; tick++) client.method_1574();
        assertEquals(0, tilt());
    }
}
