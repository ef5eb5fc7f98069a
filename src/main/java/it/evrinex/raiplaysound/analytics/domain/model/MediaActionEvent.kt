/*
 * Immutable record of one media action, pairing it with player, track and program details, app
 * type and live flag.
 */
package it.evrinex.raiplaysound.analytics.domain.model

import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.utils.AppType

/**
 * userInfo is the only nullable field, so every other value must be supplied at construction.
 */
data class MediaActionEvent(
    val action: MediaAction,
    val playerInfo: PlayerInfo,
    val mediaTrackInfo: MediaTrackInfo,
    val userInfo: UserInfo?,
    val appType: AppType,
    val weblink: String,
    val isLive: Boolean,
    val dfpLabel: String,
    val programId:String,
    val programTitle:String,
    val programType:String,
    val playbackType:String,
    val tcString:String
)
