/*
 * Converts programme schedule values between date strings, epoch milliseconds and display text,
 * and measures them against the current clock. String-to-millis parsers return 0 for blank or
 * unparsable input, and the progress and remaining-time helpers read that 0 as "unknown" rather
 * than as a real instant. Schedule dates without a zone are read in Europe/Rome, while ISO-style
 * date times are read and written in GMT. Each call builds its own SimpleDateFormat and reads the
 * clock afresh, so the object keeps no mutable state and its calls need no particular order.
 */
package it.evrinex.raiplaysound.analytics.utils.date

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.floor

object DateTimeUtils {

    /**
     * Milliseconds in one minute, used as an integer divisor, so partial minutes are truncated.
     */
    private const val FACTOR_MINUTES_ON_MILLIS = 60000

    private const val DEFAULT_UNKNOWN_TIME_MM_SS = "--:--"
    private const val DEFAULT_UNKNOWN_TIME_HH_MM_SS = "--:--:--"

    enum class TimeType { PAST, CURRENT, FUTURE }

    private const val TIME_ZONE_PALIMPSEST = "Europe/Rome"
    private const val TIME_ZONE_GREENWICH = "GMT"

    private const val MINUTE: String = " min"

    private const val TODAY: String = "Oggi"
    private const val TOMORROW: String = "Domani"
    private const val YESTERDAY: String = "Ieri"

    /**
     * Compare current time vs start and end date time strings
     * @param startDate is a DateTime
     * @param endDate is a DateTime
     * @return [TimeType] the time compare with start and end program
     */
    fun getTimeNow(startDate: String, endDate: String): TimeType = getTimeNow(dateToMillis(startDate), dateToMillis(endDate))

    /**
     * Compare current time vs start and end timestamp (millis)
     * @param startDateMillis is a timestamp (milli seconds)
     * @param endDateMillis is a timestamp (milli seconds)
     * @return [TimeType] the time compare with start and end program
     */
    fun getTimeNow(startDateMillis: Long, endDateMillis: Long): TimeType {
        // The end bound is tested before the start bound, so both bounds are inclusive: a start
        // equal to now is CURRENT, and an end of 0 from a failed parse always gives PAST.
        val nowTimeMillis = Date().time

        return when {
            endDateMillis < nowTimeMillis -> TimeType.PAST
            startDateMillis > nowTimeMillis -> TimeType.FUTURE
            else -> TimeType.CURRENT
        }
    }

    /**
     * Progress value from program start date and DVR current play position
     * @param startDate is a Date String (dd/MM/yyyy)
     * @param startTime is a formatted string (hh:mm)
     * @param duration is a formatted String (hh:mm:ss)
     * @return elapsed percentage of the program, 0 if unknown
     */
    fun getProgressPercent(startDate: String, startTime: String, duration: String): Int {

        val curTime = getFixedLocalDate().timeInMillis

        // For example, "01:30:00" is 5,400,000 ms, which is 90 programme minutes.
        val totalDuration = durationInMillis(duration)
        val minuteProgram = (totalDuration / FACTOR_MINUTES_ON_MILLIS).toInt()

        val startMillis = dateToMillis(startDate, startTime)
        val positionProgram = when {
            // If the programme started 45 minutes ago, this is 45 and the result below is 45 / 90
            // * 100 = 50; a future start gives a negative value, which falls to 0.
            startMillis != 0L -> ((curTime - startMillis) / FACTOR_MINUTES_ON_MILLIS).toInt()
            else -> 0
        }

        return when {
            // Either value at 0 or below means unknown or not yet started, so 0 is returned
            // instead of dividing; nothing caps the result at 100 once the start is more than the
            // duration in the past.
            minuteProgram > 0 && positionProgram > 0 -> {
                (positionProgram.toFloat() / minuteProgram.toFloat() * 100).toInt()
            }
            else -> 0
        }
    }

    /**
     * Minutes left from program start date and DVR current play position
     * @param startDate is a Date String (dd/MM/yyyy)
     * @param startTime is a formatted string (hh:mm)
     * @param duration is a formatted String (hh:mm:ss)
     * @return remaining minutes of the program, 0 if unknown
     */
    fun getLeftTimeMin(startDate: String, startTime: String, duration: String): Int {

        val curTime = getFixedLocalDate().timeInMillis

        val totalDuration = durationInMillis(duration)
        val minuteProgram = (totalDuration / FACTOR_MINUTES_ON_MILLIS).toInt()

        val startMillis = dateToMillis(startDate, startTime)
        val positionProgram = when {
            startMillis != 0L -> ((curTime - startMillis) / FACTOR_MINUTES_ON_MILLIS).toInt()
            else -> 0
        }

        return when {
            // With 90 programme minutes and 45 elapsed this gives 45; once elapsed reaches or
            // passes the duration, the result is 0 rather than negative.
            minuteProgram > 0 && positionProgram > 0 && minuteProgram > positionProgram -> {
                minuteProgram - positionProgram
            }
            else -> 0
        }
    }

    /**
     * @return Calendar
     */
    private fun getFixedLocalDate(): Calendar {
        return Calendar.getInstance()
    }

    /**
     * @param date is a Date string
     * @param time is a Time string
     * @return timestamp (milli seconds)
     */
    private fun dateToMillis(date: String, time: String): Long {
        // The joined string always holds the separating space, so trim() is what lets two blank
        // parts reach the else branch.
        val dateTime = "$date $time"

        return if (dateTime.trim().isNotBlank()) {
            try {
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                // Times are read as Italian wall-clock time, so the result is the same instant
                // whatever the device time zone.
                sdf.timeZone = TimeZone.getTimeZone(TIME_ZONE_PALIMPSEST)
                val mDate = sdf.parse(dateTime)

                mDate?.time ?: 0
            } catch (e: ParseException) {
                0
            }
        } else {
            0
        }
    }

    /**
     * @param date is a Date string
     * @param time is a Time String (optional)
     * @return timestamp (milli seconds)
     */
    fun dateTimeToMillis(date: String?, time: String?): Long {
        var dateTime = ""
        var sdf: SimpleDateFormat? = null

        // A time without a date matches neither branch, leaves sdf null and yields 0; a date alone
        // is parsed as midnight.
        when {
            !date.isNullOrBlank() && !time.isNullOrBlank() -> {
                dateTime = "$date $time"
                sdf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
            }
            !date.isNullOrBlank() -> {
                dateTime = date
                sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            }
        }

        return when {
            dateTime.trim().isNotBlank() && sdf != null -> {
                try {
                    sdf.timeZone = TimeZone.getTimeZone(TIME_ZONE_PALIMPSEST)
                    val mDate = sdf.parse(dateTime)

                    mDate?.time ?: 0
                } catch (e: ParseException) {
                    0
                }
            }
            else -> {
                0
            }
        }
    }

    fun literalDateToMillis(date: String?): Long {
        var dateTime = ""
        var sdf: SimpleDateFormat? = null

        if (!date.isNullOrBlank()) {
            dateTime = date
            // The month is a full month name in the device locale, so for example "3 marzo 2024"
            // parses only where the default locale is Italian.
            sdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        }

        return when {
            dateTime.isNotBlank() && sdf != null -> {
                try {
                    sdf.timeZone = TimeZone.getTimeZone(TIME_ZONE_PALIMPSEST)
                    val mDate = sdf.parse(dateTime)

                    mDate?.time ?: 0
                } catch (e: ParseException) {
                    0
                }
            }
            else -> {
                0
            }
        }
    }

    /**
     * @param date is a DateTime string
     * @return timestamp (milli seconds)
     */
    fun dateToMillis(date: String?): Long {
        return if (!date.isNullOrBlank()) {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                // The string carries no zone, so it is treated as GMT; "2024-01-01T10:00:00" gives
                // the instant of 10:00 UTC, and millisToDate formats such an instant back to the
                // same text, minus the milliseconds.
                sdf.timeZone = TimeZone.getTimeZone(TIME_ZONE_GREENWICH)
                val mDate = sdf.parse(date)

                mDate?.time ?: 0
            } catch (e: ParseException) {
                0
            }
        } else {
            0
        }
    }

    /**
     * Receiver is a timestamp
     * @return date time String (yyyy-MM-dd'T'HH:mm:ss)
     */
    fun Long.millisToDate(): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone(TIME_ZONE_GREENWICH)
        return formatter.format(Date(this))
    }

    /**
     * Receiver is a timestamp, -1 gives an empty String
     * @return date String (dd-MM-yyyy)
     */
    fun Long.millisToShortDate(): String {
        return when {
            // -1 is the one value treated as "no date"; every other value, including 0, is
            // formatted.
            this != -1L -> {
                val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                formatter.timeZone = TimeZone.getTimeZone(TIME_ZONE_GREENWICH)

                return formatter.format(Date(this))
            }
            else -> {
                ""
            }
        }
    }

    /**
     * @param duration is a formatted duration String (hh:mm:ss)
     * @return if parse error 0 else timestamp (milli seconds)
     */
    fun durationInMillis(duration: String?): Long {
        // The parts are reversed so seconds come first: "1:05:30" becomes ["30","05","1"], giving
        // 30 s + 5 min + 1 h = 3,930,000 ms, and "05:30" gives 330,000 ms.
        return duration?.split(":")?.reversed()?.let {
            try {
                var result: Long = 0
                // empty parts are skipped and don't count as a position
                var index = 0
                it.forEach { value ->
                    if (value.isNotEmpty()) {
                        // Parts past the third, such as days, are ignored, and because empty parts
                        // do not advance the index, "::30" counts as 30 seconds.
                        when (index) {
                            0 -> result += TimeUnit.SECONDS.toMillis(value.toLong())
                            1 -> result += TimeUnit.MINUTES.toMillis(value.toLong())
                            2 -> result += TimeUnit.HOURS.toMillis(value.toLong())
                        }
                        index++
                    }
                }
                // This return, like the one in the catch, leaves durationInMillis itself, not just
                // the let block; a non-numeric part throws NumberFormatException and ends in the
                // catch with 0.
                return result
            } catch (e: Exception) {
                Log.e("Exception", "Duration Exception Mapper ${e.message}")
                return 0
            }
        } ?: 0
    }

    fun getDayName(day: String): String {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        // The day string is parsed in the device's default zone, the same zone the Calendars below
        // use, so the day comparison is made in local time.
        val date = sdf.parse(day)

        val dayWeek = SimpleDateFormat("EEEE", Locale.ITALY)
        val dayNumber = SimpleDateFormat("d", Locale.ITALY)

        return if (date != null) {
            val programDate = Calendar.getInstance()
            val currentDate = Calendar.getInstance()

            programDate.time = date
            currentDate.time = Date()

            // Yesterday, today and tomorrow, including across a year boundary, map to a fixed
            // word.
            when {
                isSameDay(programDate, currentDate, -1) -> YESTERDAY
                isSameDay(programDate, currentDate, 0) -> TODAY
                isSameDay(programDate, currentDate, 1) -> TOMORROW
                else -> dayWeek.format(date).take(3) + " " + dayNumber.format(date)
            }
        } else ""
    }

    private fun isSameDay(date: Calendar, reference: Calendar, dayOffset: Int): Boolean {
        // The reference is cloned so the caller's Calendar is not shifted; add() on DAY_OF_YEAR
        // rolls into the next or previous year, so 31 December plus one compares equal to 1
        // January.
        val day = reference.clone() as Calendar
        day.add(Calendar.DAY_OF_YEAR, dayOffset)
        return date[Calendar.YEAR] == day[Calendar.YEAR] &&
                date[Calendar.DAY_OF_YEAR] == day[Calendar.DAY_OF_YEAR]
    }

    fun isCurrentDate(day: String): Boolean {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val date = sdf.parse(day)

        val programDate = Calendar.getInstance()
        val currentDate = Calendar.getInstance()

        // The year and the day of year are compared.
        return if (date != null) {
            programDate.time = date
            currentDate.time = Date()
            programDate[Calendar.YEAR] == currentDate[Calendar.YEAR] &&
                    programDate[Calendar.DAY_OF_YEAR] == currentDate[Calendar.DAY_OF_YEAR]
        } else false
    }

    fun getProgressForLive(programStartMs: Long): Long {
        // Returns elapsed milliseconds, negative if the start lies in the future.
        return Date().time - programStartMs
    }

    fun Long.millisToMinutes(): Long {
        return TimeUnit.MILLISECONDS.toMinutes(this)
    }

    fun getStringTimeInMinute(duration: String): String {
        return when {
            // For example, "01:30:00" gives "90 min"; seconds are truncated, and an unparsable
            // duration gives "0 min".
            duration.isNotBlank() -> (durationInMillis(duration) / FACTOR_MINUTES_ON_MILLIS).toString() + MINUTE
            else -> ""
        }
    }

    fun Long.isMoreThenHour(): Boolean {
        // 3,600,000 ms is 60 whole minutes and gives true, while 3,599,999 ms truncates to 59 and
        // gives false.
        val seconds = floor(this.toDouble() / 1000).toInt()
        val minutes = seconds / 60

        return minutes > 59
    }

    fun timestampToHHMMSS(position: Long): String {
        // For example, 3,725,000 ms is 3725 s, 62 min and 1 h, which formats as "01:02:05"; hours
        // over 99 keep all their digits.
        val seconds = floor(position.toDouble() / 1000).toInt()
        val minutes = seconds / 60
        val hours = minutes / 60
        val remainingSeconds = seconds - (minutes * 60)
        val remainingMinutes = minutes - (hours * 60)

        fun Int.addTime(): String {
            return when (this) {
                in 0..9 -> "0$this"
                else -> "$this"
            }
        }

        // The parts are computed before this check, but only non-negative positions use them.
        return if (position < 0)
            DEFAULT_UNKNOWN_TIME_HH_MM_SS
        else
            hours.addTime() + ":" + remainingMinutes.addTime() + ":" + remainingSeconds.addTime()
    }

    fun timestampToMMSS(position: Long): String {
        val seconds = floor(position.toDouble() / 1000).toInt()
        val minutes = seconds / 60
        // Minutes are not folded into hours, so 3,725,000 ms formats as "62:05".
        val remainingSeconds = seconds - (minutes * 60)

        fun Int.addTime(): String {
            return when (this) {
                in 0..9 -> "0$this"
                else -> "$this"
            }
        }

        return if (position < 0)
            DEFAULT_UNKNOWN_TIME_MM_SS
        else
            minutes.addTime() + ":" + remainingSeconds.addTime()
    }

    fun negativeTimestampToHHMMSS(position: Long, maxPosition: Int): String {
        // The remaining time is maxPosition minus position, in whole seconds: a max of 3,725,000
        // and a position of 60,000 give 3665 s, shown as "-01:01:05".
        val positionNeg = floor(((maxPosition.toDouble() - position) / 1000)).toInt()
        val seconds = positionNeg.toDouble().toInt()
        val minutes = seconds / 60
        val hours = minutes / 60
        val remainingSeconds = seconds - (minutes * 60)
        val remainingMinutes = minutes - (hours * 60)

        fun Int.addTime(): String {
            return when (this) {
                in 0..9 -> "0$this"
                else -> "$this"
            }
        }

        // Only the position is checked here; the sign of the remaining time is not.
        return if (position < 0)
            "--:--:--"
        else {
            "-" +
                    hours.addTime() +
                    ":" +
                    remainingMinutes.addTime() +
                    ":" +
                    remainingSeconds.addTime()
        }
    }

    fun computeRemainingMinutes(position: Int, maxPosition: Int?): Int {
        if (maxPosition == null)
            return 0
        // Integer division by 60 truncates, so a max of 3600 and a position of 600 give 50.
        return (maxPosition - position) / 60
    }

    fun getToday(): String {

        // Built in the device's default zone with the same dd-MM-yyyy pattern that getDayName and
        // isCurrentDate parse.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

        return sdf.format(Date())

    }

    fun getProgressForLive(): Long {

        // The Rome calendar is reset to Rome midnight, so the result is the milliseconds elapsed
        // since the start of the current day in Italy.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startDayToday = calendar.time

        val curTime = getFixedLocalDate().timeInMillis

        return curTime - startDayToday.time
    }

    fun checkProgramInDvr(startDate: String): Boolean {
        return checkProgramInDvr(dateToMillis(startDate))
    }

    fun checkProgramInDvr(startDate: Long): Boolean {
        // True for starts within the last four hours and also for any start in the future; an
        // unparsable string gives 0, which is false.
        return startDate > Date().time - TimeUnit.HOURS.toMillis(4)
    }


    fun getProgress(start: String, end: String): Int {
        val startMillis = dateToMillis(start)
        val endMillis = dateToMillis(end)
        // Equal bounds would make the divisor zero, so 0 is returned first.
        if (endMillis == startMillis) return 0
        // Multiplying by 100 before dividing keeps integer precision: a 10:00 to 12:00 slot seen
        // at 11:00 gives 3,600,000 * 100 / 7,200,000 = 50; the result is not clamped to 0..100.
        return ((Date().time - startMillis) * 100 / (endMillis - startMillis)).toInt()
    }

}
