/*
 * Maps the JSON keys androidSp and androidTablet onto the shorter fields sp and tablet.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.adv

import com.google.gson.annotations.SerializedName

data class Plat(
    @SerializedName("androidSp")
    val sp: String?,
    @SerializedName("androidTablet")
    val tablet: String?
)
