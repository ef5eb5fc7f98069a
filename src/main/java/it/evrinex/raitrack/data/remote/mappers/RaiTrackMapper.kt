/*
 * Translates between tracking entities and remote data types. Outgoing track info, user and player
 * event become their response-data forms, and the reply's result and error come back as entities.
 * RaitrackTrackInfoEntity.mapToResponseData is the entry used by send, and it calls the user and
 * player-event mappers for its nested fields. Most fields copy over unchanged, and the user's
 * gender is the only value recoded.
 */
package it.evrinex.raitrack.data.remote.mappers

import it.evrinex.raitrack.data.model.RaiTrackPlayerEventInfoEntity
import it.evrinex.raitrack.data.model.RaiTrackUserInfoEntity
import it.evrinex.raitrack.data.model.RaitrackTrackInfoEntity
import it.evrinex.raitrack.data.model.RaitrackTrackInfoErrorEntity
import it.evrinex.raitrack.data.model.RaitrackTrackInfoResultEntity
import it.evrinex.raitrack.data.remote.model.RaiTrackPlayerEventInfoResponseData
import it.evrinex.raitrack.data.remote.model.RaiTrackUserInfoResponseData
import it.evrinex.raitrack.data.remote.model.RaitrackTrackInfoErrorResponseData
import it.evrinex.raitrack.data.remote.model.RaitrackTrackInfoResponseData
import it.evrinex.raitrack.data.remote.model.RaitrackTrackInfoResultResponseData

/**
 * user is optional and stays null when absent, while playerEvent is always mapped.
 */
internal fun RaitrackTrackInfoEntity.mapToResponseData() = RaitrackTrackInfoResponseData(
    id = id,
    raitrackUID = raitrackUID,
    raitrackSID = raitrackSID,
    title = title,
    programTitle = programTitle,
    episodeTitle = episodeTitle,
    typology = typology,
    genres = genres,
    subGenres = subGenres,
    programGenres = programGenres,
    programSubGenres = programSubGenres,
    domain = domain,
    system = system,
    channel = channel,
    section = section,
    platform = platform,
    user = user?.mapToResponseData(),
    season = season,
    edition = edition,
    distributionModel = distributionModel,
    episodeNumber = episodeNumber,
    year = year,
    programTypology = programTypology,
    mediaType = mediaType,
    pageType = pageType,
    content = content,
    playerEvent = playerEvent.mapToResponseData(),
    editor = editor,
    form = form,
    mediaName = mediaName,
    aging = aging,
    appVersion = appVersion
)

internal fun RaiTrackUserInfoEntity.mapToResponseData() = RaiTrackUserInfoResponseData(
    // Gender code: 1 = "m", 2 = "f", 3 = anything else
    gender = gender.lowercase().let { gender ->
        when {
            gender == "m" -> 1
            gender == "f" -> 2
            else -> 3
        }
    },
    customerId = customerId,
    birthY = birthY
)

internal fun RaiTrackPlayerEventInfoEntity.mapToResponseData() = RaiTrackPlayerEventInfoResponseData(
    time = time,
    quality = quality,
    name = name,
    decile = decile
)

/**
 * A missing error stays null, and id and message pass through unchanged.
 */
internal fun RaitrackTrackInfoResultResponseData.mapToEntity() = RaitrackTrackInfoResultEntity(
    error = error?.mapToEntity(),
    id = id,
    message = message
)

/**
 * The reply's status field lands in the entity's error field.
 */
internal fun RaitrackTrackInfoErrorResponseData.mapToEntity() = RaitrackTrackInfoErrorEntity(
    message = message,
    error = status
)
