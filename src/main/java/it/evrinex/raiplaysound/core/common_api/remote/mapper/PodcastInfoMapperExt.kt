/*
 * Converts the podcast-info network response and its nested contacts, social links and people into
 * data-layer entities. Missing strings become empty, missing flags become false and missing lists
 * become empty, while optional nested objects stay null when absent. The configuration is passed
 * only to the mappers that rewrite image URLs, including each presenter's mapper.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.ContactsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PeopleEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PodcastInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.SocialEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.ContactsResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PeopleResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PodcastInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.SocialResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl

/**
 * A null image skips relativizeImageUrl and ends as an empty string. Null presenters, socials,
 * genres or subGenres lists become empty lists rather than null, so callers can iterate without
 * checks.
 */
fun PodcastInfoResponse.mapToEntity(configuration: CommonConfiguration?): PodcastInfoEntity =
    PodcastInfoEntity(
        channelResponse = channelResponse?.mapToEntity(configuration),
        contacts = contacts?.mapToEntity(),
        description = description.orEmpty(),
        image = image?.relativizeImageUrl(configuration).orEmpty(),
        images = images?.mapToEntity(configuration),
        onAirDate = onAirDate.orEmpty(),
        pathId = pathId.orEmpty(),
        weblink = weblink.orEmpty(),
        presenters = presenters?.map { it.mapToEntity(configuration) }.orEmpty(),
        title = title.orEmpty(),
        author = author.orEmpty(),
        type = type.orEmpty(),
        social = socials?.map { it.mapToEntity() }.orEmpty(),
        uniqueName = uniqueName.orEmpty(),
        adv = adv ?: false,
        noRoll = noRoll ?: false,
        noBanner = noBanner ?: false,
        noFloorAd = noFloorAd ?: false,
        dfp = dfp?.mapToEntity(),
        program = program?.mapToEntity(),
        genres = genres?.map { it.mapToEntity() }.orEmpty(),
        subGenres = subGenres?.map { it.mapToEntity() }.orEmpty(),
        hexColor = hexColor.orEmpty(),
        playInverted = playInverted ?: false
    )

/**
 * Private, and used only for the socials list above. Both fields fall back to empty strings.
 */
private fun SocialResponse.mapToEntity(): SocialEntity =
    SocialEntity(
        name = name.orEmpty(),
        url = url.orEmpty()
    )

/**
 * Takes no configuration, because contacts carry no URLs to rewrite. Each missing field becomes an
 * empty string.
 */
fun ContactsResponse.mapToEntity() = ContactsEntity(
    email = email.orEmpty(),
    phoneNumber = phoneNumber.orEmpty(),
    sms = sms.orEmpty(),
    whatsapp = whatsapp.orEmpty()
)

/**
 * Applied to each presenter. The image URL is rewritten with the given configuration, and a null
 * image gives an empty string without calling the rewriter.
 */
fun PeopleResponse.mapToEntity(configuration: CommonConfiguration?): PeopleEntity =
    PeopleEntity(
        image = image?.relativizeImageUrl(configuration).orEmpty(),
        uniqueName = uniqueName.orEmpty(),
        name = name.orEmpty(),
        type = type.orEmpty(),
        role = role.orEmpty()
    )
