/*
 * Reads only the cards array of a filtered listing into content items, and Gson skips any other
 * key.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common.program

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse

data class ProgramFromFIlterResponse(
    @SerializedName("cards")
    val results: List<ContentItemResponse>?,
)
