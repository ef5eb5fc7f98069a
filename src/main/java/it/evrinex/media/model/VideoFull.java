/*
 * A whole video with a fixed root URL and settable URL, text URL and duration; it is never
 * advertising and has no skip offset.
 */
package it.evrinex.media.model;

public final class VideoFull extends PlaylistItemWithEvents implements Video {

    /**
     * Fixed at construction; MediaSessionStore uses it as the key for resume positions.
     */
    private final String mediapolisRootUrl;
    private String url;
    private String textUrl;
    /**
     * Stays 0 until setDuration is called.
     */
    private long duration;

    public VideoFull(String mediapolisRootUrl, String url) {
        this.mediapolisRootUrl = mediapolisRootUrl;
        this.url = url;
    }

    public final boolean isAdvertising() {
        return false;
    }

    public final long getSkipOffset() {
        return 0;
    }

    public final String getUrl() {
        return url;
    }

    public final void setTextUrl(String textUrl) {
        this.textUrl = textUrl;
    }

    public final String getTextUrl() {
        return textUrl;
    }


    @Override
    public final String getMediapolisRootUrl() {
        return mediapolisRootUrl;
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }
}
