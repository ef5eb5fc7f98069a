package it.evrinex.raiplaysound.player_core.media.service.notification

import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.media.broadcast_receiver.PlayerBroadcastReceiver

/**
 * A player control offered in the notification and, through the media session, in Android Auto.
 * The action is the service command that PlayerBroadcastReceiver hands on as "PLAYER_INTENT"; a
 * disabled control keeps its place with a command that the service ignores.
 */
sealed class RaiCustomAction(val action: String, val title: String, @DrawableRes val icon: Int) {
    object Play : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.PLAY", "Play", R.drawable.ic_notification_play)
    object Pause : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.PAUSE", "Pause", R.drawable.ic_notification_pause)
    object SkipPrev : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TOD_PREV_AOD", "Skip to previous", R.drawable.ic_notification_previous)
    object SkipNext : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD", "Skip to next", R.drawable.ic_notification_next)
    object SkipPrevPlaylist : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_PREV_AOD_PLAYLIST", "Skip to previous", R.drawable.ic_notification_previous)
    object SkipNextPlaylist : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD_PLAYLIST", "Skip to next", R.drawable.ic_notification_next)
    object Rewind : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.REWIND", "Rewind", R.drawable.ic_notification_rewind)
    object FastFoward : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD", "Fast forward", R.drawable.ic_notification_fastforward)
    object RestartLive : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.RESTART_LIVE", "Restart program", R.drawable.ic_notification_previous)
    object RewindLive : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.REWIND_LIVE", "Rewind", R.drawable.ic_notification_rewind)
    class FastFowardLive(isLive: Boolean) : RaiCustomAction(
        "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD_LIVE" + if (isLive) DISABLED else "",
        "Fast forward",
        if (isLive) R.drawable.ic_notification_fastforward_disable else R.drawable.ic_notification_fastforward
    )
    class GoToLive(isLive: Boolean) : RaiCustomAction(
        "it.evrinex.raiplaysound.playback.session.COMMAND.GO_TO_LIVE" + if (isLive) DISABLED else "",
        "Go to live",
        if (isLive) R.drawable.ic_notification_on_air_disable else R.drawable.ic_notification_on_air
    )
    object SkipAdv : RaiCustomAction("it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV", "Skip adv", R.drawable.ic_notification_next)

    companion object {
        private const val DISABLED = ".DISABLED"

        private fun all(): List<RaiCustomAction> = listOf(
            Play, Pause, SkipPrev, SkipNext, SkipPrevPlaylist, SkipNextPlaylist, Rewind, FastFoward, RestartLive, RewindLive,
            FastFowardLive(false), FastFowardLive(true), GoToLive(false), GoToLive(true), SkipAdv
        )

        private fun playPause(isPlaying: Boolean) = if (isPlaying) Pause else Play

        /** Every action the notification may show, keyed by its command. */
        fun buildAllNotificationActions(context: Context, instanceId: Int): MutableMap<String, NotificationCompat.Action> {
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
            return all().associateTo(mutableMapOf()) {
                val intent = Intent(context, PlayerBroadcastReceiver::class.java).setAction(it.action)
                it.action to NotificationCompat.Action(it.icon, it.title, PendingIntent.getBroadcast(context, instanceId, intent, flags))
            }
        }

        fun getAdvActions(isPlaying: Boolean, isSkippable: Boolean): MutableList<String> =
            mutableListOf(playPause(isPlaying).action).apply { if (isSkippable) add(SkipAdv.action) }

        /** The next action is last, so callers can drop it when there is no next episode. */
        fun getAodActions(isPlaying: Boolean): MutableList<String> =
            mutableListOf(SkipPrev.action, Rewind.action, playPause(isPlaying).action, FastFoward.action, SkipNext.action)

        fun getPlaylistOfflineActions(isPlaying: Boolean): MutableList<String> =
            mutableListOf(SkipPrevPlaylist.action, Rewind.action, playPause(isPlaying).action, FastFoward.action, SkipNextPlaylist.action)

        /** While casting only play/pause is offered; restart is left out when the live catalog failed. */
        fun getLiveActions(isPlaying: Boolean, isLive: Boolean, isCasting: Boolean, liveCatalogError: Boolean): MutableList<String> =
            if (isCasting) mutableListOf(playPause(isPlaying).action)
            else mutableListOf<String>().apply {
                if (!liveCatalogError) add(RestartLive.action)
                add(RewindLive.action)
                add(playPause(isPlaying).action)
                add(FastFowardLive(isLive).action)
                add(GoToLive(isLive).action)
            }
    }
}

/** The media session form of the action, as Android Auto shows it. */
fun RaiCustomAction.buildCustomPlayerAction(@DrawableRes icon: Int = this.icon): PlaybackStateCompat.CustomAction =
    PlaybackStateCompat.CustomAction.Builder(action, title, icon).build()
