/*
 * Converts the on-air response tree into entities, going from the top-level list to each channel's
 * current and next item and then to that item's program. Every missing string becomes empty and
 * every missing flag false, while missing nested objects stay null. The optional configuration is
 * passed down unchanged to each URL, image and nested conversion.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.onair.CurrentStreamingEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.OnAirEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.OnAirItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.OnAirProgramEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.response.onair.CurrentStreamingResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.onair.OnAirItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.onair.OnAirProgramResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.onair.OnAirResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl

/**
 * This is the public entry point; a null response list yields an empty list, so the entity's list
 * is never null, and entries keep their response order.
 */
fun CurrentStreamingResponse.mapToEntity(configuration: CommonConfiguration?): CurrentStreamingEntity =
    CurrentStreamingEntity(
        onAirListEntity = onAirListResponse?.map { it.mapToEntity(configuration) } ?: listOf()
    )

/**
 * Current and next items are mapped independently, so a channel with only a current item gets a
 * null nextItemEntity.
 */
private fun OnAirResponse.mapToEntity(configuration: CommonConfiguration?): OnAirEntity =
    OnAirEntity(
        channel = channel ?: "",
        currentItemEntity = currentItemResponse?.mapToEntity(configuration),
        nextItemEntity = nextItemResponse?.mapToEntity(configuration)
    )

/**
 * Only weblink and image go through the configuration-based helpers, and only when present, so a
 * null URL never reaches them. Fields such as duration and durationInMinutes stay as text and are
 * not parsed.
 */
private fun OnAirItemResponse.mapToEntity(configuration: CommonConfiguration?): OnAirItemEntity =
    OnAirItemEntity(
        id = id ?: "",
        playlistId = playlistId ?: "",
        name = name ?: "",
        episodeTitle = episodeTitle ?: "",
        episode = episode ?: "",
        season = season ?: "",
        description = description ?: "",
        channel = channel?.mapToEntity(configuration),
        date = date ?: "",
        hour = hour ?: "",
        timeInterval = timeInterval ?: "",
        duration = duration ?: "",
        durationInMinutes = durationInMinutes ?: "",
        pathId = pathId ?: "",
        hasVideo = hasVideo ?: false,
        weblink = weblink?.relativizeUrl(configuration) ?: "",
        image = image?.relativizeImageUrl(configuration) ?: "",
        programEntity = programResponse?.mapToEntity(configuration),
        trackInfoEntity = trackInfoResponse?.mapToEntity(),
        techDateTime = techDateTime ?: "",
        startDate = startDate ?: "",
        endDate = endDate ?: ""
    )

/**
 * The entity id is read from the response's configuratore field. Both infoUrl and weblink go
 * through relativizeUrl, and missing contacts stay null.
 */
private fun OnAirProgramResponse.mapToEntity(configuration: CommonConfiguration?): OnAirProgramEntity =
    OnAirProgramEntity(
        name = name ?: "",
        pathId = pathId ?: "",
        infoUrl = infoUrl?.relativizeUrl(configuration) ?: "",
        weblink = weblink?.relativizeUrl(configuration) ?: "",
        id = configuratore ?: "",
        contacts = contacts?.mapToEntity()
    )
