/*
 * Gson fills these three values from the snake_case JSON keys; a key missing from the JSON leaves
 * its field null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

data class LastPlayedSeek(
    @SerializedName("audio_uname") val audioUname: String?,
    @SerializedName("last_played_date") val lastPlayedDate: Long?,
    @SerializedName("parent_uname") val parentUname: String?
)
