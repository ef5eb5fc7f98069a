/*
 * Wraps a single Android on/off switch that Gson reads from JSON.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

data class AndroidEnable(
    @SerializedName("active") val active: Boolean?
)
