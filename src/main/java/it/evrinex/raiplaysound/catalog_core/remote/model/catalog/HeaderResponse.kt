/*
 * Gson model of a header: a title plus an optional LinkResponse read from the "link" key.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.catalog

import com.google.gson.annotations.SerializedName

data class HeaderResponse(
    @SerializedName("link")
    val linkResponse: LinkResponse?,

    @SerializedName("title")
    val title: String?
)
