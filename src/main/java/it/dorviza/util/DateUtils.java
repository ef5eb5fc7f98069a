/*
 * Converts between milliseconds, clock strings, calendar fields and day counts, and writes
 * hour/minute labels into views. The string parsers swallow every exception, log it and return ""
 * or 0, so callers cannot tell bad input from a zero value. Calendar-based methods use the
 * device's default time zone.
 */
package it.dorviza.util;

import android.text.TextUtils;
import android.widget.TextView;

import it.dorviza.adapters.UltimoraAdapter;
import it.evrinex.util.Logger;
import it.evrinex.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * 3,723,000 ms gives "01:02:03"; hours are not wrapped at 24, so 90,000,000 ms gives
     * "25:00:00".
     */
    public static String msToHHmmss(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Seconds since local midnight in the default time zone: 01:02:03 gives 3723.
     */
    public static long secondsFromStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hours = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60;
        int minutes = calendar.get(Calendar.MINUTE) * 60;
        int seconds = calendar.get(Calendar.SECOND);
        return hours + minutes + seconds;
    }

    /**
     * Returns the first field times 60 plus the second, as text: "2:30" gives "150". Fewer than
     * two fields or non-numbers are caught and give "".
     */
    public static String getDurationFromTime(String time) {
        try {
            if (TextUtils.isEmpty(time))
                return "";
            String[] split = time.split(":");
            return String.valueOf(Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]));
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return "";
        }
    }

    /**
     * Needs three fields: "1:02:03" gives 3723; "2:30" fails on the missing third field and
     * returns 0.
     */
    public static Integer getDurationFromTimeInt(String time) {
        try {
            if (TextUtils.isEmpty(time))
                return 0;
            String[] split = time.split(":");
            return Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return 0;
        }
    }

    /**
     * Parses a "yyyy-MM-dd" date as midnight in the default time zone and returns its epoch
     * milliseconds.
     */
    public static long getTimeFromDate(String dateTime) {
        try {
            if (TextUtils.isEmpty(dateTime))
                return 0;
            SimpleDateFormat new_date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN);
            Date d = new_date_format.parse(dateTime);
            return d.getTime();
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return 0;
        }
    }

    /**
     * Both times are cut to whole 86,400,000 ms days since the epoch, so the count follows UTC day
     * boundaries, not local ones.
     */
    public static int getDayDifference(Date endDate, Date today) {
        return (int) ((endDate.getTime() / (24 * 60 * 60 * 1000)) - (int) (today.getTime() / (24 * 60 * 60 * 1000)));
    }

    public static void dateFormatHourMinute( Calendar cal, UltimoraAdapter.ViewHolder holder){
        String hour_of_day = StringUtils.toString(cal.get(Calendar.HOUR_OF_DAY));
        int min = cal.get(Calendar.MINUTE);

        String hour_of_day_tosend = "";
        // Only hour 0 is padded to "00"; other hours stay unpadded, so 7:05 prints as "7:05".
        if(hour_of_day.equals("0")) {
            hour_of_day_tosend = "00";
        }else {
            hour_of_day_tosend = hour_of_day;
        }

        String min_tosend= "";
        if(min >=0 && min<=9){
            min_tosend = "0" + StringUtils.toString(min);
        }else{
            min_tosend = StringUtils.toString(min);
        }

        holder.timePubblishing.setText(String.format("%s:%s",hour_of_day_tosend,min_tosend));
    }

    /**
     * Same formatting as the holder overload, written into any TextView.
     */
    public static void dateFormatHourMinute( Calendar cal, TextView textView){
        String hour_of_day = StringUtils.toString(cal.get(Calendar.HOUR_OF_DAY));
        int min = cal.get(Calendar.MINUTE);

        String hour_of_day_tosend = "";
        if(hour_of_day.equals("0")) {
            hour_of_day_tosend = "00";
        }else {
            hour_of_day_tosend = hour_of_day;
        }

        String min_tosend= "";
        if(min >=0 && min<=9){
            min_tosend = "0" + StringUtils.toString(min);
        }else{
            min_tosend = StringUtils.toString(min);
        }
        textView.setText(String.format("%s:%s",hour_of_day_tosend,min_tosend));
    }

    public static void dateFormatMinutes(Calendar cal , TextView textView) {
        int min = cal.get(Calendar.MINUTE);
        String min_tosend= "";
        if(min >=0 && min<=9){
            min_tosend = "0" + StringUtils.toString(min);
        }else{
            min_tosend = StringUtils.toString(min);
        }
        textView.setText(String.format("%s",min_tosend) + " min");
    }

    /**
     * The first clause covers a normal range (start ≤ end). The other two cover a range that wraps
     * past its end, such as across midnight: with start 79200, end 7200, current 3600 is inside
     * through the second clause and 80000 through the third.
     */
    public static boolean isTimeBetweenTwoTime(long current, long start , long end) {
           return (current >= start && end >= current && end >= start) || (
                      current <= start && current <= end && end <= start) || (
                      current >= start && current >= end && end <= start);
    }
}
