/*
 * Converts the domain error report into its data-layer entity tree. The top-level mapper calls the
 * nested mappers for device info and error details, and details in turn map their optional player
 * config. All constructors take positional arguments, so each list must follow the entity's
 * parameter order.
 */
package it.evrinex.raitrack.data.mapper

import it.evrinex.raitrack.data.model.track_error.DetailsErrorEntity
import it.evrinex.raitrack.data.model.track_error.DeviceInfoEntity
import it.evrinex.raitrack.data.model.track_error.PlayerConfigEntity
import it.evrinex.raitrack.data.model.track_error.RaiTrackErrorEntity
import it.evrinex.raitrack.domain.model.track_error.DetailsError
import it.evrinex.raitrack.domain.model.track_error.DeviceInfo
import it.evrinex.raitrack.domain.model.track_error.PlayerConfig
import it.evrinex.raitrack.domain.model.track_error.RaiTrackError

/**
 * A reordered entity constructor with same-typed String parameters would still compile but would
 * silently swap fields.
 */
fun RaiTrackError.mapToEntity() =
    RaiTrackErrorEntity(
        appName,
        appId,
        appVersion,
        deviceInfo.mapToEntity(),
        userAgent,
        errorTitle,
        exMessage,
        stack,
        detailsError.mapToEntity(),
        pageName
    )

internal fun DeviceInfo.mapToEntity() =
    DeviceInfoEntity(
        vendor,
        model,
        id,
        osName,
        osType,
        osVersion,
        os,
        uhdSupported
    )

/**
 * A null playerConfig stays null in the entity; only a present one is mapped.
 */
internal fun DetailsError.mapToEntity() =
    DetailsErrorEntity(
        pathId,
        playerConfig?.mapToEntity()
    )

internal fun PlayerConfig.mapToEntity() =
    PlayerConfigEntity(
        mediaUrl,
        mediaType
    )
