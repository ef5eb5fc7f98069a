package it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song

import com.google.gson.annotations.SerializedName

/**
 * Live song topic payload.
 */
data class LiveSong(

    // Ident of the channel.
    @SerializedName("channel")
    val channel: String = "",

    // Date of the data
    @SerializedName("date")
    val date: String = "",

    // Timestamp of the data
    @SerializedName("dateTs")
    val dateTs: Long = 0L,

    // When available, current song information
    @SerializedName("now")
    val currentSong: SongInformation? = null,

    // When available, future song information
    @SerializedName("next")
    val nextSong: SongInformation? = null,

    // When available, immediately previous song information
    @SerializedName("previous")
    val previousSong: SongInformation? = null,
)

/**
 * Usable only when a current song with a non-blank caption is present; next and previous songs are
 * not checked.
 */
fun LiveSong.isUsable() = currentSong != null && !currentSong.caption.isBlank()
