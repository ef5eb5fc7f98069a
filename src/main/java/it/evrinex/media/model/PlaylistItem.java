/*
 * Common contract for every item in a playlist: URLs, ad status, skip offset, tracking events by
 * type, a playback position update, and an active check.
 */
package it.evrinex.media.model;

import it.evrinex.events.TrackingEvent;
import it.evrinex.events.TrackingEventType;

public interface PlaylistItem {

    boolean isAdvertising();

    long getSkipOffset();

    String getUrl();

    String getTextUrl();

    TrackingEvent getTrackingEvent(TrackingEventType eventType);

    void addTrackingEvent(TrackingEventType eventType, TrackingEvent event);

    void update(long currentPosition, long duration);

    boolean isActive();
}
