/*
 * Finds the event on air now and how much of it has elapsed, by parsing start and end strings as
 * GMT instants and comparing them with the device clock.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val REMOTE_TIME_ZONE = "GMT"

fun List<Event>.calculateOnAirEvent(): Event? = find { it.isCurrentEvent() }

fun Event.isCurrentEvent(): Boolean {
    val start = dateToMillisGMT(startDate)
    val end = dateToMillisGMT(endDate)
    val nowMillis = Date().time
    // The range is half-open, so when one event ends exactly as the next starts, only the next one
    // counts as current.
    return start <= nowMillis && nowMillis < end
}

// Percentage of the event's time span that has already elapsed.
fun Event.calculateCurrentProgress(): Int {
    val start = dateToMillisGMT(startDate)
    val end = dateToMillisGMT(endDate)
    val nowMillis = Date().time
    // Multiplying before dividing keeps integer precision: for an event from 10:00 to 11:00
    // checked at 10:15, (15 min × 100) / 60 min = 25.
    val progress = ((nowMillis - start) * 100) / (end - start)
    return progress.toInt()
}

// Returns 0 for blank or unparseable dates.
private fun dateToMillisGMT(date: String?): Long {
    if (date.isNullOrBlank()) return 0L

    return try {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe to share.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone(REMOTE_TIME_ZONE)
        formatter.parse(date)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
