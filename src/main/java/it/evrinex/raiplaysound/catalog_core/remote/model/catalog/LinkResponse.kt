/*
 * Gson model of a link, with a path id, text, a web link and the "ext_link" flag, each of them
 * nullable.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.catalog

import com.google.gson.annotations.SerializedName

data class LinkResponse(
    @SerializedName("ext_link")
    val extLink: Boolean?,

    @SerializedName("path_id")
    val pathId: String?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("weblink")
    val webLink: String?
)
