/*
 * A playlist item with settable URL, text URL and duration, plus a root URL.
 */
package it.evrinex.media.model;

public interface Video extends PlaylistItem {

    String getMediapolisRootUrl();

    void setUrl(String url);

    void setTextUrl(String textUrl);

    long getDuration();

    void setDuration(long duration);
}
