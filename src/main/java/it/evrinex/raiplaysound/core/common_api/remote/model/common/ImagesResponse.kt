/*
 * Holds the image variants attached to a response, decoded by Gson into one String property per
 * JSON key.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

/**
 * Each variant is nullable and stays null when its key is absent, so callers must pick one that is
 * present; landscape_logo maps to landscapeLogo.
 */
data class ImagesResponse(
    @SerializedName("copertina")
    val copertina: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("landscape")
    val landscape: String?,
    @SerializedName("landscape309")
    val landscape309: String?,
    @SerializedName("landscape43")
    val landscape43: String?,
    @SerializedName("landscape_logo")
    val landscapeLogo: String?,
    @SerializedName("locandina")
    val locandina: String?,
    @SerializedName("portrait")
    val portrait: String?,
    @SerializedName("portrait43")
    val portrait43: String?,
    @SerializedName("portrait_logo")
    val portraitLogo: String?,
    @SerializedName("square")
    val square: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("background")
    val background: String?
)
