/*
 * Maps one day's schedule response and its events into entities, passing the configuration to each
 * event. Strings default to empty and flags to false. Nested channel, images, program, audio, dfp
 * and track-info parts stay null when missing. The static-page mapper here needs no configuration
 * and only forwards its track info.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.EventsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.PalinsestoByDayEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.StaticPageEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.common.EventsResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.StaticPageResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.palinsesto.PalinsestoByDayResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl

/**
 * Events keep their order, and a null events array becomes an empty list.
 */
fun PalinsestoByDayResponse.mapToEntity(configuration: CommonConfiguration?) = PalinsestoByDayEntity(
    id = id ?: "",
    title = title ?: "",
    channel = channel ?: "",
    date = date ?: "",
    setUniqueName = setUniqueName ?: "",
    events = events?.map { it.mapToEntity(configuration) } ?: listOf(),
    trackInfo = trackInfoResponse?.mapToEntity()
)

/**
 * Each missing flag, adv and the three no-flags, defaults to false.
 */
fun StaticPageResponse.mapToEntity() =
    StaticPageEntity(
        adv = adv ?: false,
        noBanner = noBanner ?: false,
        noFloorAd = noFloorAd ?: false,
        noRoll = noRoll ?: false,
        trackInfoEntity = trackInfoResponse?.mapToEntity()
    )

/**
 * Only image goes through relativizeImageUrl, while weblink is taken as given. Channel and images
 * receive the configuration; program, downloadableAudio and dfp are mapped without it.
 */
fun EventsResponse.mapToEntity(configuration: CommonConfiguration?) =
    EventsEntity(
        id = id ?: "",
        name = name ?: "",
        title = title ?: "",
        episodeTitle = episodeTitle ?: "",
        episode = episode ?: "",
        season = season ?: "",
        description = description ?: "",
        channel = channel?.mapToEntity(configuration),
        date = date ?: "",
        hour = hour ?: "",
        timeInterval = timeInterval ?: "",
        duration = duration ?: "",
        images = images?.mapToEntity(configuration),
        durationInMinutes = durationInMinutes ?: "",
        pathId = pathId ?: "",
        weblink = weblink ?: "",
        hasAudio = hasAudio ?: false,
        image = image?.relativizeImageUrl(configuration) ?: "",
        playlistId = playlistId ?: "",
        program = program?.mapToEntity(),
        downloadableAudio = downloadableAudioResponse?.mapToEntity(),
        startDate = startDate ?: "",
        endDate = endDate ?: "",
        dfp = dfp?.mapToEntity(),
        programHexColor = programHexColor ?: ""
    )
