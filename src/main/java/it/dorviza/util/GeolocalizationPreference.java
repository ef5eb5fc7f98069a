/*
 * Persists the user's region in a private SharedPreferences file. The preferences are loaded when
 * the class is first used, from the application instance, which must exist by then.
 */
package it.dorviza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import it.evrinex.BaseApplication;

public class GeolocalizationPreference {


    public static final String REGION_NOT_SELECTED = "Pagina Regionale";
    private final static String REGION_KEY = "REGION";

    private static SharedPreferences pref = BaseApplication.getInstance().getSharedPreferences("Geolocalization", Context.MODE_PRIVATE);

    public static void saveRegion(String region) {
        pref.edit().putString(REGION_KEY, region).apply();
    }

    /**
     * With no saved value this returns REGION_NOT_SELECTED rather than null.
     */
    public static String getRegion() {
        return pref.getString(REGION_KEY, REGION_NOT_SELECTED);
    }

    public static boolean isRegionSaved() {
        // Uses "" as the default, so a missing value or a saved empty string both count as not
        // saved.
        return !TextUtils.isEmpty(pref.getString(REGION_KEY, ""));
    }


}
