/*
 * Describes one content block of a program payload for Gson, whose SerializedName tags map
 * snake_case JSON keys onto these properties.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common.program

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse

/**
 * All properties are nullable, so a key missing from the JSON stays null, and the dates stay raw
 * strings.
 */
data class BlockResponse(
    @SerializedName("cards")
    val contentItemResponse: List<ContentItemResponse>?,
    @SerializedName("content_type")
    val contentType: String?,
    @SerializedName("create_date")
    val createDate: String?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("uniquename")
    val uniquename: String?,
    @SerializedName("update_date")
    val updateDate: String?
)
