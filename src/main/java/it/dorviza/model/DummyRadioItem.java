/*
 * Entry for a radio list holding a name, URL, color string and selected flag; all setters are
 * private, so the values are fixed after construction.
 */
package it.dorviza.model;

public class DummyRadioItem {

    private String name;
    private String url;
    private String color;
    /**
     * False unless the four-argument constructor sets it.
     */
    private boolean isSelected = false;

    public DummyRadioItem(String name, String url, String color) {
        super();
        this.setName(name);
        this.setUrl(url);
        this.setColor(color);
    }

    /**
     * Same as the three-argument form plus the selected flag.
     */
    public DummyRadioItem(String name, String url, String color, boolean isSelected) {
        super();
        this.setName(name);
        this.setUrl(url);
        this.setColor(color);
        this.setSelected(isSelected);
    }

    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    private void setColor(String color) {
        this.color = color;
    }

    public boolean isSelected() {
        return isSelected;
    }

    private void setSelected(boolean selected) {
        isSelected = selected;
    }
}
