/*
 * Gson reads an endpoint, a timeout and a nested Android block here, mapping the JSON key endPoint
 * to the property endpoint.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

data class RalraLioGeoData(
    @SerializedName("endPoint") val endpoint: String?,
    @SerializedName("timeoutSeconds") val timeoutSeconds: Int?,
    @SerializedName("android") val android: RalraLioGeoDataAndroid?
)
