/*
 * Playback state held in AbstractEventUI.state, which starts as DEFAULT.
 */
package it.evrinex.raiplaysound.core.presentation.model

enum class EventPlayableState {
    LISTENING,
    DEFAULT
}
