/*
 * Playback states carried by the state-change, background and foreground events.
 */
package it.evrinex.raiplaysound.event_bus.model

enum class PlayerPlaybackState {
    PLAY,
    PAUSE,
    BUFFERING
}
