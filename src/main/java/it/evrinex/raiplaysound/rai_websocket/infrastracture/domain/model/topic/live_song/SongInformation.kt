/*
 * Song details as carried in the JSON fields caption and expireAt, with empty text and zero as
 * defaults.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song

import com.google.gson.annotations.SerializedName

data class SongInformation(
    // Song information
    @SerializedName("caption")
    val caption: String = "",

    // Song information expiration
    @SerializedName("expireAt")
    val expireAt: Long = 0L
)
