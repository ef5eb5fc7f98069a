/*
 * Gson deserializes a podcast info JSON object into this class, nesting ContactsResponse,
 * PeopleResponse, SocialResponse and the shared channel, images, program and dfp types. Every
 * field is nullable, so an absent key yields null and callers must check each value before use.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ChannelResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ImagesResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ProgramResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * The title is read from the title key or, when only name is present, from name. List fields such
 * as people, socials, genres and subgenres are null, not empty, when their keys are missing. The
 * people array fills presenters, and the AZ key must match in upper case.
 */
data class PodcastInfoResponse(
    @SerializedName("channel")
    val channelResponse: ChannelResponse?,
    @SerializedName("contacts")
    val contacts: ContactsResponse?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("images")
    val images: ImagesResponse?,
    @SerializedName("onair_date")
    val onAirDate: String?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("weblink")
    val weblink: String?,
    @SerializedName("people")
    val presenters: List<PeopleResponse>?,
    @SerializedName("socials")
    val socials: List<SocialResponse>?,
    @SerializedName(value = "title", alternate = ["name"])
    val title: String?,
    @SerializedName("author")
    val author: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("uniquename")
    val uniqueName: String?,
    @SerializedName("adv")
    val adv: Boolean?,
    @SerializedName("noroll")
    val noRoll: Boolean?,
    @SerializedName("nobanner")
    val noBanner: Boolean?,
    @SerializedName("nofloorad")
    val noFloorAd: Boolean?,
    @SerializedName("dfp")
    val dfp: DfpResponse?,
    @SerializedName("program")
    val program: ProgramResponse?,
    @SerializedName("genres")
    val genres: List<ProgramResponse>?,
    @SerializedName("subgenres")
    val subGenres: List<ProgramResponse>?,
    @SerializedName("hex_color")
    val hexColor: String?,
    @SerializedName("AZ")
    val az: Boolean?,
    @SerializedName("play_inverted")
    val playInverted: Boolean?
)
