/*
 * Converts a current-streaming response into domain form by walking down a tree. The public
 * CurrentStreaming mapper converts each on-air entry, each entry converts its current and next
 * items, and each item converts its channel, program and track info. Only the top-level mapper is
 * public; the others are private to this file. Callers outside the file therefore reach OnAir,
 * OnAirItem and OnAirProgram only through a CurrentStreamingEntity.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.onair.CurrentStreamingEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.OnAirEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.OnAirItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.OnAirProgramEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.OnAir
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.OnAirItem
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.OnAirProgram

/**
 * Keeps the order of onAirListEntity. An empty source list gives a CurrentStreaming with an empty
 * onAirList.
 */
fun CurrentStreamingEntity.mapToDomain(): CurrentStreaming {
    return CurrentStreaming(
        onAirList = onAirListEntity.map { onAirEntity ->
            onAirEntity.mapToDomain()
        }
    )
}

/**
 * The current item and the next item may each be absent. They are converted independently, and a
 * missing one stays null.
 */
private fun OnAirEntity.mapToDomain(): OnAir {
    return OnAir(
        channel = channel,
        currentItem = currentItemEntity?.mapToDomain(),
        nextItem = nextItemEntity?.mapToDomain(),
    )
}

/**
 * Scalar fields, including both duration and durationInMinutes, are copied unchanged. Channel,
 * program and track info are converted only when present.
 */
private fun OnAirItemEntity.mapToDomain(): OnAirItem {
    return OnAirItem(
        id = id,
        playlistId = playlistId,
        name = name,
        episodeTitle = episodeTitle,
        episode = episode,
        season = season,
        description = description,
        channel = channel?.mapToDomain(),
        date = date,
        hour = hour,
        timeInterval = timeInterval,
        duration = duration,
        durationInMinutes = durationInMinutes,
        image = image,
        program = programEntity?.mapToDomain(),
        trackInfo = trackInfoEntity?.mapToDomain(),
        startDate = startDate,
        endDate = endDate,
    )
}

/**
 * The contacts field is converted only when non-null.
 */
private fun OnAirProgramEntity.mapToDomain(): OnAirProgram {
    return OnAirProgram(
        name = name,
        pathId = pathId,
        infoUrl = infoUrl,
        id = id,
        contacts = contacts?.mapToDomain(),
    )
}
