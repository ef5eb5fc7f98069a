package com.garnedex.sdk.exaudi;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN;

public class ExaudiUtils {
    final static String IDS_PROVIDER = "android";
    final static String IDS_TYPE = "aaid";
    static final String LOG = "Exaudi SDK";
    /**
     * Interval in milliseconds between ping calls. The setter below accepts any value without
     * checking it.
     */
    static long TRACKING_TIMER_DELAY = 10 * 1000;   //ms
    private static boolean autoTracking = false;
    private static boolean debugLog = false;
    private static boolean testingMode = false;
    private static boolean backgroundRefresh = false;
    private static String AAID = "";
    /**
     * "-1" is neither "0" nor "1", so by default page views send no gdpr or gdpr_consent
     * parameter.
     */
    private static String gdpr = "-1";
    private static String gdprConsent = "";

    static boolean isTimedTrackingActive() {
        return autoTracking;
    }

    static void setTimedTracking(boolean state) {
        autoTracking = state;
    }

    /**
     * Enable the log view
     *
     * @param state the state
     */
    public static void setDebugLog(boolean state) {
        debugLog = state;
    }

    static boolean isDebugLogEnabled() {
        return debugLog;
    }

    /**
     * Enable the testing mode
     *
     * @param state the state
     */
    public static void setTestingModeEnabled(boolean state) {
        testingMode = state;
    }

    static boolean isTestingModeEnabled() {
        return testingMode;
    }

    /**
     * Set the time interval between ping event calls. Default value = 10000.
     *
     * @param time the interval
     */
    public static void setTrackingTimerDelay(long time) {
        TRACKING_TIMER_DELAY = time;
    }

    /**
     * Enable the background refresh. False by default.
     *
     * @param state the state
     */
    public static void setBackgroundRefresh(boolean state) {
        backgroundRefresh = state;
    }

    static boolean isBackgroundRefreshEnabled() {
        return backgroundRefresh;
    }

    /**
     * Sets tracker base url.
     *
     * @param url the base url to send the call
     */
    public static void setTrackerBaseURL(String url) {
        UriBuilder.setTrackerBaseURL(url);
    }

    /**
     * Gets gdpr.
     *
     * @return the gdpr
     */
    public static String getGdpr() {
        return gdpr;
    }

    /**
     * Gets gdpr consent.
     *
     * @return the gdpr consent
     */
    public static String getGdprConsent() {
        return gdprConsent;
    }

    /**
     * Sets TCF parameters.
     *
     * @param gdpr        the gdpr
     * @param gdprConsent the gdpr consent
     */
    public static void setTCFparams(String gdpr, String gdprConsent) {
        ExaudiUtils.gdpr = gdpr;
        ExaudiUtils.gdprConsent = gdprConsent;
    }

    /**
     * The ID is cached after the first non-empty result. An empty result, or missing Play
     * services, leaves it empty, so the next call tries again. The lookup is a blocking Play
     * services call, so call this off the main thread.
     */
    static String getAAID(Context ctx) {
        if (AAID.equals("") && checkGooglePlayServicesAvailable(ctx)) {
            setAAID(new GoogleAdvId(ctx).getAdvertiserId());
            if (isDebugLogEnabled()) Log.i(LOG, "Google Advertiser ID: " + AAID);
        }
        return AAID;
    }

    private static void setAAID(String aaid) {
        AAID = aaid;
    }

    /**
     * Reads the cached ID without fetching it, e.g. "<id>;aaid;android". It gives ";aaid;android"
     * until getAAID has succeeded.
     */
    static String getIdsTuple() {
        return AAID + ";" + IDS_TYPE + ";" + IDS_PROVIDER;
    }

    // Return true if the application is in the background
    static boolean isApplicationBroughtToBackground(Context context) {
        // The app counts as backgrounded when its own process is not at foreground importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Only entries containing "_" are kept, each followed by a comma. For example, {"k_v", "bad"}
     * gives "k_v,". A null or empty array gives "".
     */
    static String addCustomParam(String[] params) {
        String toReturn = "";
        if (params != null && params.length > 0) {
            for (String s : params) {
                if (s.contains("_"))
                    toReturn += s + ",";
                else
                    Log.w(LOG, "Custom param:" + s + " is not correctly formatted. String should be in the form: \"key_value\"");
            }
        }

        return toReturn;
    }

    static String getOS() {
        return "Android/" + Build.VERSION.RELEASE;
    }

    static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The zone offset is negated and expressed in minutes. For example, UTC+1 gives 3600000 ms,
     * then -60, then "-60". UTC gives "00".
     */
    static String getTimezoneOffset() {
        long offset;
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();

        offset = tz.getOffset(now.getTime());
        offset *= -1;

        return String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toMinutes(offset));
    }

    /**
     * Uses the full physical display size, including system decoration areas, e.g. "1080x2400".
     */
    static String getResolution(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        // Real size
        display.getRealSize(size);
        return size.x + "x" + size.y;
    }

    static String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    static String getDeviceModel() {
        return Build.MODEL;
    }

    static String getCarrier(Context ctx) {
        TelephonyManager carrierName = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (carrierName != null) {
            return carrierName.getNetworkOperatorName();
        } else
            return "NA";
    }

    /**
     * Screen size class LARGE or XLARGE counts as a tablet. Everything smaller counts as a phone.
     */
    static DeviceType checkDeviceType(Context ctx) {
        int screenSize = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return DeviceType.TABLET;
        } else {
            return DeviceType.MOBILE;
        }
    }

    static String getAppName(Context ctx) {
        ApplicationInfo applicationInfo;

        applicationInfo = ctx.getApplicationInfo();

        // labelRes 0 means the label was given as a literal string rather than a resource.
        return (applicationInfo.labelRes == 0 ?
                ctx.getPackageManager().getApplicationLabel(applicationInfo).toString() :
                ctx.getString(applicationInfo.labelRes));
    }

    static String getActivityName(Context ctx) {
        ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) return "";
        ActivityManager.RunningTaskInfo task = tasks.get(0);

        ComponentName componentInfo = task.topActivity;

        // Because this uses contains, any package name that includes ours also matches.
        if (componentInfo != null && componentInfo.getPackageName().contains(ctx.getPackageName())) {
            // For a class inside the app package, the short name starts with a dot, e.g.
            // ".MainActivity" becomes "MainActivity".
            String shortName = componentInfo.getShortClassName();
            return shortName.startsWith(".") ? shortName.substring(1) : shortName;      // removes the leading dot
        }

        return ""; // return empty string if the app is not in foreground
    }

    /**
     * Returns "wifi", a mobile class from getNetworkClass, or "NA". "NA" covers no active network,
     * a missing permission and other network types.
     */
    private static String getConnectionType(Context ctx) {

        String networkType = "NA";

        if (hasPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE)) {

            final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm.getActiveNetworkInfo() != null) {
                switch (cm.getActiveNetworkInfo().getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                    case ConnectivityManager.TYPE_ETHERNET:
                    case 8:     // TYPE_DUMMY:
                        networkType = "wifi";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                        networkType = getNetworkClass(ctx);
                        break;
                    default:
                        break;
                }
            }
        } else {
            Log.w(LOG, "Missing permission: ACCESS_NETWORK_STATE.");
        }
        return networkType;
    }

    private static String getNetworkClass(Context ctx) {
        TelephonyManager mTelephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = NETWORK_TYPE_UNKNOWN;

        // From Q onwards, reading the data network type can throw SecurityException without
        // phone-state permission. The type then stays UNKNOWN and the result is "Unknown".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                networkType = mTelephonyManager.getDataNetworkType();
            } catch (SecurityException e) {
            }
        } else {
            networkType = mTelephonyManager.getNetworkType();
        }
        // Any code not listed here, including newer generations, maps to "Unknown".
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return "2G";
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return "3G";
            case NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "Unknown";
        }
    }

    static boolean hasPermission(Context ctx, String permission) {
        boolean hasPermission = false;

        // If the package lookup fails, this stays 0 and the PermissionChecker branch is used.
        int targetSdkVersion = 0;

        try {
            final PackageInfo info = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            // runtime permission check
            hasPermission = (ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED);
        } else {
            hasPermission = (PermissionChecker.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    // ***** GOOGLE ADV ID ***** //
    private static boolean checkGooglePlayServicesAvailable(Context context) {
        try {
            // Only SUCCESS counts. Outdated or disabled services are treated as unavailable.
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            return status == ConnectionResult.SUCCESS;
        } catch (NoClassDefFoundError e) {
            Log.e(LOG, "Missing dependency: Google Play Services.");
        }
        return false;
    }

    // ConnType parameter as custom data
    static String getConnTypeAsCustomData(Context ctx) {
        // Gives e.g. "a|conntype_wifi". It is appended after addCustomParam output, whose trailing
        // comma separates the two.
        return CustomDataType.ACTION.getValue() + "conntype" + "_" + getConnectionType(ctx);
    }

    static enum DeviceType {
        MOBILE, TABLET
    }

    private enum CustomDataType {

        USER("u|"), ACTION("a|"), CONTENT("c|");

        private String value;

        CustomDataType(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }

    }

    /**
     * Return user agent: SDK version, OS, device brand and model,
     * app name, package and app version.
     */
    static String getUserAgent(Context ctx) {

        PackageManager pm = ctx.getPackageManager();
        String vers = "";

        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            vers = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "ExaudiDmpSDK" + "/" + getSdkVersion()
                + " ("
                + getOS()
                + ") "
                + getDeviceBrand()
                + "/"
                + getDeviceModel()
                + "[" + "EAN/" + getAppName(ctx) + ";EAP/" + ctx.getApplicationContext().getPackageName() + ";EAV/" + vers + "]";
    }

    private static String getSdkVersion() {
        return "1.0";
    }

    private static class GoogleAdvId {

        Context context;

        GoogleAdvId(Context ctx) {

            this.context = ctx;
        }

        String getAdvertiserId() {

            String advid = "";
            AdvertisingIdClient.Info adInfo = null;

            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException io) {
                // Unrecoverable error connecting to Google Play services (e.g.,
                // the old version of the service doesn't support getting AdvertisingId).
            }
            // adInfo is still null when the call above threw. The resulting NullPointerException
            // is caught, and "" is returned.
            try {
                advid = adInfo.getId();
            } catch (NullPointerException e) {
                Log.e(LOG, "Google AdvID not recognized: " + e.getMessage());
            }

            return advid;
        }
    }

}
