/*
 * Holds the last-played service entries that Gson reads from a configuration JSON object, one
 * nullable string per annotated key.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null.
 */
data class LastPlayedServices(
    @SerializedName("deleteAll") val deleteAll: String?,
    @SerializedName("deleteByPathIdAndPathPage") val deleteByPathIdAndPathPage: String?,
    @SerializedName("deleteSelectionByPathIdAndPathPage") val deleteSelectionByPathIdAndPathPage: String?,
    @SerializedName("getAll") val getAll: String?,
    @SerializedName("post") val post: String?
)
