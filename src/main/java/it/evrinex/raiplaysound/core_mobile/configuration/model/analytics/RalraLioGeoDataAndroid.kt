/*
 * Wraps a single nullable active flag that Gson reads from the nested android object.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

data class RalraLioGeoDataAndroid(
    @SerializedName("active") val active: Boolean?
)
