/*
 * Carries when a page was updated, as separate date and hour strings left unparsed.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common.program

import com.google.gson.annotations.SerializedName

data class PageUpdatedResponse(
    @SerializedName("date")
    val date: String?,
    @SerializedName("hour")
    val hour: String?
)
