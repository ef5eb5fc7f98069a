package it.evrinex.raiplaysound.player_core.media.service.library.model

import com.google.android.exoplayer2.MediaMetadata

/**
 * Every field shows the same label, e.g. adPos 2, totAds 3 gives "Pubblicità (2 di 3)".
 */
fun AdvPlayerInfo.mapToExoMediaMetadata(): MediaMetadata {
    return MediaMetadata.Builder()
        .setDisplayTitle("Pubblicità ($adPos di $totAds)")
        .setTitle("Pubblicità ($adPos di $totAds)")
        .setDescription("Pubblicità ($adPos di $totAds)")
        .setArtist("Pubblicità ($adPos di $totAds)")
        .build()
}
