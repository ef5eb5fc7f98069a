package it.dorviza.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import it.dorviza.R;

/**
 * Gestisce l'orientamento delle activity in base alla risorsa booleana isSmartphone.
 */
public class OrientationUtils
{
    /**
     * Blocca l'orientamento in portrait se il dispositivo è uno smartphone.
     *
     * @param activity activity su cui viene chiesto di modificare il requestedOrientation
     */
    public static void setProperOrientation(Activity activity)
    {
        // The resource value can vary by device configuration. When it is false, the activity's
        // requested orientation is left unchanged.
        boolean isSmartphone = activity.getResources().getBoolean(R.bool.isSmartphone);
        if (isSmartphone)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
