@file:JvmName("NotificationInfoKt")

package it.evrinex.raiplaysound.core.utils.notification

import android.content.Context
import android.content.Intent

/**
 * Builds a NotificationInfo with no images. sendNotification sets them once they have been
 * downloaded.
 */
fun transform(
    context: Context,
    id: Int,
    title: String?,
    body: String?,
    openIntent: Intent
) =
    NotificationInfo(
        context = context,
        id = id,
        title = title,
        body = body,
        image = null,
        bigImage = null,
        openIntent = openIntent
    )
