/*
 * A playlist item that plays a bumper from a plain URL, with no ad status, skip offset or text
 * URL; tracking and isActive come from PlaylistItemWithEvents.
 */
package it.evrinex.media.model;

/**
 * A simple wrapper for the Bumper
 */
public final class Bumper extends PlaylistItemWithEvents {

    private String url;

    public Bumper(String url) {
        this.url = url;
    }

    @Override
    public boolean isAdvertising() {
        return false;
    }

    @Override
    public long getSkipOffset() {
        return 0;
    }

    @Override
    public String getTextUrl() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

}
