package it.evrinex.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DateUtils {

    /**
     * Get simple date format with format HH:mm:ss
     */
    public static SimpleDateFormat durationFormat() {
        // HH wraps at 24, so formatting only suits durations under a day.
        return durationFormat("HH:mm:ss");
    }

    /**
     * Get simple date format with format: {@code format}
     * time zone UTC
     */
    public static SimpleDateFormat durationFormat(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // UTC keeps local offsets out of durations, so "00:01:30" parses to 90000 ms.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    /**
     * @param duration duration as date format or seconds in long format
     * @return duration in milliseconds
     */
    public static long parseDurationAsFormatOrSeconds(String duration) {
        // Null or empty input gives 0.
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            // "01:30:00" gives 5400000 ms. A plain number like "90" fails this parse and is read
            // as seconds below.
            return durationFormat().parse(duration).getTime();
        } catch (ParseException e) {
            // "90" gives 90000. Text that fails both parses throws NumberFormatException.
            return Long.parseLong(duration) * 1000;
        }
    }

    /**
     * @return a {@link GregorianCalendar} with the same date declared in {@code date}, but
     *        with the time set to 00:00
     */
    public static GregorianCalendar calendarWithTimeToZero(Date date) {
        // Uses the default time zone, so the result is local midnight.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Set date on {@code calendar} to end of day (23:59:59.999)
     */
    public static void setToEndOfDay(GregorianCalendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * @return {@code date} set at the end of that day
     */
    public static Date toEndOfDay(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        setToEndOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * Return a period of dates.
     *
     * @param centralDate the central {@link Date} for the period
     * @param daysInRange the number of days on both side of the center date
     * @return an array of dates of {@code daysInRange} length on both side of {@code centralDate}.
     */
    public static Date[] daysInRange(Date centralDate, int daysInRange) {
        // Example: daysInRange 2 gives 5 dates, from two days before to two days after, each at
        // local midnight.
        int totalDays = daysInRange * 2 + 1;
        Date[] days = new Date[totalDays];
        GregorianCalendar calendar = calendarWithTimeToZero(centralDate);
        // Steps by calendar days rather than fixed milliseconds, so every entry stays at midnight
        // across offset changes.
        calendar.add(Calendar.DAY_OF_MONTH, -daysInRange);
        for (int i = 0; i < totalDays; i++) {
            days[i] = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Return a period of dates.
     *
     * @param startDate    the first {@link Date} of the period
     * @param numberOfDays the number of days in the period; a negative value goes backwards in time
     * @return an array of {@code |numberOfDays|} consecutive dates starting from {@code startDate}.
     */
    public static Date[] period(Date startDate, int numberOfDays) {
        // numberOfDays 0 gives an empty array. -3 gives the start day and the two days before it,
        // newest first.
        Date[] daysInRange = new Date[Math.abs(numberOfDays)];
        GregorianCalendar calendar = calendarWithTimeToZero(startDate);
        int step = numberOfDays < 0 ? -1 : 1;
        for (int i = 0; i < daysInRange.length; i++) {
            daysInRange[i] = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, step);
        }
        return daysInRange;
    }

    public static Date yesterday() {
        // Local midnight of the previous day.
        GregorianCalendar today = calendarWithTimeToZero(new Date());
        today.add(Calendar.DAY_OF_MONTH, -1);
        return today.getTime();
    }
}
