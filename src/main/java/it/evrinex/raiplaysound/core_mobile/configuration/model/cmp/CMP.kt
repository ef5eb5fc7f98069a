/*
 * Gson model for consent-management settings: a webview endpoint, its timeout, and string keys
 * mapped to consent lists.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.cmp

import com.google.gson.annotations.SerializedName

data class CMP(
    @SerializedName("webviewEndpoint")
    val webviewEndpoint: String?,
    @SerializedName("timeoutWebView")
    val timeoutWebView: Int?,
    @SerializedName("androidMapping")
    val androidMapping: Map<String, ConsentsModel>?
)
