/*
 * Holds one podcast program's details as a data class: descriptive text, image references,
 * channel, contacts, presenters, social links, genre lists, advertising flags and display
 * settings.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.program_info

import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Images
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Program
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * None of the twenty-four properties has a default, so callers must pass all of them; only
 * channelResponse, contacts, images, dfp and program may be null, and the lists may be empty.
 */
data class PodcastInfo(
    val channelResponse: Channel?,
    val contacts: Contacts?,
    val description: String,
    val image: String,
    val images: Images?,
    val onAirDate: String,
    val pathId: String,
    val weblink: String,
    val presenters: List<People>,
    val social: List<Social>,
    val title: String,
    val author: String,
    val type: String,
    val uniqueName: String,
    val adv: Boolean,
    val noRoll: Boolean,
    val noBanner: Boolean,
    val noFloorAd: Boolean,
    val dfp: Dfp?,
    val program: Program?,
    val genres: List<Program>,
    val subGenres: List<Program>,
    val programColor: String,
    val playInverted: Boolean
)
