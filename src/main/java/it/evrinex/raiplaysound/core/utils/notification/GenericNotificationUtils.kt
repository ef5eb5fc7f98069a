/*
 * Holds the deep-link paths the app recognises and posts generic system notifications.
 * sendNotification loads a small image and then a big image through Glide, one after the other. It
 * stores each bitmap on the shared NotificationInfo before building the notification, whose tap
 * opens the info's openIntent through a PendingIntent. The remaining methods check whether
 * notifications can be shown and open the matching settings screen, with branches that depend on
 * the Android version.
 */
package it.evrinex.raiplaysound.core.utils.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import it.evrinex.raiplaysound.core.R

object GenericNotificationUtils {
    const val NOTIFICATION = "NOTIFICATION"
    const val FROM = "FROM"

    const val PROGRAM_DEEP_LINK = "/programmi"
    const val AUDIOBOOK_DEEP_LINK = "/audiolibri"
    const val PLAYLIST_DEEP_LINK = "/playlist"
    const val AUDIO_DEEP_LINK = "/audio"
    const val LIVE_PAGE_DEEP_LINK = "/dirette"
    const val GENRE_PAGE_DEEP_LINK = "/generi"
    const val MY_PODCAST_PAGE_DEEP_LINK = "/i-miei-podcast"
    const val PAIRING_DEEP_LINK = "/associa"

    const val INDEX_DEEP_LINK = "/index"
    const val INDEX_DEEP_LINK_ALTERNATIVE = "/"

    private const val RADIO_UNO_DEEP_LINK = "/radio1"
    private const val RADIO_DUE_DEEP_LINK = "/radio2"
    private const val RADIO_TRE_DEEP_LINK = "/radio3"
    private const val ISORADIO_DEEP_LINK = "/isoradio"
    private const val RADIO_UNO_SPORT_DEEP_LINK = "/radio1sport"
    private const val RADIO_INDIE_DEEP_LINK = "/radioindie"
    private const val RADIO_NO_NAME_DEEP_LINK = "/nonameradio"
    private const val RADIO_TRE_CLASSICA_DEEP_LINK = "/radio3classica"
    private const val GR_PARLAMENTO_DEEP_LINK = "/grparlamento"

    private const val RADIO_KIDS_DEEP_LINK = "/radiokids"
    private const val RADIO_LIVE_DEEP_LINK = "/radiolivenapoli"
    private const val RADIO_TECHETE_DEEP_LINK = "/radiotechete"
    private const val RADIO_TUTTA_ITALIANA_DEEP_LINK = "/radiotuttaitaliana"
    private const val RADIO_TRSTA_DEEP_LINK = "/radiotrsta"
    private const val RADIO_SUDTIROL_DEEP_LINK = "/radiosudtirol"

    /**
     * Lists every path constant except INDEX_DEEP_LINK_ALTERNATIVE. The radio paths are private,
     * so this list is the only way code outside the object can reach them.
     */
    val deepLinkKnown = listOf(
        PROGRAM_DEEP_LINK,
        AUDIOBOOK_DEEP_LINK,
        PLAYLIST_DEEP_LINK,
        AUDIO_DEEP_LINK,
        LIVE_PAGE_DEEP_LINK,
        GENRE_PAGE_DEEP_LINK,
        MY_PODCAST_PAGE_DEEP_LINK,
        PAIRING_DEEP_LINK,
        INDEX_DEEP_LINK,
        RADIO_UNO_DEEP_LINK,
        RADIO_DUE_DEEP_LINK,
        RADIO_TRE_DEEP_LINK,
        ISORADIO_DEEP_LINK,
        RADIO_UNO_SPORT_DEEP_LINK,
        RADIO_INDIE_DEEP_LINK,
        RADIO_NO_NAME_DEEP_LINK,
        RADIO_TRE_CLASSICA_DEEP_LINK,
        GR_PARLAMENTO_DEEP_LINK,
        RADIO_KIDS_DEEP_LINK,
        RADIO_LIVE_DEEP_LINK,
        RADIO_TECHETE_DEEP_LINK,
        RADIO_TUTTA_ITALIANA_DEEP_LINK,
        RADIO_TRSTA_DEEP_LINK,
        RADIO_SUDTIROL_DEEP_LINK,
    )

    @SuppressLint("MissingPermission")
    fun sendNotification(
        notificationInfo: NotificationInfo,
        image: String?,
        bigImage: String?
    ) {
        // The big image is requested only after the first load has reported back, and bigImage is
        // written only after image is set. A failed load passes null instead of stopping, so with
        // no image at all the notification is still built, just without pictures.
        downloadImage(image, notificationInfo.context) { bmp ->
            notificationInfo.image = bmp
            downloadImage(bigImage, notificationInfo.context) { bigBmp ->
                notificationInfo.bigImage = bigBmp
                buildNotification(notificationInfo)
            }
        }
    }

    /**
     * A CustomTarget created without a size asks Glide for the bitmap at its original size. The
     * outcome always reaches the caller through proceed, with a bitmap on success and null
     * otherwise.
     */
    private fun downloadImage(src: String?, context: Context, proceed: (Bitmap?) -> Unit) {
        Glide.with(context)
            .asBitmap()
            .load(src)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    proceed(resource)
                }

                // A cleared load also reports null, so the caller is not left waiting for a
                // result.
                override fun onLoadCleared(placeholder: Drawable?) {
                    proceed(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    proceed(null)
                }
            })
    }

    @SuppressLint("MissingPermission")
    private fun buildNotification(
        notificationInfo: NotificationInfo
    ) {
        // The accent colour tints the small icon and the header of the notification.
        val color = ContextCompat.getColor(
            notificationInfo.context,
            R.color.colorAccent
        )
        // From Android 12 a PendingIntent must state its mutability. On every version,
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same id.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The notification id doubles as the request code. A second notification with the same id
        // therefore reuses the same PendingIntent, and FLAG_UPDATE_CURRENT gives it the new
        // intent's extras.
        val pendingIntent = PendingIntent.getActivity(
            notificationInfo.context, notificationInfo.id, notificationInfo.openIntent,
            flag
        )
        // From Android 8 a notification appears only if a channel with this exact id already
        // exists. setAutoCancel removes the notification once the user taps it.
        val builder =
            NotificationCompat.Builder(
                notificationInfo.context,
                "it.evrinex.raiplaysound.notification.GENERIC_NOTIFICATION"
            )
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_logo_notification)
                .setColor(color)
                .setContentTitle(notificationInfo.title)
                .setContentText(notificationInfo.body)
                .setContentIntent(pendingIntent)
                .setSound(
                    RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION
                    )
                )
                .setAutoCancel(true)
        // The expanded style depends only on the small image. For example, if image loaded and
        // bigImage is null, the expanded view shows image. If image is null but bigImage loaded,
        // no style or large icon is set. Passing null to bigLargeIcon hides the large icon while
        // the notification is expanded.
        if (notificationInfo.image != null) {
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(notificationInfo.bigImage ?: notificationInfo.image)
                    .bigLargeIcon(null as Bitmap?)
            )
            builder.setLargeIcon(notificationInfo.image)
        }
        // Both branches post the same way, using the notification id. Posting again with an id
        // that is already showing replaces that notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            notificationInfo.context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        ) {
            NotificationManagerCompat.from(notificationInfo.context)
                .notify(notificationInfo.id, builder.build())
        } else {
            NotificationManagerCompat.from(notificationInfo.context)
                .notify(notificationInfo.id, builder.build())
        }
    }

    /**
     * On Android 13 and later the result depends only on the POST_NOTIFICATIONS permission, and
     * the channel is ignored. On Android 8 to 12 it needs a non-blank channel id, a channel whose
     * importance is above none, and notifications enabled for the app. Below Android 8 only the
     * app-wide switch counts.
     */
    fun isNotificationChannelEnabled(
        context: Context,
        channelId: String?
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!channelId.isNullOrBlank()) {
                val manager =
                    context.getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager
                val channel: NotificationChannel = manager.getNotificationChannel(channelId)
                if (channel.importance != NotificationManager.IMPORTANCE_NONE &&
                    NotificationManagerCompat.from(
                        context
                    ).areNotificationsEnabled()
                ) {
                    return true
                } else {
                    return false
                }
            }
        } else {
            // Before Android 8 there are no channels, so the app-wide setting decides.
            return NotificationManagerCompat
                .from(context).areNotificationsEnabled()
        }
        // Reached when the permission is denied on Android 13+, or when the channel id is null or
        // blank on Android 8 to 12.
        return false
    }

    /**
     * Opens the Android Notification Settings of the app.
     *
     * @param context the context
     * @param channelId the channel id, added only if notifications are enabled.
     * @param packageId the package of the app
     */
    fun openNotificationSettings(
        context: Context,
        channelId: String,
        packageId: String
    ) {
        // From Android 8 the app's notification settings screen opens. The channel extra is added
        // only while notifications are on for the app, so when they are off the app-level page
        // opens instead of one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageId)
            if (NotificationManagerCompat.from(
                    context
                ).areNotificationsEnabled()
            ) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
            context.startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // On older versions the app details page is found through a package URI, for example
            // package:<packageId>.
            intent.data = Uri.parse("package:$packageId")
            context.startActivity(intent)
        }
    }
}
