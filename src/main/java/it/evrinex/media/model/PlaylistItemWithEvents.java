/*
 * Base for playlist items that keeps one tracking event per type and passes playback progress on
 * to all of them.
 */
package it.evrinex.media.model;

import android.text.TextUtils;

import it.evrinex.events.TrackingEvent;
import it.evrinex.events.TrackingEventType;

import java.util.HashMap;

public abstract class PlaylistItemWithEvents implements PlaylistItem {

    protected final HashMap<TrackingEventType, TrackingEvent> events = new HashMap<>();

    public final TrackingEvent getTrackingEvent(TrackingEventType eventType) {
        TrackingEvent trackingEvent = events.get(eventType);
        // A missing type yields TrackingEvent.NULL instead of null.
        return trackingEvent == null ? TrackingEvent.NULL : trackingEvent;
    }

    public final void addTrackingEvent(TrackingEventType eventType, TrackingEvent event) {
        // An event added for a type already present is joined with the stored one instead of
        // replacing it.
        events.put(eventType, getTrackingEvent(eventType).join(event));
    }

    public final void update(long currentPosition, long duration) {
        // Skipped until a positive duration is known.
        if (duration > 0)
            for (TrackingEvent event : events.values())
                event.update(currentPosition, duration);
    }

    public boolean isActive() {
        // Active when the URL is neither null nor empty.
        return !TextUtils.isEmpty(getUrl());
    }
}
