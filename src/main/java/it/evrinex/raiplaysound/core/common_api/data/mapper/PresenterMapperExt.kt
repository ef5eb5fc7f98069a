/*
 * Converts podcast information from the data layer into domain models field by field, and converts
 * contacts back into their data form. PodcastInfoEntity.mapToDomain is the entry point, and it
 * passes nested contacts, presenters and social links to the smaller mappers below.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.ContactsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PeopleEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PodcastInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.SocialEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.People
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Social

/**
 * Optional nested objects stay null when absent and are mapped otherwise. Lists are mapped element
 * by element, so an empty list gives an empty list. The entity's hexColor becomes programColor.
 */
fun PodcastInfoEntity.mapToDomain() = PodcastInfo(
    channelResponse = channelResponse?.mapToDomain(),
    contacts = contacts?.mapToDomain(),
    description = description,
    image = image,
    images = images?.mapToDomain(),
    onAirDate = onAirDate,
    pathId = pathId,
    weblink = weblink,
    presenters = presenters.map { it.mapToDomain() },
    social = social.map { it.mapToDomain() },
    title = title,
    author = author,
    type = type,
    uniqueName = uniqueName,
    adv = adv,
    noRoll = noRoll,
    noBanner = noBanner,
    noFloorAd = noFloorAd,
    dfp = dfp?.mapToDomain(),
    program = program?.mapToDomain(),
    genres = genres.map { it.mapToDomain() },
    subGenres = subGenres.map { it.mapToDomain() },
    programColor = hexColor,
    playInverted = playInverted
)

fun ContactsEntity.mapToDomain() = Contacts(
    email = email,
    phoneNumber = phoneNumber,
    sms = sms,
    whatsapp = whatsapp
)

/**
 * Reverses ContactsEntity.mapToDomain by copying the same four values back, so a round trip keeps
 * them unchanged.
 */
fun Contacts.mapToData() = ContactsEntity(
    email = email,
    phoneNumber = phoneNumber,
    sms = sms,
    whatsapp = whatsapp
)

fun PeopleEntity.mapToDomain() = People(
    image = image,
    uniqueName = uniqueName,
    name = name,
    type = type,
    role = role
)


/**
 * Because it is private, social entries are converted only through PodcastInfoEntity.mapToDomain.
 */
private fun SocialEntity.mapToDomain() = Social(
    name = name,
    url = url
)
