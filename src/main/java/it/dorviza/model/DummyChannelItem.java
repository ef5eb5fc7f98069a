/*
 * Value holder for a channel list entry: title, subtitle, URL, a list of color strings and a Joda
 * DateTime, plus live and selected flags. The three constructors differ only in how many flags
 * they set, and the shorter ones leave isLive true and isSelected false. Every setter except
 * setSubtitle is private, so after construction only the subtitle can change.
 */
package it.dorviza.model;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class DummyChannelItem {

    private String title;
    private String subtitle;
    private String url;
    /**
     * Stored by reference, not copied; changes the caller makes to the list afterwards show
     * through getColor.
     */
    private ArrayList<String> color;
    /**
     * Kept exactly as given with no null check, so getDateTime may return null.
     */
    private DateTime dateTime;
    private boolean isLive = true;
    private boolean isSelected = false;

    public DummyChannelItem(String title, String subtitle, String url,
                            ArrayList<String> color, DateTime dateTime) {
        super();
        this.setTitle(title);
        this.setSubtitle(subtitle);
        this.setUrl(url);
        this.setColor(color);
        this.setDateTime(dateTime);

    }



    /**
     * Same as the five-argument constructor but also sets isLive; isSelected stays false.
     */
    public DummyChannelItem(String title, String subtitle, String url,
                            ArrayList<String> color, DateTime dateTime,
                            boolean isLive) {
        super();
        this.setTitle(title);
        this.setSubtitle(subtitle);
        this.setUrl(url);
        this.setColor(color);
        this.setDateTime(dateTime);
        this.setLive(isLive);

    }


    /**
     * Sets every field, including both flags.
     */
    public DummyChannelItem(String title, String subtitle, String url,
                            ArrayList<String> color, DateTime dateTime,
                            boolean isLive, boolean isSelected) {
        super();
        this.setTitle(title);
        this.setSubtitle(subtitle);
        this.setUrl(url);
        this.setColor(color);
        this.setDateTime(dateTime);
        this.setLive(isLive);
        this.setSelected(isSelected);

    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<String> getColor() {
        return color;
    }

    private void setColor(ArrayList<String> color) {
        this.color = color;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    private void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isLive() {
        return isLive;
    }

    private void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isSelected() {
        return isSelected;
    }

    private void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


}
