/*
 * A program record parsed from JSON, with its contact data nested in a ContactsResponse.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.ContactsResponse

/**
 * All ten properties are nullable, so an absent key leaves that property null; configurator reads
 * the key configuratore and az is the only Boolean.
 */
data class ProgramResponse(
    @SerializedName("category_path")
    val categoryPath: String?,
    @SerializedName("configuratore")
    val configurator: String?,
    @SerializedName("contestual_page")
    val contestualPage: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("pipe")
    val pipe: String?,
    @SerializedName("weblink")
    val weblink: String?,
    @SerializedName("contacts")
    val contacts: ContactsResponse?,
    @SerializedName("az")
    val az : Boolean?
)
