/*
 * Converts a LiveSong into the CurrentSongUI carousel state used by the presentation layer.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.mapper

import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselState
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song.LiveSong

/**
 * When currentSong is null, caption and expiredDate fall back to defaults, while startDate always
 * comes from dateTs.
 */
fun LiveSong.mapToUI() = CarouselState.CurrentSongUI(
    caption = this.currentSong?.caption ?: "",
    startDate = this.dateTs,
    expiredDate = this.currentSong?.expireAt ?: 0
)
