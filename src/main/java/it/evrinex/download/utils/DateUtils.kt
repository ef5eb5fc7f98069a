/*
 * Converts date text, with an optional time, into epoch milliseconds read in the Europe/Rome zone;
 * each call builds its own SimpleDateFormat, and blank or unparseable input comes back as 0 rather
 * than an exception.
 */
package it.evrinex.download.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    private const val TIME_ZONE_PALIMPSEST = "Europe/Rome"

    /**
     * Expects a spelled-out month such as "05 March 2021", and the month name must be in the
     * language of the device's default locale.
     */
    fun literalDateToMillis(date: String?): Long {
        val (formattedDate, formatter) = if (!date.isNullOrBlank())
            date to SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        else
            "" to null

        return if (formattedDate.isNotBlank() && formatter != null) {
            try {
                formatter.timeZone = TimeZone.getTimeZone(TIME_ZONE_PALIMPSEST)

                formatter.parse(formattedDate)?.time
            } catch (e: ParseException) {
                0
            }
        } else {
            0
        } ?: 0
    }

    /**
     * With both parts present the text is joined as "05-03-2021 14:30"; a time given without a
     * date is dropped and the result is 0.
     */
    fun dateTimeToMillis(date: String?, time: String?): Long {
        val (formattedDate, formatter) = when {
            !date.isNullOrBlank() && !time.isNullOrBlank() ->
                "$date $time" to SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())

            !date.isNullOrBlank() ->
                date to SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

            else -> "" to null
        }

        return if (formattedDate.trim().isNotBlank() && formatter != null) {
            try {
                formatter.timeZone = TimeZone.getTimeZone(TIME_ZONE_PALIMPSEST)

                formatter.parse(formattedDate)?.time
            } catch (e: ParseException) {
                0
            }
        } else {
            0
        } ?: 0
    }
}
