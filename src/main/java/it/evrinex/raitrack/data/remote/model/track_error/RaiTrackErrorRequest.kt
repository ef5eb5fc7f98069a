/*
 * Top-level Gson body of an error report, combining app identity, device info, user agent, error
 * title, message, stack, path details and view name.
 */
package it.evrinex.raitrack.data.remote.model.track_error

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is non-nullable, so callers must supply each value; only the nested
 * player configuration may be null.
 */
data class RaiTrackErrorRequest(
    @SerializedName("AppName")
    val appName: String,
    @SerializedName("AppId")
    val appId: String,
    @SerializedName("AppVersion")
    val appVersion: String,
    @SerializedName("Device")
    val deviceInfo: DeviceInfoRequest,
    @SerializedName("UA")
    val userAgent: String,
    @SerializedName("Title")
    val errorTitle: String,
    @SerializedName("ExMessage")
    val exMessage: String,
    @SerializedName("Stack")
    val stack: String,
    @SerializedName("Details")
    val detailsError: DetailsErrorRequest,
    @SerializedName("View")
    val pageName: String
)
