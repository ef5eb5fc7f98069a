/*
 * Holds the search service entries read by Gson: three nullable strings plus pageSize, a non-null
 * Int that stays 0 if its key is absent.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

data class SearchServices(
    @SerializedName("searchAll")
    val searchAll: String?,
    @SerializedName("suggestion")
    val suggestion: String?,
    @SerializedName("reccom")
    val reccom: String?,
    @SerializedName("pageSize")
    val pageSize: Int
)
