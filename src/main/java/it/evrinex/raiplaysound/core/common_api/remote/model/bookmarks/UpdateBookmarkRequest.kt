package it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks

import com.google.gson.annotations.SerializedName

/**
 * Request model for updating bookmark description
 *
 * @property description The new description for the bookmark
 */
data class UpdateBookmarkRequest(
    @SerializedName("description")
    val description: String
)
