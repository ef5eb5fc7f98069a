/*
 * Playback progress parsed from JSON, with the played item and its parent as nested objects.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

/**
 * Only audioItem and parent are nullable; the three Int counters have no null form.
 */
data class SeekResponse (
    @SerializedName("percentPlayed")
    val percentPlayed: Int,
    @SerializedName("elapsed_seconds")
    val elapsedSeconds: Int,
    @SerializedName("total_seconds")
    val totalSeconds: Int,
    @SerializedName("audioItem")
    val audioItem: ContentItemResponse?,
    @SerializedName("parent")
    val parent: ParentContentItemResponse?
)
