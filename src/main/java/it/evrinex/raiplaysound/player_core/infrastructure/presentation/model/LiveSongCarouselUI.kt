/*
 * Mutable carousel model holding a subtitle, the song entries and the slot currently displayed,
 * which starts on SUBTITLE.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.model

data class LiveSongCarouselUI(
    var subtitle: String = "",
    var songList: List<CarouselState.CurrentSongUI> = listOf(),
    var currentlyShow: CarouselPosition = CarouselPosition.SUBTITLE
)
