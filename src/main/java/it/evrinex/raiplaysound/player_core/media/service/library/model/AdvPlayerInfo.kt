/*
 * Keeps mutable state for the ad break that is playing and turns its position and count into
 * ExoPlayer metadata, so the player shows an ad label in place of track details.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import com.google.android.exoplayer2.MediaMetadata

data class AdvPlayerInfo(
    var contextDfp: Dfp? = null,
    var isAdPlaying: Boolean = false,
    var adPos: Int = 1,
    var adDuration: Long = 0L,
    var totAds: Int = 1,
    var isAdSkippable: Boolean = false
) {
    /**
     * Restores the constructor defaults, so position and total go back to 1, not 0.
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

fun AdvPlayerInfo.mapToExoMediaMetadata(): MediaMetadata {
    // All four fields get the same label, so adPos 2 and totAds 3 show "Pubblicità (2 di 3)".
    return MediaMetadata.Builder()
        .setDisplayTitle("Pubblicità ($adPos di $totAds)")
        .setTitle("Pubblicità ($adPos di $totAds)")
        .setDescription("Pubblicità ($adPos di $totAds)")
        .setArtist("Pubblicità ($adPos di $totAds)")
        .build()
}
