package it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse

/**
 * Response model for bookmark endpoints
 *
 * @property createDate Bookmark creation date
 * @property description Content description
 * @property elapsedSeconds Elapsed time in seconds
 * @property idSegnalibro Identifier of the bookmark
 * @property operationTimestamp Operation timestamp
 * @property pathId Path identifier
 * @property uname Unique name of the content
 * @property updateDate Bookmark update date
 * @property weblink Weblink of the content
 * @property audioItem Content item of the bookmark
 */
data class BookmarkResponse(
    @SerializedName("create_date")
    val createDate: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("elapsed_seconds")
    val elapsedSeconds: Int?,
    @SerializedName("id_segnalibro")
    val idSegnalibro: String?,
    @SerializedName("idraisso")
    val idraisso: Int?,
    @SerializedName("operationTimestamp")
    val operationTimestamp: Long?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("uname")
    val uname: String?,
    @SerializedName("update_date")
    val updateDate: String?,
    @SerializedName("weblink")
    val weblink: String?,
    @SerializedName("audio_item")
    val audioItem: ContentItemResponse?
)
