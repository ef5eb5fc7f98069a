/*
 * Wraps the Android banner settings read from the JSON key "android"; the value may be null.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.profiled_adv_banner

import com.google.gson.annotations.SerializedName

data class ProfiledAdvBanner(
    @SerializedName("android")
    val androidProfiledAdvBanner: AndroidProfiledAdvBanner?
)
