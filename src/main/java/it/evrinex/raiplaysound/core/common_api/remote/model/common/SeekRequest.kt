/*
 * Playback position data that Gson maps to the snake_case keys in each annotation.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null, so all six values must be supplied when the object is built.
 */
data class SeekRequest  (
    @SerializedName("elapsed_seconds")
    val elapsedSeconds: Int,
    @SerializedName("audio_uname")
    val audioUname: String,
    @SerializedName("path_id")
    val pathId: String,
    @SerializedName("parent_uname")
    val parentUname: String,
    @SerializedName("path_page")
    val pathPage: String,
    @SerializedName("total_seconds")
    val totalSeconds: Int,
)
