package it.evrinex.raiplaysound.player_core.media.service.library.model

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

data class AdvPlayerInfo(
    var contextDfp: Dfp? = null,
    var isAdPlaying: Boolean = false,
    var adPos: Int = 1,
    var adDuration: Long = 0L,
    var totAds: Int = 1,
    var isAdSkippable: Boolean = false
) {
    /**
     * Restores the constructor defaults; ad position and total both start at 1, not 0.
     */
    fun reset() {
        contextDfp = null
        isAdPlaying = false
        adPos = 1
        totAds = 1
        adDuration = 0L
        isAdSkippable = false
    }
}
