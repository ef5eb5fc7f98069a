/*
 * A time slice of another Video. The URL, duration and other properties are read from and written
 * to the delegate, so all parts of one video share them. Each part keeps its own tracking events
 * and its start and end bounds.
 */
package it.evrinex.media.model;

public final class VideoPart extends PlaylistItemWithEvents implements Video {

    private final Video delegate;
    /**
     * Uses the same unit as the positions passed to contains; MidrollResolver ends the last part
     * at Integer.MAX_VALUE.
     */
    private final long start;
    private final long end;

    public VideoPart(Video delegate, long start, long end) {
        this.delegate = delegate;
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public void setTextUrl(String textUrl) {
        delegate.setTextUrl(textUrl);
    }

    @Override
    public String getMediapolisRootUrl() {
        return delegate.getMediapolisRootUrl();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public void setDuration(long duration) {
        // Sets the duration of the whole video, not the length of this slice.
        delegate.setDuration(duration);
    }

    @Override
    public void setUrl(String url) {
        delegate.setUrl(url);
    }

    @Override
    public long getSkipOffset() {
        return delegate.getSkipOffset();
    }

    @Override
    public boolean isAdvertising() {
        return delegate.isAdvertising();
    }

    @Override
    public String getUrl() {
        return delegate.getUrl();
    }

    @Override
    public String getTextUrl() {
        return delegate.getTextUrl();
    }

    @Override
    public final boolean isActive() {
        return delegate.isActive();
    }

    public boolean contains(long playbackPosition) {
        // Half-open range: with start 30000 and end 60000, 30000 is inside while 60000 belongs to
        // the next part.
        return playbackPosition >= start && playbackPosition < end;
    }
}
