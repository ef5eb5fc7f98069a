/*
 * Event that pairs the current playback state with its item when going to the background.
 */
package it.evrinex.raiplaysound.event_bus.model

data class GoBackground(
    val playbackState: PlayerPlaybackState,
    val mediaItemInformation: MediaItemInformation,
) : PlayerEvent
