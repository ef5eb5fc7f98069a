/*
 * Helpers for building Webtrekk tracking data. They put values into int-keyed parameter maps and
 * string lists only when the values are not blank. They log media, action and page-view events to
 * Logcat, and map item type labels to short analytics type names. calculateAging turns a creation
 * date and time into an age bucket by counting whole days. No function keeps state.
 */
package it.evrinex.raiplaysound.analytics.utils

import android.util.Log
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import webtrekk.android.sdk.events.ActionEvent
import webtrekk.android.sdk.events.MediaEvent
import webtrekk.android.sdk.events.PageViewEvent
import java.util.Calendar
import java.util.concurrent.TimeUnit

private const val AGING = "Aging - "
private const val PLAYLIST_ITEM = "RaiPlaySound Playlist Item"
private const val PERSONAL_PLAYLIST_ITEM = "Playlist Personali"
private const val PROGRAM_ITEM = "RaiPlaySound Programma Item"
private const val AUDIO_ITEM = "RaiPlaySound Audio Item"
private const val AUDIOBOOK_ITEM = "RaiPlaySound Audiolibro Item"

/**
 * Falls back to secondaryValue when value is blank; an existing entry is overwritten, and if both
 * are blank the map is left unchanged.
 */
fun MutableMap<Int, String>.putNotEmpty(key: Int, value: String, secondaryValue: String = "") {
    when {
        value.isNotBlank() -> put(key, value)
        secondaryValue.isNotBlank() -> put(key, secondaryValue)
    }
}

/**
 * Same fallback as putNotEmpty, but a key already present is never replaced, so across repeated
 * calls the first non-blank value wins.
 */
fun MutableMap<Int, String>.putNewNotEmpty(key: Int, value: String, secondaryValue: String = "") {
    if(containsKey(key).not()) {
        when {
            value.isNotBlank() -> put(key, value)
            secondaryValue.isNotBlank() -> put(key, secondaryValue)
        }
    }
}

/**
 * otherValue is appended as a suffix without its own blank check, so ("abc", "-1") adds "abc-1"
 * while ("", "-1") adds nothing.
 */
fun MutableList<String>.addNotEmpty(valueToCheck: String, otherValue: String = "") {
    if (valueToCheck.isNotBlank()) {
        add("$valueToCheck$otherValue")
    }
}

fun MediaEvent.logTrack() {
        val eventType = parameters.action.uppercase()
        Log.i(
            "webtrekk", "tracking $eventType media event on $pageName with MediaParameters : name -> ${parameters.name}, eventType -> ${parameters.action}, position -> ${parameters.position}, duration -> ${parameters.duration}, volume : ${parameters.soundVolume}, muted -> ${parameters.soundIsMuted}, and EventParameters : $eventParameters"
        )
    }

fun ActionEvent.logTrack() {
    Log.i(
        "webtrekk", "tracking CLICK  event on $name with eventParameters : $eventParameters and userParameters : $userCategories"
    )
}

fun PageViewEvent.logTrack() {
    val pageParameter = pageParameters
    Log.i(
        "webtrekk", "tracking page : $name with pageParameters : ${pageParameter?.parameters} and pageCategories : ${pageParameter?.pageCategory} and search ${pageParameter?.search} and userParameters : $userCategories"
    )
}

/**
 * Exact, case-sensitive match on the labels above; any other text yields an empty string rather
 * than null.
 */
fun String.mapToAnalyticsType() = when(this) {
    PLAYLIST_ITEM -> "playlist"
    PERSONAL_PLAYLIST_ITEM -> "playlist personali"
    PROGRAM_ITEM -> "programma"
    AUDIO_ITEM -> "audio"
    AUDIOBOOK_ITEM -> "audiolibro"
    else -> ""
}

fun calculateAging(createDate: String?, time: String?): String? {

    val today = Calendar.getInstance().timeInMillis

    // A null createDate, or any exception thrown while parsing, leaves diff null and makes the
    // whole result null.
    val diff = if(createDate != null) {
        try {
            // toDays truncates, so 47 hours ago gives 1, and a future date gives a negative count
            // that lands in bucket A.
            TimeUnit.MILLISECONDS.toDays(today - DateTimeUtils.dateTimeToMillis(createDate, time)).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    } else null

    val daysDiffString = when {
        diff == null -> null
        // Example: created 10 days ago gives diff 10, bucket E, and the result "Aging - E".
        diff < 1 -> "A"
        diff == 1 -> "B"
        diff == 2 -> "C"
        diff in 3..7 -> "D"
        diff in 8..14 -> "E"
        diff in 15..30 -> "F"
        diff in 31..90 -> "G"
        diff in 91..180 -> "H"
        diff in 181..360 -> "I"
        diff > 360 -> "L"
        else -> null
    }

    return daysDiffString?.let { AGING + it }
}

fun String?.ifBlank(default: () -> String): String {
    return if(this == null || this.isBlank()) default() else this
}
