/*
 * Holds one podcast's metadata as an immutable value. The nullable fields (channel, contacts,
 * images, dfp, program) may be absent, while strings, lists and flags must always be supplied.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.podcast_info

import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ProgramEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity

/**
 * As a data class, equals, hashCode, copy and componentN are generated from every constructor
 * property, so reordering parameters shifts any positional destructuring.
 */
data class PodcastInfoEntity(
    val channelResponse: ChannelEntity?,
    val contacts: ContactsEntity?,
    val description: String,
    val image: String,
    val images: ImagesEntity?,
    val onAirDate: String,
    val pathId: String,
    val weblink: String,
    val presenters: List<PeopleEntity>,
    val title: String,
    val author: String,
    val type: String,
    val social: List<SocialEntity>,
    val uniqueName: String,
    val adv: Boolean,
    val noRoll: Boolean,
    val noBanner: Boolean,
    val noFloorAd: Boolean,
    val dfp: DfpEntity?,
    val program: ProgramEntity?,
    val genres: List<ProgramEntity>,
    val subGenres: List<ProgramEntity>,
    val hexColor: String,
    val playInverted: Boolean
)
