/*
 * Builds a client screen with one multiplier slider per display name. The ids come from a registry
 * of the current world, plus any id already stored in the config. loadAllEntries turns each id
 * into a display name and category, and folds ids that share a name into the first one's entry.
 * updateList then fills the list with a header for each category that has a search match, followed
 * by its matching entries when that category is expanded. Sliders write straight to
 * ElveRelConfigManager, Reset clears it, and Done or Escape save it and return to the parent.
 */
package com.elverel.client.gui;

import com.elverel.config.ElveRelConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ElveRelOptionsScreen extends class_437 {
    /**
     * This is null when the screen is opened from the key binding, so closing leaves no screen
     * open.
     */
    private final class_437 parent;
    private class_342 searchBox;
    private DamageSourceListWidget listWidget;

    /**
     * Each constant carries a label and an ARGB header color. expanded and animationProgress live
     * on the enum constants, so every instance of this screen shares them.
     */
    @Environment(EnvType.CLIENT)
    public enum Category {
        CRYSTALPVP("CrystalPvP", 0xFFFF0000),
        MAGIC("Magic", 0xFFFF55FF),
        PLAYER("Player", 0xFF5555FF),
        ENVIRONMENT("Environment", 0xFF55FF55),
        OTHER("Other", 0xFFAAAAAA);

        public final String name;
        public final int color;
        private boolean expanded = false;
        private float animationProgress = 0.0f;

        Category(String name, int color) {
            this.name = name;
            this.color = color;
        }
    }

    /**
     * The LinkedHashMap keeps enum order, and init puts a list for every category before any
     * lookup reads it.
     */
    private final Map<Category, List<DamageSourceEntry>> categorizedEntries = new LinkedHashMap<>();
    /**
     * Maps an id that lost its display name to the id whose entry owns that name, so the owning
     * slider can copy its value. Entries are only added or overwritten, never removed.
     */
    private final Map<String, String> mergedIds = new HashMap<>();
    
    public ElveRelOptionsScreen(class_437 parent) {
        super(class_2561.method_43470("ElveRel Options"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The category state is static, so it is reset here on every init and all categories start
        // collapsed with empty lists.
        for (Category cat : Category.values()) {
            cat.expanded = false;
            cat.animationProgress = 0.0f;
            categorizedEntries.put(cat, new ArrayList<>());
        }

        this.searchBox = new class_342(this.field_22793, this.field_22789 / 2 - 100, 32, 200, 20, class_2561.method_43470("Search"));
        // Every text change calls updateList with the new text, so filtering is live.
        this.searchBox.method_1863(this::updateList);
        this.method_37063(this.searchBox);

        // Rows are 25 pixels high and start at y 60, just below the opaque band that render draws
        // over the top.
        this.listWidget = new DamageSourceListWidget(this.field_22787, this.field_22789, this.field_22790, 60, this.field_22790 - 36, 25);
        // The list is registered for input only, because render draws it by hand before the header
        // band.
        this.method_25429(this.listWidget);

        // After the reset, the entries are rebuilt so new sliders read the reset values, and the
        // current search is applied again.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
            ElveRelConfigManager.resetAll();
            loadAllEntries();
            updateList(this.searchBox.method_1882());
        }).method_46434(5, 5, 60, 20).method_46431());

        // Done saves before leaving; Escape takes the same path through method_25419.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> {
            ElveRelConfigManager.saveConfig();
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 - 65, 5, 60, 20).method_46431());

        // The entries must be loaded first, because updateList only reads categorizedEntries.
        loadAllEntries();
        updateList(this.searchBox.method_1882());
    }

    // Maps a damage type id to the display name; ids sharing a name are merged into one entry
    private String getSimpleName(String id) {
        // The tests run in order and the first match wins. minecraft:in_fire and minecraft:lava
        // both become Fire Tick, so they end up as one entry.
        if (id.equals("minecraft:explosion.player") || id.equals("minecraft:explosion") || id.equals("minecraft:bad_respawn_point")) return "End Crystal";
        if (id.equals("minecraft:ender_pearl")) return "Ender Pearl";
        if (id.contains("fire") || id.contains("lava") || id.equals("minecraft:on_fire") || id.equals("minecraft:fire_tick") || id.contains("hot_floor")) return "Fire Tick";
        if (id.equals("minecraft:thorns")) return "Thorns Damage";
        if (id.contains("fall")) return "Fall Damage";
        if (id.contains("magic")) return "Potions / Magic";
        if (id.equals("minecraft:player_attack")) return "Player Melee";
        if (id.contains("arrow")) return "Projectiles";
        // The fallback takes the segment after the first colon, turns underscores into spaces and
        // capitalizes each word. For example, minecraft:sweet_berry_bush becomes Sweet Berry Bush,
        // and empty pieces from doubled underscores are skipped.
        String path = id.contains(":") ? id.split(":")[1] : id;
        path = path.replace("_", " ");
        String[] words = path.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) if (w.length() > 0) sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        return sb.toString().trim();
    }

    private Category determineCategory(String id) {
        String lower = id.toLowerCase(Locale.ROOT);
        
        // The groups are tested in order and the first match decides. Fire, lava and hot_floor ids
        // land here, so they never reach the ENVIRONMENT test below.
        if (lower.equals("minecraft:explosion") || lower.equals("minecraft:explosion.player") || 
            lower.equals("minecraft:bad_respawn_point") || lower.equals("minecraft:ender_pearl") ||
            lower.contains("fire") || lower.contains("lava") || lower.contains("hot_floor") || lower.contains("campfire") ||
            lower.equals("minecraft:thorns")) return Category.CRYSTALPVP;
        
        // This covers minecraft:magic, minecraft:dragon_breath and minecraft:sonic_boom.
        if (lower.contains("magic") || lower.contains("indirect_magic") || lower.contains("dragon_breath") || lower.contains("sonic_boom")) return Category.MAGIC;
        
        // This catches minecraft:player_attack and minecraft:mob_attack.
        // minecraft:explosion.player never gets here, because CRYSTALPVP has already taken it.
        if (lower.contains("player") || lower.contains("arrow") || lower.contains("trident") || lower.contains("mob")) return Category.PLAYER;
        
        // minecraft:fall, minecraft:drown and minecraft:falling_anvil land here; any id that no
        // test matches falls through to OTHER.
        if (lower.contains("fall") || lower.contains("fire") || lower.contains("lava") || lower.contains("hot_floor") ||
            lower.contains("drown") || lower.contains("starve") || lower.contains("freeze") || lower.contains("lightning") ||
            lower.contains("cactus") || lower.contains("sweet_berry_bush") || lower.contains("in_wall") || lower.contains("cramming") ||
            lower.contains("falling_block") || lower.contains("anvil") || lower.contains("stalagmite") || lower.contains("falling_stalactite")) return Category.ENVIRONMENT;
        
        if (lower.contains("wither")) return Category.OTHER;
        
        return Category.OTHER;
    }

    /**
     * Rebuilds every category list from scratch. It starts with the registry ids of the loaded
     * world, if there is one, then adds config ids not yet present; with no world, only config ids
     * are listed.
     */
    private void loadAllEntries() {
        for (List<DamageSourceEntry> list : categorizedEntries.values()) list.clear();
        
        List<class_2960> ids = new ArrayList<>();
        if (this.field_22787.field_1687 != null) {
            ids.addAll(this.field_22787.field_1687.method_30349().method_30530(class_7924.field_42534).method_10235());
        }
        // Ids that are stored in the config but absent from the registry still get a row, so their
        // saved multipliers stay editable.
        for (String id : ElveRelConfigManager.getMultipliers().keySet()) {
            class_2960 ident = class_2960.method_60654(id);
            if (!ids.contains(ident)) ids.add(ident);
        }

        Map<String, String> seenNames = new HashMap<>();

        // List order decides which id keeps a shared display name. Later ids with the same name
        // get no entry of their own, even if they fall into another category; the first id's
        // slider sets them too.
        for (class_2960 id : ids) {
            String fullId = id.toString();
            String simpleName = getSimpleName(fullId);
            Category cat = determineCategory(fullId);
            
            // If minecraft:in_fire comes before minecraft:lava, lava is mapped to in_fire in
            // mergedIds and gets no row.
            if (seenNames.containsKey(simpleName)) {
                mergedIds.put(fullId, seenNames.get(simpleName));
                continue;
            }

            seenNames.put(simpleName, fullId);
            // The entry constructor reads the current multiplier, so each slider opens at its
            // stored value.
            categorizedEntries.get(cat).add(new DamageSourceEntry(fullId, simpleName, cat));
        }
    }

    /**
     * Matching ignores case and checks both the display name and the raw id; an empty search
     * matches every entry. Categories with no matches lose their header entirely.
     */
    private void updateList(String search) {
        this.listWidget.method_25396().clear();
        String lowerSearch = search.toLowerCase(Locale.ROOT);

        for (Category cat : Category.values()) {
            List<DamageSourceEntry> entries = categorizedEntries.get(cat);
            List<DamageSourceEntry> matchingEntries = new ArrayList<>();
            for (DamageSourceEntry entry : entries) {
                if (entry.simpleName.toLowerCase(Locale.ROOT).contains(lowerSearch) || 
                    entry.id.toLowerCase(Locale.ROOT).contains(lowerSearch)) {
                    matchingEntries.add(entry);
                }
            }
            if (!matchingEntries.isEmpty()) {
                this.listWidget.method_25396().add(new CategoryHeaderEntry(cat));
                if (cat.expanded) {
                    this.listWidget.method_25396().addAll(matchingEntries);
                }
            }
        }

        // This adds 75 pixels of blank rows (3 × 25) after the last real row.
        for(int i = 0; i < 3; i++) {
            this.listWidget.method_25396().add(new PaddingEntry());
        }
        
        // The scroll resets to 0 after every rebuild, including header toggles and each typed
        // character.
        this.listWidget.method_25307(0.0);
    }

    /**
     * Each tick moves animationProgress 0.1 toward 1 when expanded or toward 0 when collapsed,
     * clamped to that range, so a full swing takes about ten ticks.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        for (Category cat : Category.values()) {
            if (cat.expanded && cat.animationProgress < 1.0f) {
                cat.animationProgress += 0.1f;
                if (cat.animationProgress > 1.0f) cat.animationProgress = 1.0f;
            } else if (!cat.expanded && cat.animationProgress > 0.0f) {
                cat.animationProgress -= 0.1f;
                if (cat.animationProgress < 0.0f) cat.animationProgress = 0.0f;
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw order matters. The background and list are drawn first, then the opaque band over the
        // top 60 pixels hides rows scrolled under it, then super draws the search box and buttons on top.
        super.method_25420(context, mouseX, mouseY, delta);
        this.listWidget.method_25394(context, mouseX, mouseY, delta);
        
        context.method_25294(0, 0, this.field_22789, 60, 0xFF101010);
        // The title and credit come from translation keys and are centered at y 8 and y 20 inside
        // the band.
        context.method_27534(this.field_22793, class_2561.method_43471("elverel.gui.title"), this.field_22789 / 2, 8, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("elverel.gui.made_by"), this.field_22789 / 2, 20, 0xAAAAAA);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // Keeps super's render from drawing the background again over the list.
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /**
     * Escape and closing by other means save the config the same way Done does.
     */
    @Override
    public void method_25419() {
        ElveRelConfigManager.saveConfig();
        this.field_22787.method_1507(parent);
    }

    /**
     * A shared base type lets headers, entries and padding rows sit in one list widget.
     */
    @Environment(EnvType.CLIENT)
    abstract class BaseEntry extends class_4265.class_4266<BaseEntry> {}

    /**
     * This row draws nothing and has no children; it only adds row height.
     */
    @Environment(EnvType.CLIENT)
    class PaddingEntry extends BaseEntry {
        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {}

        @Override
        public List<? extends class_364> method_25396() { return Collections.emptyList(); }

        @Override
        public List<? extends class_6379> method_37025() { return Collections.emptyList(); }
    }

    /**
     * A clickable header that shows the expand arrow and category name, with a Disable All button
     * at its right edge.
     */
    @Environment(EnvType.CLIENT)
    class CategoryHeaderEntry extends BaseEntry {
        private final Category category;
        private final class_4185 disableButton;

        public CategoryHeaderEntry(Category category) {
            this.category = category;
            // This zeroes every entry of the category, including rows hidden by the search or by
            // collapsing. setSliderValue also updates the label and the merged ids.
            this.disableButton = class_4185.method_46430(class_2561.method_43470("Disable All"), button -> {
                for (DamageSourceEntry entry : categorizedEntries.get(category)) {
                    ElveRelConfigManager.setMultiplier(entry.id, 0.0);
                    entry.slider.setSliderValue(0.0);
                }
            }).method_46434(0, 0, 70, 16).method_46431();
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            int color = hovered ? 0x44FFFFFF : 0x22FFFFFF;
            context.method_25294(x, y, x + entryWidth, y + entryHeight - 2, color);
            
            String prefix = category.expanded ? "▼ " : "▶ ";
            context.method_27535(ElveRelOptionsScreen.this.field_22793, class_2561.method_43470(prefix + category.name), x + 5, y + 6, category.color);

            // The button is placed again every frame from the row's position, because rows move as
            // the list scrolls. The 75 is the 70-pixel width plus a 5-pixel margin.
            disableButton.method_46421(x + entryWidth - 75);
            disableButton.method_46419(y + 2);
            disableButton.method_25394(context, mouseX, mouseY, tickDelta);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The button gets the click first. Any other click on the header toggles expansion and
            // rebuilds with the current search, and the header always reports the click as
            // handled.
            if (disableButton.method_25402(mouseX, mouseY, button)) return true;
            
            category.expanded = !category.expanded;
            ElveRelOptionsScreen.this.updateList(ElveRelOptionsScreen.this.searchBox.method_1882());
            return true;
        }

        @Override
        public List<? extends class_364> method_25396() { return List.of(disableButton); }

        @Override
        public List<? extends class_6379> method_37025() { return List.of(disableButton); }
    }

    /**
     * One row per kept display name, with the label on the left and a 150-wide slider starting 150
     * pixels in.
     */
    @Environment(EnvType.CLIENT)
    class DamageSourceEntry extends BaseEntry {
        public final String id;
        public final String simpleName;
        public final Category category;
        private final DamageSourceSlider slider;

        public DamageSourceEntry(String id, String simpleName, Category category) {
            this.id = id;
            this.simpleName = simpleName;
            this.category = category;
            double value = ElveRelConfigManager.getMultiplier(id);
            this.slider = new DamageSourceSlider(0, 0, 150, 20, id, value);
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            context.method_25294(x, y, x + entryWidth, y + entryHeight, 0x11FFFFFF);
            context.method_27535(ElveRelOptionsScreen.this.field_22793, class_2561.method_43470(simpleName), x + 10, y + 6, 0xE0E0E0);
            
            slider.method_46421(x + 150);
            slider.method_46419(y);
            slider.method_25394(context, mouseX, mouseY, tickDelta);
        }

        @Override
        public List<? extends class_364> method_25396() { return List.of(slider); }

        @Override
        public List<? extends class_6379> method_37025() { return List.of(slider); }
    }

    /**
     * The value runs from 0 to 1 and shows as a whole-number percent; for example, 0.375 is shown
     * as 38%.
     */
    @Environment(EnvType.CLIENT)
    class DamageSourceSlider extends class_357 {
        private final String id;

        public DamageSourceSlider(int x, int y, int width, int height, String id, double value) {
            super(x, y, width, height, class_2561.method_43470(String.format("%.0f%%", value * 100)), value);
            this.id = id;
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(String.format("%.0f%%", this.field_22753 * 100)));
        }

        @Override
        protected void method_25344() {
            // The owning id is written first, then every id merged into it, so one slider controls
            // all ids that share its display name.
            ElveRelConfigManager.setMultiplier(id, this.field_22753);
            mergedIds.forEach((other, first) -> { if (first.equals(id)) ElveRelConfigManager.setMultiplier(other, this.field_22753); });
        }
        
        /**
         * Sets the value directly, then refreshes the label and applies it as a drag would.
         * Disable All relies on this to write the config.
         */
        public void setSliderValue(double value) {
            this.field_22753 = value;
            this.method_25346();
            this.method_25344();
        }
    }

    /**
     * The fixed row width of 310 and the offset of 155 agree: half of 310 is 155, so method_25329
     * returns the right edge of rows centered in the widget.
     */
    @Environment(EnvType.CLIENT)
    class DamageSourceListWidget extends class_4265<BaseEntry> {
        public DamageSourceListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, itemHeight);
        }

        protected int method_25329() {
            return (this.field_22758 / 2) + 155;
        }

        @Override
        public int method_25322() {
            return 310;
        }
        
        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }
    }
}
