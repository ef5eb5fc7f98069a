/*
 * Supplies ExoPlayer's PlayerNotificationManager with the custom notification buttons. The full
 * action set is built through RaiCustomAction. Each time the visible actions are requested, fresh
 * state is read from the injected getNotificationMediaInfo lambda. Ad actions take priority, and
 * otherwise the catalog type string selects the AOD, playlist/offline or live action list. Taps on
 * these actions are only logged.
 */
package it.evrinex.raiplaysound.player_core.media.service.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiCustomAction.Companion.getAdvActions
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiCustomAction.Companion.getAodActions
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiCustomAction.Companion.getLiveActions
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiCustomAction.Companion.getPlaylistOfflineActions

/**
 * The lambda is called on every getCustomActions call, so the buttons match the state at that
 * moment, not at construction.
 */
@SuppressLint("UnsafeOptInUsageError")
internal class CustomActionBuilder(
    private val getNotificationMediaInfo: () -> RaiPlayerNotificationInfo,
) : PlayerNotificationManager.CustomActionReceiver {
    override fun createCustomActions(context: Context, instanceId: Int): MutableMap<String, NotificationCompat.Action> {
        return RaiCustomAction.buildAllNotificationActions(context, instanceId)
    }

    override fun getCustomActions(player: Player): MutableList<String> {

        val mediaInfo = getNotificationMediaInfo()

        // This check runs before the type check, so during an ad only the ad buttons are shown,
        // whatever catalog type is set.
        if(mediaInfo.isAdvPlaying) {
            return getAdvActions(mediaInfo.isPlaying, mediaInfo.isAdvSkippable)
        }

        return when(mediaInfo.type) {
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                // With no next item, the last entry is dropped. This relies on getAodActions
                // putting the action to hide last and returning a non-empty list, because
                // removeLast throws on an empty list.
                getAodActions(mediaInfo.isPlaying).apply{
                    if(!mediaInfo.hasNextAod)
                        this.removeLast()
                }
            }
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" -> {
                // Same rule as above for playlist and offline lists: the entry to hide when no
                // next playlist item exists must come last.
                getPlaylistOfflineActions(mediaInfo.isPlaying).apply{
                    if(!mediaInfo.hasNextAodPlaylist)
                        this.removeLast()
                }
            }
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                getLiveActions(mediaInfo.isPlaying,
                    mediaInfo.isLive,
                    mediaInfo.isCasting,
                    mediaInfo.liveCatalogError
                )
            }
            else -> {
                // An unknown type gives an empty list, so the notification shows no custom
                // buttons.
                AppLogger.e("buildNotification: unknown catalog type")
                mutableListOf()
            }
        }
    }

    /**
     * No player command is issued for a tapped action; it is only logged.
     */
    override fun onCustomAction(player: Player, action: String, intent: Intent) {
        AppLogger.d("onCustomAction - action: $action - intent: $intent")
    }
}
