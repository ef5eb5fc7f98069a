/*
 * Stand-in for the ExoPlayer Cast extension (extension-cast 2.19.1 is not served; see CastPlayer):
 * told when a Cast session starts or ends.
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
