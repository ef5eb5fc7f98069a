/*
 * Checks whether an on-demand audio item may play, and converts between clock-style time strings
 * and second counts. The playability check delegates to ChannelUtilImpl and, on refusal, opens the
 * blurred info screen through ActivityUtils.
 */
package it.dorviza.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import it.dorviza.activity.UserInfoActivity;
import it.dorviza.model.PojoPlaylist;

public class AppUtils {

    /**
     * Returns true only when the item has audio and passes both the availability and rights
     * checks. A null item or audio returns false silently; a failed check returns false and, given
     * an activity, shows the content-not-available screen.
     */
    public static boolean checkAodAudio(Activity activity, PojoPlaylist.PojoPlaylistItem item) {
        if (item != null && item.getAudio() != null) {
            if (ChannelUtilImpl.isAodAvailable(item.getAvailabilities()) && ChannelUtilImpl.isAodPlayableRights(item.getRightsmanagement())) {
                return true;
            } else {
                if (activity != null) {
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
                    ActivityUtils.startBlurredActivity(activity, intent);
                }
            }
        }
        return false;
    }
    public static long convertFormattedTimeInSeconds(String timeString) {
        long seconds = 0;
        if (TextUtils.isEmpty(timeString))
            return 0;
        // Dots are turned into colons first, so "1.02:03" becomes "1:02:03".
        String[] timeSplit = timeString.replace(".",":").split(":");

        // The field count picks the units: one field is seconds, two are minutes:seconds, three
        // are hours:minutes:seconds. "1:02:03" gives 3600+120+3 = 3723; four or more fields give
        // 0; a non-numeric field throws NumberFormatException.
        if (timeSplit.length == 1) {
            if (!TextUtils.isEmpty(timeSplit[0]))
                seconds += Integer.parseInt(timeSplit[0]);
        } else if (timeSplit.length == 2) {
            if (!TextUtils.isEmpty(timeSplit[0]))
                seconds += Integer.parseInt(timeSplit[0]) * 60;
            if (!TextUtils.isEmpty(timeSplit[1]))
                seconds += Integer.parseInt(timeSplit[1]);
        } else if (timeSplit.length == 3) {
            if (!TextUtils.isEmpty(timeSplit[0]))
                seconds += Integer.parseInt(timeSplit[0]) * 3600;
            if (!TextUtils.isEmpty(timeSplit[1]))
                seconds += Integer.parseInt(timeSplit[1]) * 60;
            if (!TextUtils.isEmpty(timeSplit[2]))
                seconds += Integer.parseInt(timeSplit[2]);
        }
        return seconds;
    }
    /**
     * Fields are not zero-padded and leading zero units are omitted: 3723 gives "1:2:3", 65 gives
     * "1:5", 7 gives "7".
     */
    public static String convertSecondsInFormattedTime(long timeInSeconds) {
        long hours = timeInSeconds / 3600, remainder = timeInSeconds - hours * 3600, mins = remainder / 60, secs = remainder - mins * 60;
        return  hours != 0 ? hours + ":" + mins + ":" + secs : (mins != 0 ? mins + ":" +  secs : ""+secs) ;
    }

}
