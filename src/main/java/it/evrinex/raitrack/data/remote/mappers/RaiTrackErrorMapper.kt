/*
 * Converts the error-report entities one to one into the request models that sendTrackError hands
 * to the service. The top-level mapToRequest calls the nested mappers for device info and error
 * details. The details mapper in turn maps the player config.
 */
package it.evrinex.raitrack.data.remote.mappers

import it.evrinex.raitrack.data.model.track_error.DetailsErrorEntity
import it.evrinex.raitrack.data.model.track_error.DeviceInfoEntity
import it.evrinex.raitrack.data.model.track_error.PlayerConfigEntity
import it.evrinex.raitrack.data.model.track_error.RaiTrackErrorEntity
import it.evrinex.raitrack.data.remote.model.track_error.DetailsErrorRequest
import it.evrinex.raitrack.data.remote.model.track_error.DeviceInfoRequest
import it.evrinex.raitrack.data.remote.model.track_error.PlayerConfigRequest
import it.evrinex.raitrack.data.remote.model.track_error.RaiTrackErrorRequest

/**
 * Every field keeps its name, and nested objects use their own mapToRequest.
 */
internal fun RaiTrackErrorEntity.mapToRequest() = RaiTrackErrorRequest(
    appName = appName,
    appId = appId,
    appVersion = appVersion,
    deviceInfo = deviceInfo.mapToRequest(),
    userAgent = userAgent,
    errorTitle = errorTitle,
    exMessage = exMessage,
    stack = stack,
    detailsError = detailsError.mapToRequest(),
    pageName = pageName
)

internal fun DeviceInfoEntity.mapToRequest() = DeviceInfoRequest(
    vendor = vendor,
    model = model,
    id = id,
    osName = osName,
    osType = osType,
    osVersion = osVersion,
    os = os,
    uhdSupported = uhdSupported
)

/**
 * playerConfig may be null and then stays null. deviceInfo and detailsError, above, are mapped
 * without a null check.
 */
internal fun DetailsErrorEntity.mapToRequest() = DetailsErrorRequest(
    pathId = pathId,
    playerConfig = playerConfig?.mapToRequest()
)

internal fun PlayerConfigEntity.mapToRequest() = PlayerConfigRequest(
    mediaUrl = mediaUrl,
    mediaType = mediaType
)
