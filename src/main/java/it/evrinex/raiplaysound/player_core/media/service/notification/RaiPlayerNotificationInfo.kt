package it.evrinex.raiplaysound.player_core.media.service.notification

import android.net.Uri

/**
 * What the player notification shows: the texts and image of the item and the state that picks
 * its actions (catalog type, ad, live, casting).
 */
data class RaiPlayerNotificationInfo(
    val title: String,
    val subtitle: String,
    val displayImageUrl: Uri,
    val type: String,
    val isPlaying: Boolean,
    val isAdvPlaying: Boolean,
    val isAdvSkippable: Boolean,
    val isCasting: Boolean,
    val isLive: Boolean,
    val adPosition: Int,
    val totalAds: Int,
    val hasNextAod: Boolean,
    val hasNextAodPlaylist: Boolean,
    val liveCatalogError: Boolean
)
