/*
 * Playlist entry for an ad, holding its URL, duration, skip offset and the tracking events from
 * PlaylistItemWithEvents. Each subclass overrides cloneAndMerge to build a new instance of its own
 * type and fill it through merge, which combines this ad with another one. The base class refuses
 * to be cloned. It reports itself as advertising and has no text URL.
 */
package it.evrinex.advertising;

import it.evrinex.events.TrackingEvent;
import it.evrinex.events.TrackingEventType;
import it.evrinex.media.model.PlaylistItemWithEvents;

import java.util.Map;
import java.util.Set;

public class Advertising extends PlaylistItemWithEvents {

    private String url;
    protected long skipOffset;
    protected long duration;

    @Override
    public final long getSkipOffset() {
        return skipOffset;
    }

    public final void setSkipOffset(long skipOffset) {
        this.skipOffset = skipOffset;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final boolean isAdvertising() {
        return true;
    }

    /**
     * Each ad type shown below overrides this method.
     */
    protected Advertising cloneAndMerge(Advertising advertising) {
        throw new RuntimeException(new CloneNotSupportedException());
    }

    // Values of the given advertising win; zero durations and offsets fall back to this one's.
    protected final void merge(Advertising advertising, Advertising result) {
        result.url = advertising.url;
        // This ad's events go in first and the given ad's events are added after them. Example: a
        // duration of 0 on the given ad and 30000 here gives 30000.
        result.events.putAll(this.events);
        result.duration = advertising.duration == 0 ? this.duration : advertising.duration;
        result.skipOffset = advertising.skipOffset == 0 ? this.skipOffset : advertising.skipOffset;
        for (Map.Entry<TrackingEventType, TrackingEvent> entry : advertising.getEvents()) result.addTrackingEvent(entry.getKey(), entry.getValue());
    }

    Set<Map.Entry<TrackingEventType, TrackingEvent>> getEvents() {
        return events.entrySet();
    }

    @Override
    public final String getTextUrl() {
        return null;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
