/*
 * Immutable value that groups a media item's display data, its parent's identity and the playback
 * settings; the ad context and track info may be null.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.player

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * Equality and copy come from the data class, so two instances with identical fields compare
 * equal.
 */
data class OpenPlayerInfo(
    val playerType: String,
    val mediaItemTitle: String,
    val mediaItemSubtitle: String,
    val mediaItemImage: String,
    val mediaItemId: String,
    val mediaItemPathId: String,
    val parentId: String,
    val parentPathId: String,
    val parentName: String,
    val parentType: String,
    val positionToStart: Int,
    val day: String,
    val contextDfp: Dfp?,

    val forceUpdate: Boolean,
    val streamingWiFiOnly: Boolean,
    val timeInterval: String,
    val trackInfo: TrackInfo?,
    val oldLoad: Boolean
)
