/*
 * Reads a tracking request packed into a Bundle and sends it to an EventManager as a media event.
 * The Bundle carries these values under fixed string keys: the action name, the media item and
 * user as JSON, and the player position, volume and live flag. The item's trackInfo is mapped into
 * the event, together with item fields and the caller's consent, app and URL values.
 */
package it.evrinex.raiplaysound.player_core.media.utils.ext

import android.os.Bundle

import com.google.gson.Gson

import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.core.presentation.mapper.mapToMediaEvent
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

fun Bundle.sendMediaMobileTrack(
    eventManager: EventManager,
    tcString: String,
    appType: AppType,
    exaudiAdUnitRoot: String,
    cmsBaseUrl: String,
) {
    // A Bundle without an action sends nothing and returns before any JSON is parsed.
    val trackActionValue = getString("TRACK_ACTION_KEY", null) ?: return

    // Gson returns null for null input, so a missing item or user key leaves that value null.
    val item = Gson().fromJson(getString("ITEM_INFO_KEY"), RaiPlaySoundMediaItem::class.java)
    val user: User? = Gson().fromJson(getString("USER_INFO_KEY"), User::class.java)
    // Missing numeric or boolean keys read as 0, 0f and false.
    val playerPosition: Long = getLong("PLAYER_POSITION_KEY")
    val playerVolume: Float = getFloat("PLAYER_VOLUME_KEY")
    val isLive = getBoolean("IS_LIVE_KEY")
    // valueOf throws IllegalArgumentException when the stored name matches no MediaAction
    // constant.
    val trackAction = MediaAction.valueOf(trackActionValue)

    // Nothing is sent when the item or its trackInfo is null, but a null user is passed on.
    item?.trackInfo?.let {
        eventManager.send(
            event = it.mapToMediaEvent(
                action = trackAction,
                totalDuration = item.duration,
                playerPosition = playerPosition,
                playerVolume = playerVolume,
                weblink = item.weblink,
                isLive = isLive,
                user = user,
                dfp = item.dfpLabel,
                programId = item.programId,
                programTitle = item.programName,
                programType = item.programType,
                playbackType = "RaiPlaySound Audio Item",
                tcString = tcString,
                appType = appType,
                exaudiAdUnitRoot = exaudiAdUnitRoot,
                cmsBaseUrl = cmsBaseUrl,
                createDate = item.createDate,
                createTime = item.createTime
            )
        )
    }
}
