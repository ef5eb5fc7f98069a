/*
 * Receives a reminder broadcast and turns its extras into a notification. Glide first fetches the
 * event image as a bitmap, and each of its load callbacks builds the notification, with or without
 * a large icon. Building the notification resolves the event channel into a deep-link intent and
 * posts the notification under the event id's hash. It then clears the stored reminder through
 * SaveOrRemoveReminder.
 */
package it.evrinex.raiplaysound.core_mobile.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import it.evrinex.raiplaysound.core.R
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveOrRemoveReminder
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReminderBroadcast : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved from Koin once, on first use (a host may create manifest receivers before Koin starts).
     */
    private val saveOrRemoveReminder: SaveOrRemoveReminder by inject()

    override fun onReceive(context: Context?, intent: Intent?) {

        // With a null context, nothing is loaded or posted.
        context?.let {
            Glide.with(it)
                .asBitmap()
                .load(intent?.getStringExtra(EVENT_IMAGE))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        buildNotification(it, intent, resource)
                    }

                    // If this fires after onResourceReady, the same id is notified again without
                    // an icon and replaces the earlier notification.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        buildNotification(it, intent, null)
                    }

                    // Builds the notification without a large icon when the image cannot be loaded.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        buildNotification(it, intent, null)
                    }
                })
        }
    }

    private fun buildNotification(context: Context, intent: Intent?, resource: Bitmap?) {
        // Builds a path such as "/<channel>?autoplay=true", lets relativizeUrl resolve it with the
        // app configuration, and parses the result as an intent URI. A missing channel extra puts
        // the literal text "null" into the path.
        val notificationIntent = Intent.parseUri(
            "/${intent?.getStringExtra(EVENT_CHANNEL)}?autoplay=true".relativizeUrl(
                RaiPlaySoundConfiguration.config as CommonConfiguration
            ), Intent.URI_INTENT_SCHEME
        )

        // Android 12 and later require a mutability flag, so FLAG_MUTABLE is passed there. Older
        // versions use FLAG_UPDATE_CURRENT, so a matching existing PendingIntent takes this
        // intent's extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // On Android 8 and later, this channel id must match a registered notification channel, or
        // the system does not show the notification.
        val builder = NotificationCompat.Builder(
            context,
            "it.evrinex.raiplaysound.notification.EVENT_NOTIFICATION"
        )
            .setSmallIcon(R.drawable.raiplay_sound_logo)
            .setLargeIcon(resource)
            .setContentTitle(intent?.getStringExtra(EVENT_NAME))
            .setContentText(intent?.getStringExtra(EVENT_DESCRIPTION))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // The notification id is the hashCode of the event id. A null extra hashes to 0, and equal
        // ids replace an earlier notification.
        notificationManager.notify(
            intent?.getStringExtra(EVENT_ID).hashCode(),
            builder.build()
        )

        // Runs only after the notification is posted. A missing id is passed as an empty string.
        saveOrRemoveReminder.execute(SaveOrRemoveReminder.Params(intent?.getStringExtra(EVENT_ID) ?: "", false))

        // Clears the extras from this intent object once they have been read.
        intent?.removeExtra(EVENT_ID)
        intent?.removeExtra(EVENT_NAME)
        intent?.removeExtra(EVENT_DESCRIPTION)
        intent?.removeExtra(EVENT_IMAGE)
        intent?.removeExtra(EVENT_CHANNEL)
    }
}

/**
 * Extra keys read by onReceive and buildNotification.
 */
const val EVENT_ID = "event_id"
const val EVENT_NAME = "event_name"
const val EVENT_DESCRIPTION = "event_description"
const val EVENT_IMAGE = "event_image"
const val EVENT_CHANNEL = "event_channel"
