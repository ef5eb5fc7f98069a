/*
 * Holds a navigation menu as lists of MenuSection objects, grouped under int keys in an Android
 * SparseArray. Each MenuSection owns its own list of MenuItem objects. Each MenuItem keeps a
 * reference to the section it was built with, plus its own list of child items. No adder methods
 * exist, so callers fill both kinds of list through the references the getters return.
 */
package it.dorviza.model;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Menu implements Serializable {

    /**
     * Callers choose what the keys mean; SparseArray.get on an absent key returns null rather than
     * an empty list.
     */
    private final SparseArray<List<MenuSection>> menuSection = new SparseArray<>();

    public SparseArray<List<MenuSection>> getMenuSection() {
        return menuSection;
    }

    public static class MenuItem implements Link, Serializable {
        private final String id;
        private final String path;
        private final String name;
        private final String nextPage;
        private final String type;
        private final Boolean live;
        private final String toolbarColor;
        private final List<MenuItem> menuItems;
        private final MenuSection currentMenuSection;

        public MenuItem(String id, String path, Boolean live, String name, String nextPage, String type, Menu.MenuSection currentMenuSection, String toolbarColor) {
            this.id = id;
            this.path = path;
            this.live = live;
            this.name = name;
            this.nextPage = nextPage;
            this.type = type;
            // Children start empty and are added through getMenuItems, which returns this same
            // list instance on every call.
            this.menuItems = new ArrayList<>();
            this.currentMenuSection = currentMenuSection;
            this.toolbarColor = toolbarColor;
        }

        public String getToolbarColor() {
            return toolbarColor;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean isValid() {
            // An item is valid only when path is neither null nor empty, because TextUtils.isEmpty
            // treats both as empty.
            return !TextUtils.isEmpty(path);
        }

        public String getPath() {
            return path;
        }

        public Boolean getLive() {
            return live;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getNextPage() {
            return nextPage;
        }

        @Override
        public String getUrl() {
            // The Link URL is the same value as getPath, so the two never differ.
            return path;
        }

        public String getType() {
            return type;
        }

        public List<MenuItem> getMenuItems() {
            return menuItems;
        }

        public MenuSection getCurrentMenuSection() {
            return currentMenuSection;
        }
    }

    public static class MenuSection implements Serializable {

        private final String id;
        private final List<MenuItem> menuItems;
        private final String sectionName;
        private final int sectionPage;

        public MenuSection(String id, String sectionName, int sectionPage) {
            this.id = id;
            // The section's items start empty and are filled by callers through getMenuItems.
            this.menuItems = new ArrayList<>();
            this.sectionName = sectionName;
            this.sectionPage = sectionPage;
        }

        public String getId() {
            return id;
        }

        public List<MenuItem> getMenuItems() {
            return menuItems;
        }

        public String getSectionName() {
            return sectionName;
        }

        public int getSectionPage() {
            return sectionPage;
        }
    }
}
