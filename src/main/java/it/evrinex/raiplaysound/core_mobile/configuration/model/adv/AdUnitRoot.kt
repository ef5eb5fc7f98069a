/*
 * Wraps the optional mobileApp ad unit root string read from JSON.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.adv

import com.google.gson.annotations.SerializedName

data class AdUnitRoot(
    @SerializedName("mobileApp")
    val mobileApp: String?
)
