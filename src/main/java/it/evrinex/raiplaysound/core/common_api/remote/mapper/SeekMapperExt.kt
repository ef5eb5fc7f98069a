/*
 * Turns a saved playback-position response into an entity and builds the request that reports a
 * position.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.common.SeekRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.common.SeekResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

/**
 * The three progress values are copied unchanged with no defaults. The audio item is mapped
 * without advertising parameters, and a missing audio item or parent stays null.
 */
fun SeekResponse.mapToEntity(configuration: CommonConfiguration?): SeekEntity {
    return SeekEntity(
        percentPlayed = this.percentPlayed,
        elapsedSeconds = this.elapsedSeconds,
        totalSeconds = this.totalSeconds,
        audioItem = this.audioItem?.mapToEntity(configuration, null),
        parent = this.parent?.mapToEntity(configuration)
    )
}

/**
 * Callers passing arguments by position must keep elapsedSeconds first and totalSeconds last. Both
 * are Int, so swapping them would still compile.
 */
fun mapToRequest(
    elapsedSeconds: Int,
    audioUname: String,
    pathId: String,
    parentUname: String,
    pathPage: String,
    totalSeconds: Int
) = SeekRequest(
    elapsedSeconds = elapsedSeconds,
    audioUname = audioUname,
    pathId = pathId,
    parentUname = parentUname,
    pathPage = pathPage,
    totalSeconds = totalSeconds
)
