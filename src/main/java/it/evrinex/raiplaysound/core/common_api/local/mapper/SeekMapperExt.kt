/*
 * Converts playback position records between the cache and entity models, deriving the played
 * percentage when reading.
 */
package it.evrinex.raiplaysound.core.common_api.local.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.player.UpdateSeekEntity
import it.evrinex.raiplaysound.core.common_api.local.model.player.SeekCache

fun SeekCache.mapToEntity(): SeekEntity {
    // Division is done in floating point and then truncated, so 45 of 120 seconds gives 37.5 and
    // becomes 37.
    val percentage = (elapsedSeconds/totalSeconds.toFloat())*100
    return SeekEntity(percentPlayed=percentage.toInt(),
        elapsedSeconds=elapsedSeconds,
        totalSeconds=totalSeconds,
        parent=null,
        audioItem=null)
}

fun UpdateSeekEntity.mapToLocal(): SeekCache {
    return SeekCache(uniqueName=audioUname,
        elapsedSeconds=elapsedSeconds,
        totalSeconds=totalSeconds,
        parentUname=parentUname,
        pathId=pathId,
        pathPage=pathPage)
}
