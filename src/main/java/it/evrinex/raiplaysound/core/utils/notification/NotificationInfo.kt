package it.evrinex.raiplaysound.core.utils.notification

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

/**
 * image and bigImage are var so that sendNotification can fill them in after loading. The instance
 * passed in is changed.
 */
data class NotificationInfo(
    val context: Context,
    val id: Int,
    val title: String?,
    val body: String?,
    var image: Bitmap?,
    var bigImage: Bitmap?,
    val openIntent: Intent
)
