package it.evrinex.raiplaysound.core.common_api.remote.model

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse

/**
 * Response model for the last played content
 *
 * @property item The last played item
 * @property parent The parent content
 */
data class LastPlayedResponse(
    @SerializedName("item")
    val item: ContentItemResponse?,
    @SerializedName("parent")
    val parent: ContentItemResponse?
)
