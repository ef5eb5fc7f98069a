package it.dorviza.model;

import java.io.Serializable;

/**
 * A region with the path of its local home page; the list marks the one the user picked.
 */
public class Region implements Serializable {

    private final String name;
    private final String path;
    private boolean selected;

    public Region(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
