/*
 * Closed set of carousel states: expired, waiting, or showing a song with its caption, start and
 * expiry values.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.model

sealed class CarouselState {
    object Expired : CarouselState()
    object Waiting : CarouselState()
    data class CurrentSongUI(
        val caption: String = "",
        val startDate: Long = 0,
        val expiredDate: Long = 0
    ) : CarouselState()
}
