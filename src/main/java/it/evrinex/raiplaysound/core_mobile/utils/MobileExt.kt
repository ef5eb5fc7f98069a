/*
 * Builds the consent string for the mobile app from the remote configuration, and schedules or
 * cancels reminder alarms for upcoming events. getMobileTcString turns each configured Android
 * mapping into ResultConsents through resultConsentsMapper and passes the map to a new CmpManager,
 * whose tcString it returns. setRememberMe packs the event's fields into a broadcast intent for
 * ReminderBroadcast, then arms or cancels an alarm depending on the event's reminder flag.
 */
package it.evrinex.raiplaysound.core_mobile.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.cmp.CmpManager
import it.evrinex.raiplaysound.cmp.model.ResultConsents
import it.evrinex.raiplaysound.core.R
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.configuration.model.ApplicationConfig
import it.evrinex.raiplaysound.core_mobile.configuration.model.cmp.ConsentsModel
import it.evrinex.raiplaysound.core_mobile.receiver.ReminderBroadcast

private fun getTcString(
    context: Context,
    cmpConsents: Map<String, ResultConsents>
): String {
    return CmpManager(context, cmpConsents).tcString
}

fun getMobileTcString(
    context: Context
): String {
    val config: ApplicationConfig? = RaiPlaySoundConfiguration.config
    val map = hashMapOf<String, ResultConsents>()
    // If the config, its cmp block or its androidMapping is null, the map stays empty and
    // CmpManager receives no consents.
    config?.cmp?.androidMapping?.forEach {
        map[it.key] = resultConsentsMapper(it.value)
    }
    return getTcString(context, map)
}

/**
 * Null lists in the model become empty lists, so ResultConsents never receives null.
 */
fun resultConsentsMapper(consentsModel: ConsentsModel): ResultConsents {
    return ResultConsents(
        consentsModel.purpose ?: listOf(),
        consentsModel.vendor ?: listOf(),
        consentsModel.specialFeatures ?: listOf()
    )
}

fun Context.setRememberMe(
    futureEventUI: FutureEventUI
) {
    // Half the screen width in pixels is formatted into the resolution resource; for example, a
    // 1080 px wide screen gives 540.
    val img_resolution_horizontal = getString(
        R.string.img_resolution_horizontal,
        resources.displayMetrics.widthPixels/2
    )

    // The image URL's [RESOLUTION] token is replaced with that half-width value before the URL is
    // stored as an extra.
    val intent = Intent(this, ReminderBroadcast::class.java).putExtra(
        "event_id", futureEventUI.id
    ).putExtra(
        "event_name", futureEventUI.name
    ).putExtra(
        "event_description", futureEventUI.description
    ).putExtra(
        "event_image", futureEventUI.image.replace(
            "[RESOLUTION]",
            img_resolution_horizontal
        )
    ).putExtra(
        "event_channel", futureEventUI.channelCategoryPath
    )
    // The request code comes from the event id, so a later call for the same event rebuilds a
    // matching PendingIntent, and cancel can remove the alarm set earlier.
    val requestCode = futureEventUI.id.hashCode()
    // From Android 12 (S) a mutability flag must be given; below that, no flags are passed.
    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else 0
    val pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, flag)
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // RTC_WAKEUP fires at the wall-clock start time and wakes the device; when reminder is false,
    // any pending alarm for this event is cancelled instead.
    if (futureEventUI.reminder) alarmManager.set(
        AlarmManager.RTC_WAKEUP, DateTimeUtils.dateToMillis(futureEventUI.startTime), pendingIntent
    ) else alarmManager.cancel(pendingIntent)
}
