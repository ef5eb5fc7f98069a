/*
 * Carries everything buildNotification needs to post one notification. transform creates it with
 * both bitmaps null, and sendNotification later fills image and bigImage in place as each Glide
 * load finishes.
 */
package it.evrinex.raiplaysound.core.utils.notification

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

data class NotificationInfo(
    val context: Context,
    val id: Int,
    val title: String?,
    val body: String?,
    var image: Bitmap?,
    var bigImage: Bitmap?,
    val openIntent: Intent
)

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
