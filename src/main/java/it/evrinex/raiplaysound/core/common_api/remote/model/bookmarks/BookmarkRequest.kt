package it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks

import com.google.gson.annotations.SerializedName

/**
 * Request model for creating a bookmark
 *
 * @property uname The unique name of the content
 * @property pathId The path identifier for the bookmark
 * @property elapsedSeconds Elapsed time in seconds
 */
data class BookmarkRequest(
    @SerializedName("uname")
    val uname: String,
    @SerializedName("path_id")
    val pathId: String,
    @SerializedName("elapsed_seconds")
    val elapsedSeconds: Int
)
