/*
 * Event that pairs the current playback state with its item when coming to the foreground.
 */
package it.evrinex.raiplaysound.event_bus.model

data class GoForeground(
    val playbackState: PlayerPlaybackState,
    val mediaItemInformation: MediaItemInformation,
) : PlayerEvent
