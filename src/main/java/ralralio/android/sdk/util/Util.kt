/*
 * Top-level header-name constants and read-only properties that report device, locale, clock and
 * SDK version values; each getter queries the platform on every access, so nothing is cached.
 */
package ralralio.android.sdk.util

import android.os.Build
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

const val AUTHORIZATION_HEADER = "Authorization"

const val X_CLIENT_USER_AGENT_HEADER = "X-Client-User-Agent"

const val X_CALLER_HEADER = "x-caller"

const val X_CALLER_VERSION_HEADER = "x-caller-version"


/**
 * A null platform string becomes empty, as for manufacturer and model below.
 */
val currentOsVersion: String
    get() = Build.VERSION.RELEASE ?: ""

val currentApiLevel: Int
    get() = Build.VERSION.SDK_INT


val currentDeviceManufacturer: String
    get() = Build.MANUFACTURER ?: ""

val currentDeviceModel: String
    get() = Build.MODEL ?: ""

val currentCountry: String
    get() = Locale.getDefault().country

val currentLanguage: String
    get() = Locale.getDefault().language

/**
 * Whole-hour UTC offset including any current daylight saving; TimeUnit conversion truncates, so
 * +5:30 (19,800,000 ms) yields 5.
 */
val currentTimeZone: Int
    get() {
        val tz = TimeZone.getDefault()
        var offsetMss = tz.rawOffset
        // Determine if currently in daylight saving time.
        if (tz.inDaylightTime(Date())) {
            offsetMss += tz.dstSavings
        }
        val offsetHrs = TimeUnit.HOURS.convert(offsetMss.toLong(), TimeUnit.MILLISECONDS)

        return offsetHrs.toInt()
    }

val currentTimeStamp: Long
    get() = System.currentTimeMillis()

val currentRalraLioVersion: String
    get() = "5.1.7"
