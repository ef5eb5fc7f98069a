package ralralio.android.sdk.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ralralio.android.sdk.util.currentApiLevel
import ralralio.android.sdk.util.currentCountry
import ralralio.android.sdk.util.currentDeviceManufacturer
import ralralio.android.sdk.util.currentDeviceModel
import ralralio.android.sdk.util.currentLanguage
import ralralio.android.sdk.util.currentOsVersion
import ralralio.android.sdk.util.currentRalraLioVersion
import ralralio.android.sdk.util.currentTimeStamp
import ralralio.android.sdk.util.currentTimeZone

/**
 * One tracked event waiting to be sent: where it happened, the device and app, the session and
 * the geolocalization. Its parameters are CustomParam rows.
 */
@Entity(tableName = "tracking_data")
data class TrackRequest(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "context_name") val contextName: String,
    @ColumnInfo(name = "api_level") val apiLevel: String? = currentApiLevel.toString(),
    @ColumnInfo(name = "os_version") val osVersion: String? = currentOsVersion,
    @ColumnInfo(name = "device_manufacturer") val deviceManufacturer: String? = currentDeviceManufacturer,
    @ColumnInfo(name = "device_model") val deviceModel: String? = currentDeviceModel,
    @ColumnInfo(name = "country") val localeCountry: String? = currentCountry,
    @ColumnInfo(name = "language") val language: String? = currentLanguage,
    @ColumnInfo(name = "screen_resolution") val resolution: String? = null,
    @ColumnInfo(name = "time_zone") val timeZone: String? = currentTimeZone.toString(),
    @ColumnInfo(name = "time_stamp") val timeStamp: String? = currentTimeStamp.toString(),
    @ColumnInfo(name = "force_new_session") val userId: String,
    @ColumnInfo(name = "app_first_open") val lastSessionDate: String,
    @ColumnInfo(name = "webtrekk_version") val ralraLioVersion: String = currentRalraLioVersion,
    @ColumnInfo(name = "app_version_name") val appVersion: String? = null,
    @ColumnInfo(name = "app_version_code") val appBuild: String? = null,
    @ColumnInfo(name = "request_state") val requestState: RequestState = RequestState.NEW,
    @ColumnInfo(name = "ever_id") val everId: String?,
    @ColumnInfo(name = "sid") val s_id: String,
    @ColumnInfo(name = "xClientUserAgent") val xClientUserAgent: String,
    @ColumnInfo(name = "geoCity") val city: String,
    @ColumnInfo(name = "geoCountry") val country: String,
    @ColumnInfo(name = "anonym") val anonym: String,
    @ColumnInfo(name = "carrier") val carrier: String
) {
    /**
     * NEW until a send is tried; FAILED after a send the endpoint did not accept (sent again later).
     */
    enum class RequestState { NEW, FAILED }
}
