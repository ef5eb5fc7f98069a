/*
 * Gson-mapped model of one day's schedule response. Each field is bound to a JSON key by
 * @SerializedName. The nested "events" array and "track_info" object are parsed into their own
 * response types.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.palinsesto

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.EventsResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null. A missing
 * "events" gives null, not an empty list, and callers must check for it.
 */
data class PalinsestoByDayResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("set_uniquename") val setUniqueName: String?,
    @SerializedName("events") val events: List<EventsResponse>?,
    @SerializedName("track_info") val trackInfoResponse: TrackInfoResponse?

)
