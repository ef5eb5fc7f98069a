/*
 * Playlist item that holds an advertising template used to rewrite a playlist. enrich replaces
 * every entry with the template's clone merged with that entry. Each result has the template's ad
 * type, the entry's URL, and the combined events and timings. Apart from the URL getters, which
 * forward to the template, the item methods throw UnsupportedOperationException, and isActive
 * always returns false.
 */
package it.evrinex.advertising;

import it.evrinex.events.TrackingEvent;
import it.evrinex.events.TrackingEventType;
import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.PlaylistItem;

public final class Wrapper implements PlaylistItem {

    private final Advertising advertising;

    public Wrapper(Advertising advertising) {
        this.advertising = advertising;
    }

    public void enrich(Playlist mediaContent) {
        // Every entry must be an Advertising, otherwise the cast throws ClassCastException.
        for (int i = 0; i < mediaContent.size(); ++i) mediaContent.replace(i, advertising.cloneAndMerge((Advertising) mediaContent.get(i)));
    }

    @Override
    public long getSkipOffset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAdvertising() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getUrl() {
        return advertising.getUrl();
    }

    @Override
    public String getTextUrl() {
        return advertising.getTextUrl();
    }

    @Override
    public TrackingEvent getTrackingEvent(TrackingEventType eventType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addTrackingEvent(TrackingEventType eventType, TrackingEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void update(long newPosition, long newDuration) {
        throw new UnsupportedOperationException();
        
    }

    @Override
    public boolean isActive() {
        return false;
    }

}
