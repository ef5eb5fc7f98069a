/*
 * Gson model for one menu entry, pairing a label with a link; both may be null.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.cmp

import com.google.gson.annotations.SerializedName

data class MenuCMP(
    @SerializedName("label")
    val label: String?,
    @SerializedName("link")
    val link: String?
)
