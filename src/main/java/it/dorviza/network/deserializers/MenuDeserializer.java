/*
 * Builds a Menu from the "menu" array: each entry becomes a MenuSection grouped by its sectionPage
 * in the menu's SparseArray, and its "menuItems" are read recursively into MenuItems that all
 * point back to that section. Sections with the same page land in one list in array order.
 */
package it.dorviza.network.deserializers;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import it.dorviza.model.Menu;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

import java.util.ArrayList;
import java.util.List;

import static it.evrinex.util.GsonParseHelper.getArray;
import static it.evrinex.util.GsonParseHelper.getBoolean;
import static it.evrinex.util.GsonParseHelper.getString;

/**
 * Deserializer for menu endpoint
 *
 * Calls deserialized will return Menu instance
 *
 * @see Menu
 */
public class MenuDeserializer extends JsonDeserializerWithArguments<Menu> {

    @Override
    protected Menu deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {

        final Menu menu = new Menu();
        for (JsonElement elem : GsonParseHelper.getArray(json, "menu")) {

            final String id = getString(elem, "ID");
            final String sectionName = GsonParseHelper.getString(elem, "sectionName");
            // A missing sectionPage defaults to -1, which is stored under key -2 below.
            final int sectionPage = GsonParseHelper.getInteger(elem, "sectionPage", -1);

            final SparseArray<List<Menu.MenuSection>> menuSection = menu.getMenuSection();

            // Pages are 1-based in the JSON and stored 0-based. Example: sectionPage 3 goes under
            // key 2, so a second section with page 3 is appended to the same list.
            final List<Menu.MenuSection> subList = menuSection.get(sectionPage - 1);
            final List<Menu.MenuSection> list = subList != null ? subList : new ArrayList<Menu.MenuSection>();
            final Menu.MenuSection menuSectionElem = new Menu.MenuSection(id, sectionName, sectionPage);

            final List<Menu.MenuItem> items = deserializeMenuItem(menuSectionElem, getArray(elem, "menuItems"));
            menuSectionElem.getMenuItems().addAll(items);

            list.add(menuSectionElem);
            // Putting the same list again is harmless when it already existed and registers it
            // when it was new.
            menu.getMenuSection().put(sectionPage - 1, list);
        }

        return menu;
    }

    /**
     * Recurses into each item's own "menuItems", passing down the top-level section, so nested
     * items report the section of their root rather than a parent item.
     */
    private List<Menu.MenuItem> deserializeMenuItem(Menu.MenuSection section, JsonArray jsonMenuItems) {
        final List<Menu.MenuItem> menuItems = new ArrayList<>();
        for (JsonElement menuItemJson : jsonMenuItems) {
            final String id = getString(menuItemJson, "ID");
            final String pathId = getString(menuItemJson, "PathID");
            final Boolean live = getBoolean(menuItemJson, "live");
            final String name = getString(menuItemJson, "name");
            final String nextPage = getString(menuItemJson, "next_page");
            final String type = getString(menuItemJson, "type");
            final String hexColor = getString(menuItemJson, "hexColor");

            final Menu.MenuItem menuItem = new Menu.MenuItem(id, pathId, live, name, nextPage, type, section, hexColor);

            final JsonArray subMenuJsonItems = getArray(menuItemJson, "menuItems");
            // Items with an empty array get no recursive call; their item list stays as created.
            if (subMenuJsonItems.size() > 0) {
                final List<Menu.MenuItem> subMenuItems = deserializeMenuItem(section, subMenuJsonItems);
                menuItem.getMenuItems().addAll(subMenuItems);
            }
            menuItems.add(menuItem);
        }

        return menuItems;
    }
}
