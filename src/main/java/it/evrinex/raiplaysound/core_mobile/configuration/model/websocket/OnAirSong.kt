/*
 * Gson model holding an optional text-change interval in seconds.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.websocket

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves the field null when its key is absent.
 */
data class OnAirSong(
    @SerializedName("textChangeIntervalSeconds") val textChangeIntervalSeconds: Int?
)
