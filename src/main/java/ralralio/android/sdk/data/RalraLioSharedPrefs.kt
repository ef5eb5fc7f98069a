package ralralio.android.sdk.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import ralralio.android.sdk.api.model.GeoLocalizationDataResponse
import java.util.UUID

/**
 * The SDK's own preferences: session id and its expiry, the stored geolocalization answer and the
 * installation's ever id.
 */
class RalraLioSharedPrefs(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var sid: String
        get() = sharedPreferences.getString(SID, "") ?: ""
        set(value) = sharedPreferences.edit().putString(SID, value).apply()

    var sidExpiryDate: Long
        get() = sharedPreferences.getLong(SID_EXPIRY_DATE, 0)
        set(value) = sharedPreferences.edit().putLong(SID_EXPIRY_DATE, value).apply()

    /**
     * Stored as JSON; null removes it.
     */
    var geoLocalizationDataResponse: GeoLocalizationDataResponse?
        get() = Gson().fromJson(sharedPreferences.getString(GEO_LOCALIZATION_DATA, ""), GeoLocalizationDataResponse::class.java)
        set(value) = sharedPreferences.edit().apply {
            if (value == null) remove(GEO_LOCALIZATION_DATA) else putString(GEO_LOCALIZATION_DATA, Gson().toJson(value))
        }.apply()

    /**
     * Made on first use and kept.
     */
    val everId: String
        get() = sharedPreferences.getString(EVER_ID, null)
            ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(EVER_ID, it).apply() }

    /**
     * True only until the first call.
     */
    fun isAppFirstOpen(): Boolean = sharedPreferences.getBoolean(APP_FIRST_OPEN, true).also {
        if (it) sharedPreferences.edit().putBoolean(APP_FIRST_OPEN, false).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "ralralio_preferences"
        const val SID = "sid"
        const val SID_EXPIRY_DATE = "sid_expiry_date"
        const val GEO_LOCALIZATION_DATA = "geo_localization_data"
        const val EVER_ID = "ever_id"
        const val APP_FIRST_OPEN = "app_first_open"
    }
}
