/*
 * Gson model pairing an optional label and icon string for one social entry.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

data class SocialIcon(
    @SerializedName("label")
    val label: String?,
    @SerializedName("icon")
    val icon: String?
)
