/*
 * Describes one menu entry read from JSON; label and url are declared non-null, while type may be
 * absent.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

data class MenuItem(
    @SerializedName("label") val label: String,
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: String?
)
