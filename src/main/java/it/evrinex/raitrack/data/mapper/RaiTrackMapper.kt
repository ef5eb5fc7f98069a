/*
 * Maps outgoing track info from domain models to entities and maps the tracking result back into
 * domain models. `mapToEntity` on RaitrackTrackInfo builds the full entity and delegates nested
 * user and player-event data to the internal mappers below. Results flow the other way: the result
 * entity becomes a model, with its optional error mapped when present.
 */
package it.evrinex.raitrack.data.mapper

import it.evrinex.raitrack.data.model.RaiTrackPlayerEventInfoEntity
import it.evrinex.raitrack.data.model.RaiTrackUserInfoEntity
import it.evrinex.raitrack.data.model.RaitrackTrackInfoEntity
import it.evrinex.raitrack.data.model.RaitrackTrackInfoErrorEntity
import it.evrinex.raitrack.data.model.RaitrackTrackInfoResultEntity
import it.evrinex.raitrack.domain.model.RaiTrackIds
import it.evrinex.raitrack.domain.model.RaiTrackPlayerEventInfo
import it.evrinex.raitrack.domain.model.RaiTrackUserInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfoError
import it.evrinex.raitrack.domain.model.RaitrackTrackInfoResult

/**
 * The UID and SID come from the separate RaiTrackIds, not from the track info itself. They sit
 * second and third in the positional list, so their position must match the entity constructor. A
 * null user stays null, while playerEvent is always mapped.
 */
fun RaitrackTrackInfo.mapToEntity(raiTrackIds: RaiTrackIds): RaitrackTrackInfoEntity {
    return RaitrackTrackInfoEntity(
        id,
        raiTrackIds.raitrackUID,
        raiTrackIds.raitrackSID,
        title,
        programTitle,
        episodeTitle,
        typology,
        genres,
        subGenres,
        programGenres,
        programSubGenres,
        domain,
        system,
        channel,
        section,
        platform,
        user?.mapToEntity(),
        season,
        edition,
        distributionModel,
        episodeNumber,
        year,
        programTypology,
        mediaType,
        pageType,
        content,
    playerEvent.mapToEntity(),
        editor,
        form,
        date,
        mediaName,
        aging,
        appVersion
    )
}

/**
 * Named arguments keep the mapping correct even if the entity's parameter order changes.
 */
internal fun RaiTrackUserInfo.mapToEntity() : RaiTrackUserInfoEntity{
    return RaiTrackUserInfoEntity(
        gender = gender,
        customerId = customerId,
        birthY = birthY
    )
}

internal fun RaiTrackPlayerEventInfo.mapToEntity() : RaiTrackPlayerEventInfoEntity{
    return RaiTrackPlayerEventInfoEntity(
        time = time,
        quality = quality,
        name = name,
        decile = decile
    )
}

/**
 * The nested error is converted only when present; a null error stays null in the model.
 */
internal fun RaitrackTrackInfoResultEntity.mapToModel() : RaitrackTrackInfoResult{
    return RaitrackTrackInfoResult(
        error = error?.mapToModel(),
        id = id,
        message = message
    )
}

/**
 * Positional, so message and error must stay in the model's constructor order.
 */
internal fun RaitrackTrackInfoErrorEntity.mapToModel() : RaitrackTrackInfoError{
    return RaitrackTrackInfoError(
        message,
        error
    )
}
