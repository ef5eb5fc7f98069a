package it.evrinex.raiplaysound.player_core.media.service.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.media.utils.constants.MediaPlaybackConstants
import java.io.File

/**
 * The player notification: ExoPlayer's PlayerNotificationManager on the session, with the texts
 * and image from RaiPlayerNotificationInfo and the controls from CustomActionBuilder in place of
 * the default ones.
 */
class RaiPlayerNotificationManager(
    private val context: Context,
    private val sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
    private val getNotificationMediaInfo: () -> RaiPlayerNotificationInfo
) {

    private val notificationManager: PlayerNotificationManager = PlayerNotificationManager.Builder(
        context,
        MediaPlaybackConstants.NOW_PLAYING_NOTIFICATION_ID,
        MediaPlaybackConstants.NOW_PLAYING_CHANNEL_ID
    )
        .setMediaDescriptionAdapter(DescriptionAdapter())
        .setCustomActionReceiver(CustomActionBuilder(getNotificationMediaInfo))
        .setNotificationListener(notificationListener)
        .setSmallIconResourceId(R.drawable.ic_notification_radio)
        .build().apply {
            setMediaSessionToken(sessionToken)
            setUsePlayPauseActions(false)
            setUsePreviousAction(false)
            setUseNextAction(false)
            setUseRewindAction(false)
            setUseFastForwardAction(false)
        }

    fun setPlayer(player: Player) {
        notificationManager.setPlayer(player)
        notificationManager.invalidate()
    }

    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {

        override fun getCurrentContentTitle(player: Player): CharSequence = getNotificationMediaInfo().title

        override fun getCurrentContentText(player: Player): CharSequence {
            val info = getNotificationMediaInfo()
            return if (info.isAdvPlaying) context.getString(R.string.player_ads_position, info.adPosition, info.totalAds)
            else info.subtitle
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            MediaControllerCompat(context, sessionToken).sessionActivity

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val info = getNotificationMediaInfo()
            // offline items keep their image as a local file path
            val image = if (info.type == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG")
                Uri.fromFile(File(info.displayImageUrl.toString())) else info.displayImageUrl
            Glide.with(context).asBitmap().load(image).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.onBitmap(resource)
                override fun onLoadCleared(placeholder: Drawable?) = Unit
                override fun onLoadFailed(errorDrawable: Drawable?) =
                    callback.onBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.ic_placeholder))
            })
            return null
        }
    }
}
