/*
 * Event sent when playback state changes, pairing the new state with its item.
 */
package it.evrinex.raiplaysound.event_bus.model

data class PlaybackStateChanged(
    val playbackState: PlayerPlaybackState,
    val mediaItemInformation: MediaItemInformation,
) : PlayerEvent
