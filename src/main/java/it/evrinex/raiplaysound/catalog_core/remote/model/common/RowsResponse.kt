/*
 * Gson maps a catalog row from JSON onto this data class. The JSON "cards" array becomes
 * contentItemResponse, and the row also carries filters, a header, a title, a type, a unique name
 * and creation and update dates.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.common

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.HeaderResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.FilterResponse

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null. Callers
 * must check the lists and strings before use. Both dates stay as raw strings and are never parsed
 * here.
 */
data class RowsResponse(
    @SerializedName("cards")
    val contentItemResponse: List<ContentItemResponse>?,
    @SerializedName("filters")
    val filters: List<FilterResponse>?,
    @SerializedName("create_date")
    val create_date: String?,
    @SerializedName("header")
    val headerResponse: HeaderResponse?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("uniquename")
    val uniqueName: String?,
    @SerializedName("update_date")
    val updateDate: String?
)
