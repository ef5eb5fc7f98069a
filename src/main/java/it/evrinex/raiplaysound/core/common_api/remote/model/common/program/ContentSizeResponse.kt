/*
 * Pairs a count with its display label, read by Gson from a filter's content_size object.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common.program

import com.google.gson.annotations.SerializedName

data class ContentSizeResponse(
    @SerializedName("number")
    val number: Int?,
    @SerializedName("label")
    val label: String?
)
