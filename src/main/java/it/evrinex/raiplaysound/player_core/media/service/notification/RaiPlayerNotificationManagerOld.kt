/*
 * Builds and publishes the media-style "now playing" notification for the player. showNotification
 * works out where the artwork lives, loads it as a bitmap with Glide and, whether the load
 * succeeds, fails or is cleared, passes either that bitmap or a placeholder to buildNotification.
 * buildNotification chooses the buttons from the catalog type, the ad state, the live position and
 * the casting state. createNotificationAction turns each button into a broadcast PendingIntent for
 * PlayerBroadcastReceiver. The built notification is stored in the notification field and handed
 * to the listener under one constant ID, while a single mediaStyle instance is shared across every
 * build.
 */
package it.evrinex.raiplaysound.player_core.media.service.notification

import android.app.Notification
import android.app.Notification.CATEGORY_SERVICE
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.media.session.MediaSession
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.media.broadcast_receiver.PlayerBroadcastReceiver
import it.evrinex.raiplaysound.player_core.media.utils.constants.MediaPlaybackConstants

import java.io.File

/*
* This is the old, deprecated notification manager.
* */
@Deprecated(
    message = "use the new RaiPlayerNotificationManager"
)
/**
 * The context is used for Glide, resources and every PendingIntent, and the session token is only
 * used to attach mediaStyle to the session.
 */
class RaiPlayerNotificationManagerOld(
    private val context: Context,
    mediaSessionToken: MediaSession.Token,
    private val listener: NotificationListener
) {

    /**
     * Created once and reused by every build, so the compact-view indexes set by one call stay in
     * place until a later call sets them again; the unknown-type branch never sets them.
     */
    private val mediaStyle: Notification.MediaStyle = Notification.MediaStyle().setMediaSession(mediaSessionToken)
    /**
     * From Android 12 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE there.
     * FLAG_UPDATE_CURRENT makes a repeat request for an equal intent update the existing
     * PendingIntent instead of creating another.
     */
    private val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
    /**
     * Last notification built; it stays null until the first Glide callback has run, so it is not
     * yet updated when showNotification returns.
     */
    var notification: Notification? = null

    /**
     * Returns at once, and the notification is only built later inside a Glide callback; two quick
     * calls start two loads, and each of them posts.
     */
    fun showNotification(
        raiPlayerNotificationInfo: RaiPlayerNotificationInfo
    ) {

        // offline items keep their image as a local file path
        val imageUrl = if (raiPlayerNotificationInfo.type == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG") {
            // The string form of displayImageUrl is treated as a path on disk and wrapped in a
            // file Uri, so Glide reads the image locally instead of over the network.
            Uri.fromFile(File(raiPlayerNotificationInfo.displayImageUrl.toString()))
        } else {
            raiPlayerNotificationInfo.displayImageUrl
        }

        // The no-argument CustomTarget asks Glide for the image at its original size, and Glide
        // delivers the result to the target on the main thread.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    buildNotification(raiPlayerNotificationInfo, resource)

                }

                // Runs when Glide releases the target; it still posts an update, using the
                // placeholder image.
                override fun onLoadCleared(placeholder: Drawable?) {
                    buildNotification(
                        raiPlayerNotificationInfo,
                        BitmapFactory.decodeResource(context.resources, it.evrinex.raiplaysound.player_core.R.drawable.ic_placeholder)

                    )
                }

                // A bad URL or a missing file still yields a notification, with the placeholder
                // decoded from resources as the large icon.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    buildNotification(
                        raiPlayerNotificationInfo,
                        BitmapFactory.decodeResource(context.resources, it.evrinex.raiplaysound.player_core.R.drawable.ic_placeholder)
                    )
                }
            })

    }

    private fun buildNotification(
        raiPlayerNotificationInfo: RaiPlayerNotificationInfo,
        largeIcon: Bitmap,
    ) {
        // From Android O every notification needs a channel. A channel with this id has to exist
        // for the notification to appear on those versions.
        val notificationBuilder =

            if (SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(
                    context, "it.evrinex.raiplaysound.notification.NOW_PLAYING"
                )
            } else {
                Notification.Builder(context)
            }



        notificationBuilder
            .setSmallIcon(it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_radio)
            .setLargeIcon(largeIcon)

        // A single toggle button that shows pause while playing and play otherwise; its index in
        // the action list changes from branch to branch.
        val playPauseAction = if (raiPlayerNotificationInfo.isPlaying) {
            createNotificationAction(
                "it.evrinex.raiplaysound.playback.session.COMMAND.PAUSE", "Pause", it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_pause
            )
        } else {
            createNotificationAction(
                "it.evrinex.raiplaysound.playback.session.COMMAND.PLAY", "Play", it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_play
            )
        }


        notificationBuilder.apply {
            setContentTitle(raiPlayerNotificationInfo.title)
            // While an ad plays, the subtitle and the catalog buttons are replaced by the ad
            // counter and at most two buttons.
            if (!raiPlayerNotificationInfo.isAdvPlaying) {
                setContentText(raiPlayerNotificationInfo.subtitle)
                // The type must match one of these strings exactly; any other value gets no
                // buttons.
                when (raiPlayerNotificationInfo.type) {
                    "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG", "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                        val prevAction = createNotificationAction(
                                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TOD_PREV_AOD",
                                "Skip to previous",
                                    it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_previous
                        )
                        val rewindAction = createNotificationAction(
                            "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND", "Rewind", it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_rewind
                        )
                        val fastForwardAction = createNotificationAction(
                            "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD", "Fast forward", it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_fastforward
                        )
                        val nextAction = createNotificationAction(
                                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD",
                                "Skip to next",
                                    it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_next
                        )
                        // Resulting order is previous (0), rewind (1), play/pause (2), fast
                        // forward (3) and an optional next (4). The compact view shows indexes 1,
                        // 2 and 3, which stay valid whether or not next is added.
                        notificationBuilder.apply {
                            addAction(prevAction)
                            addAction(rewindAction)
                            addAction(playPauseAction)
                            addAction(fastForwardAction)
                            if (raiPlayerNotificationInfo.hasNextAod) {
                                addAction(nextAction)
                            }
                            mediaStyle.setShowActionsInCompactView(1, 2, 3)
                        }
                    }
                    "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG", "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" -> {
                        // Offline and playlist items differ from the AOD branch only in their skip
                        // commands and in checking hasNextAodPlaylist.
                        val prevAction = createNotificationAction(
                                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_PREV_AOD_PLAYLIST",
                                "Skip to previous",
                                    it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_previous
                        )
                        val rewindAction = createNotificationAction(
                            "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND", "Rewind", it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_rewind
                        )
                        val fastForwardAction = createNotificationAction(
                            "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD", "Fast forward", it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_fastforward
                        )
                        val nextAction = createNotificationAction(
                                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD_PLAYLIST",
                                "Skip to next",
                                    it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_next
                        )
                        notificationBuilder.apply {
                            addAction(prevAction)
                            addAction(rewindAction)
                            addAction(playPauseAction)
                            addAction(fastForwardAction)
                            // The next button is added last, so leaving it out does not shift the
                            // compact indexes 1, 2 and 3.
                            if (raiPlayerNotificationInfo.hasNextAodPlaylist) {
                                addAction(nextAction)
                            }
                            mediaStyle.setShowActionsInCompactView(1, 2, 3)
                        }
                    }
                    "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                        val restartProgramAction = createNotificationAction(
                            "it.evrinex.raiplaysound.playback.session.COMMAND.RESTART_LIVE",
                            "Restart program",
                            it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_previous
                        )
                        val rewindAction = createNotificationAction(
                            "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND_LIVE",
                            "Rewind",
                            it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_rewind
                        )
                        // when already live, fast forward and go-to-live get no command and a disabled icon
                        val fastForwardAction = createNotificationAction(
                            if (raiPlayerNotificationInfo.isLive) "" else "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD_LIVE",
                            "Fast forward",
                            if (raiPlayerNotificationInfo.isLive) it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_fastforward_disable
                            else it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_fastforward

                        )
                        // Set up the opposite way to fast forward: the go-to-live command is
                        // attached only when playback is behind live.
                        val goToLiveAction = createNotificationAction(
                            if (!raiPlayerNotificationInfo.isLive) "it.evrinex.raiplaysound.playback.session.COMMAND.GO_TO_LIVE" else "",
                            "Go to live",
                            if (raiPlayerNotificationInfo.isLive) it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_on_air_disable
                            else it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_on_air

                        )

                        // Without casting or error the order is restart (0), rewind (1),
                        // play/pause (2), fast forward (3), go-to-live (4), so 1, 2, 4 shows
                        // rewind, play/pause and go-to-live. With liveCatalogError restart is
                        // dropped and every button shifts down one, so 0, 1, 3 picks the same
                        // three.
                        if (!raiPlayerNotificationInfo.isCasting) {
                            if (!raiPlayerNotificationInfo.liveCatalogError) {
                                addAction(restartProgramAction)
                                // The compact indexes point into the action list as it stands at
                                // build time, so setting them before the addAction calls is fine.
                                mediaStyle.setShowActionsInCompactView(1, 2, 4)
                            } else {
                                mediaStyle.setShowActionsInCompactView(0, 1, 3)
                            }
                            addAction(rewindAction)
                            addAction(playPauseAction)
                            addAction(fastForwardAction)
                            addAction(goToLiveAction)

                        } else {

                            // While casting, only the play/pause toggle is offered, at index 0.
                            addAction(playPauseAction)
                            mediaStyle.setShowActionsInCompactView(0)
                        }


                    }
                    else -> {
                        // An unknown type is only logged. The notification is still built with its
                        // title and subtitle, but without actions, and mediaStyle keeps whatever
                        // compact indexes it had before.
                        AppLogger.e("buildNotification: unknown catalog type ")
                    }
                }
            } else {
                // adPosition and totalAds fill the string resource's format arguments in that
                // order.
                setContentText(context.getString( it.evrinex.raiplaysound.player_core.R.string.player_ads_position, raiPlayerNotificationInfo.adPosition , raiPlayerNotificationInfo.totalAds))
                addAction(playPauseAction)
                // The skip-ad button goes to index 1 when offered, while the compact view shows
                // only play/pause at index 0.
                if (raiPlayerNotificationInfo.isAdvSkippable) {
                    addAction(
                        createNotificationAction(
                            "it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV", "Skip adv",  it.evrinex.raiplaysound.player_core.R.drawable.ic_notification_next
                        )
                    )
                }
                mediaStyle.setShowActionsInCompactView(0)

            }
        }


        // An implicit intent carrying only the OPEN action and a FROM extra, so the activity is
        // found through its intent filter.
        val intent = Intent().apply {
            action = "it.evrinex.raiplaysound.OPEN"
            putExtra("FROM", "NOTIFICATION")
        }

        // Request code 0 with an equal intent on every build, so the same PendingIntent is reused
        // and updated rather than multiplied.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flag)

        notificationBuilder.apply {
            setStyle(mediaStyle)
            // Re-posting under the same ID updates the notification without alerting again.
            setOnlyAlertOnce(true)
            setContentIntent(pendingIntent)
            setCategory(CATEGORY_SERVICE)
        }

        val notification = notificationBuilder.build()
        // ensure no sound/vibration upon notification update

        if (SDK_INT < Build.VERSION_CODES.O) {
            // Before Android O sound and vibration belong to each notification, so clearing them
            // keeps updates silent. From O the channel controls them.
            notification.defaults = 0
            notification.sound = null
        }

        notification.category = CATEGORY_SERVICE
        // Stored before the listener runs, so a listener that reads the field sees the new
        // notification.
        this.notification = notification
        // The ID is the same on every call, so posting it replaces the earlier notification
        // instead of adding another.
        listener.onNotificationPosted(
            MediaPlaybackConstants.NOW_PLAYING_NOTIFICATION_ID, notification
        )
    }

    private fun createNotificationAction(
        action: String, actionTitle: String, resourceId: Int
    ): Notification.Action {
        // Every button is a broadcast to PlayerBroadcastReceiver that uses request code 0. Intents
        // with different actions are not equal, so each command gets its own PendingIntent, while
        // repeats of a command reuse one.
        val contentPendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, PlayerBroadcastReceiver::class.java).setAction(action),
            flag
        )

        return Notification.Action.Builder(
             Icon.createWithResource(context, resourceId), actionTitle, contentPendingIntent
        ).build()

    }

    /**
     * The class's only output; it is called from the Glide target callbacks, and so on the main
     * thread.
     */
    interface NotificationListener {

        /** Called with the notification ID each time a notification has been built. */
        fun onNotificationPosted(notificationId: Int, notification: Notification)

    }

}
