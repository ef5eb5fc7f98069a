/*
 * Converts media items between the player model RaiPlaySoundMediaItem and the stored
 * MediaItemEntity, copying fields by name. The nested trackInfo, channel and contacts go through
 * the common_api mappers and stay null when they are null. The two directions are not exact
 * inverses, so an item that is saved and read back can differ in nextAods and elapsedSeconds, as
 * noted on each function below.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToData
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain
import it.evrinex.raiplaysound.core.common_api.data.model.player.MediaItemEntity
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

/**
 * This is the read direction used by MediaPlayerRepoImpl.getAll and getMediaItem. nextAods is
 * always set to null here, and mapToMediaItem never writes it, so a saved item reads back without
 * that list. elapsedSeconds is copied exactly as it is stored.
 */
fun MediaItemEntity.mapToRaiPlaySoundMediaItem() = RaiPlaySoundMediaItem(
    uniqueName = uniqueName,
    id = id,
    mediaUri = mediaUri,
    mediaPolisUrl = mediaPolisUrl,
    advUri = advUri,
    title = title,
    artist = artist,
    displayTitle = displayTitle,
    displaySubtitle = displaySubtitle,
    displayDescription = displayDescription,
    displayImageUrl = displayImageUrl,
    landscapeImageUrl = landscapeImageUrl,
    duration = duration,
    flag = flag,
    downloadStatus = downloadStatus,
    pathId = pathId,
    programId = programId,
    programName = programName,
    programType = programType,
    programPathId = programPathId,
    programDuration = programDuration,
    programStartMS = programStartMS,
    programEndMS = programEndMS,
    programHexColor = programHexColor,
    contextSeekId = contextSeekId,
    trackInfo = trackInfo?.mapToDomain(),
    programTitle = programTitle,
    weblink = weblink,
    dfpLabel = dfpLabel,
    channel = channel?.mapToDomain(),
    timeInterval = timeInterval,
    day = day,
    nextAods = null,
    hasNext = hasNext,
    createDate = createDate,
    createTime = createTime,
    onAirService = onAirService,
    elapsedSeconds = elapsedSeconds,
    contacts = contacts?.mapToDomain()
)

/**
 * This is the write direction used by MediaPlayerRepoImpl.saveMediaItems. A null elapsedSeconds is
 * stored as 0, so an item saved with null reads back as 0 rather than null, while a value such as
 * 42 comes back as 42. nextAods is not passed to the entity.
 */
fun RaiPlaySoundMediaItem.mapToMediaItem(): MediaItemEntity =
    MediaItemEntity(
        uniqueName = uniqueName,
        id = id,
        mediaUri = mediaUri,
        mediaPolisUrl = mediaPolisUrl,
        advUri = advUri,
        title = title,
        artist = artist,
        displayTitle = displayTitle,
        displaySubtitle = displaySubtitle,
        displayDescription = displayDescription,
        displayImageUrl = displayImageUrl,
        landscapeImageUrl = landscapeImageUrl,
        duration = duration,
        flag = flag,
        downloadStatus = downloadStatus,
        pathId = pathId,
        programId = programId,
        programName = programName,
        programType = programType,
        programPathId = programPathId,
        programDuration = programDuration,
        programStartMS = programStartMS,
        programEndMS = programEndMS,
        programHexColor = programHexColor,
        contextSeekId = contextSeekId,
        trackInfo = trackInfo?.mapToData(),
        programTitle = programTitle,
        weblink = weblink,
        dfpLabel = dfpLabel,
        channel = channel?.mapToData(),
        timeInterval = timeInterval,
        day = day,
        hasNext = hasNext,
        createDate = createDate,
        createTime = createTime,
        onAirService = onAirService,
        elapsedSeconds = elapsedSeconds ?: 0,
        contacts = contacts?.mapToData()
    )
