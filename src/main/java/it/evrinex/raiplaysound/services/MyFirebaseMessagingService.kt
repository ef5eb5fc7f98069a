/*
 * Receives Firebase Cloud Messaging events: a new registration token is only logged, while each
 * incoming message becomes a local notification. Title, body, images and the article deep link are
 * read from the message's data map using the companion's keys, and a key missing from the payload
 * simply passes null.
 */
package it.evrinex.raiplaysound.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.notification.GenericNotificationUtils
import it.evrinex.raiplaysound.core.utils.notification.NotificationInfo
import it.evrinex.raiplaysound.core_mobile.deeplink.DeepLinkNavigation

import org.koin.android.ext.android.get

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {

        const val TITLE = "title"
        const val BODY = "body"
        const val IMAGE= "image"
        const val SECONDARY_IMAGE= "secondaryImage"
        const val ARTICLE= "article"

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.d("GMS new token: " + token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        AppLogger.d("topic onMessageReceived")
        // The deep-link builder is resolved from Koin on every message, so it must be registered
        // in the Koin graph before a push arrives.
        val deeplinkNavigation : DeepLinkNavigation = get()
        GenericNotificationUtils.sendNotification(
            NotificationInfo(
                this,
                message.hashCode(),
                message.data[TITLE],
                message.data[BODY],
                null,
                null,
                deeplinkNavigation.buildDeepLinkIntent(this, message.data[ARTICLE])
            ), message.data[IMAGE], message.data[SECONDARY_IMAGE]
        )
        AppLogger.d("topic onMessageReceived ${message.data}")
    }
}
