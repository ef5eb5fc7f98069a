/*
 * Gson-mapped holder for one nullable string read from the JSON key next.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

data class EpisodeServices(
    @SerializedName("next")
    val next: String?
)
