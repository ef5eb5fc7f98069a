/*
 * Gson model holding the nullable "default" value of a menu image.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.menu

import com.google.gson.annotations.SerializedName

data class ImageMenuResponse (
    @SerializedName("default")
    val default: String?
)
