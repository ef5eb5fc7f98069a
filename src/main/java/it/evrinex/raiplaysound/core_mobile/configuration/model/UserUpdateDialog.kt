/*
 * Gson model of an update dialog: a web view URL and a timeout value.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core_mobile.configuration.model.analytics.AndroidEnable

/**
 * Only android is typed non-null; the URL and timeout may be absent.
 */
data class UserUpdateDialog(
    @SerializedName("webViewUrl")
    val webViewUrl: String?,
    @SerializedName("timeoutMillis")
    val timeoutMillis: Long?,
    @SerializedName("android")
    val android: AndroidEnable
)
