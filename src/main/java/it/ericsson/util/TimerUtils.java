package it.ericsson.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     *
     * @param milliSeconds time in milliSeconds
     * @return {String} returns the timer in format HH:mm:ss
     */
    public static String milliSecondsToTimer(long milliSeconds) {
        String finalTimerString;

        // Zero and negative input both yield "00:00:00".
        if (milliSeconds > 0) {
            // Hours never wrap at 24, so 90 000 000 ms gives "25:00:00", and from 100 hours the
            // field grows past two digits.
            long hours = milliSeconds / (1000 * 60 * 60);
            long minutes = milliSeconds % (1000 * 60 * 60);
            // Seconds must be taken while minutes still holds the leftover milliseconds, before
            // the division below. Example: 3 723 000 ms leaves 123 000, giving 3 s and then 2 min,
            // so "01:02:03".
            long seconds = (minutes % (1000 * 60)) / 1000;

            minutes = minutes / (1000 * 60);

            finalTimerString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            finalTimerString = "00:00:00";
        }

        return finalTimerString;
    }

    /**
     * Function to convert milliseconds time to HoursAndMinutes Format
     *
     * @param milliSeconds time in milliSeconds
     * @return {String} returns the timer in format
     *
     * X ora Y minuti ---> if time bigger than a 1 hours
     *
     * or
     *
     * X minuti ---->  if time less than X minutes with X < 60
     */
    public static String milliSecondsToHoursAndMinutesVoiceOver(long milliSeconds) {
        String finalTimerString;
        CharSequence finalTimerStringCs;

        if (milliSeconds > 0) {
            long hours = milliSeconds / (1000 * 60 * 60);
            long minutes = milliSeconds % (1000 * 60 * 60);

            minutes = minutes / (1000 * 60);

            finalTimerStringCs = "";

            // format hour
            if (hours > 0) {
                if (hours == 1)
                    finalTimerStringCs = String.valueOf(hours) + " ora";
                else
                    finalTimerStringCs = String.valueOf(hours) + " ore";
            }

            //format minutes
            if (minutes > 0) {
                String separator = finalTimerStringCs.length() > 0 ? " " : "";
                if (minutes == 1)
                    finalTimerStringCs = finalTimerStringCs + separator + String.valueOf(minutes) + " minuto";
                else
                    finalTimerStringCs = finalTimerStringCs + separator + String.valueOf(minutes) + " minuti";
            }

            // Under one minute the text stays empty and falls back to "0 minuti". Seconds are
            // always dropped, so 3 660 000 ms gives "1 ora 1 minuto".
            finalTimerString = (finalTimerStringCs.toString().equalsIgnoreCase("") ? "0 minuti" : finalTimerStringCs).toString();
        } else {
            finalTimerString = "0 minuti";
        }

        return finalTimerString;
    }

    /**
     * Return Date in specified format.
     *
     * @param stringDate Date in string format.
     * @return Date in Date format.
     */
    public static Date getDateFromString(String stringDate) {
        SimpleDateFormat formatOfDate = new SimpleDateFormat("dd/MM/yyyy");

        try {
            return formatOfDate.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTimeNow() {
        Calendar now = Calendar.getInstance();
        return new SimpleDateFormat("hh:mm:ss aa").format(now.getTime());
    }

    /**
     * Function to get Progress percentage
     *
     * @param currentDuration current druation
     * @param totalDuration   total duration in milliseconds
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage;

        // Both values are cut to whole seconds first: 45 500 of 180 000 ms gives 45/180, so 25. A
        // total under one second divides by zero, giving 0 if current is also under a second,
        // otherwise Integer.MAX_VALUE.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds / totalSeconds) * 100);

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     *
     * @param progress      Progresss in percentage.
     * @param totalDuration total duration in milliseconds
     * @return current duration in milliseconds.
     */
    public static long progressToTimer(int progress, long totalDuration) {
        long currentDuration;

        // Cutting to whole seconds first makes the result a multiple of 1000: progress 50 of 181
        // 500 ms gives 90.5 s, cast down to 90 000 ms.
        totalDuration = totalDuration / 1000;

        currentDuration = (long) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
