/*
 * Checks for an internet connection and, when there is none, passes the activity to
 * UserInfoActivity.genericError; a null activity is ignored.
 */
package it.dorviza.util;

import android.app.Activity;

import it.dorviza.activity.UserInfoActivity;
import it.evrinex.util.AndroidUtils;

/**
 * Utilities relative alla rete o alla connessione.
 */
public class NetworkUtils
{
    public static void checkConnectionWithToast(Activity activity)
    {
        if (activity == null)
        {
            return;
        }

        if (!AndroidUtils.hasInternetConnection())
        {
            UserInfoActivity.genericError(activity);
        }
    }
}
