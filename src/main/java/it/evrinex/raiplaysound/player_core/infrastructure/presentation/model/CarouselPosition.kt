/*
 * Names which of the two carousel slots is shown: the subtitle or the current song.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.model

enum class CarouselPosition {
    SUBTITLE,
    CURRENT_SONG
}
