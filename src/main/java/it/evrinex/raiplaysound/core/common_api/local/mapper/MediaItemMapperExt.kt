/*
 * Converts media items and their nested channel, contacts, track info, DFP and media container
 * data between the entity models and the local cache models, in both directions. Reading starts at
 * MediaItemRelations, whose media row and joined channel, track info and two DFP relations are
 * assembled into one MediaItemEntity. Writing is split up instead: MediaItemEntity.mapToLocal
 * leaves out channel and track info, and TrackInfoEntity.mapToLocal leaves out its DFP blocks, so
 * these are converted with the separate public mappers. Track info list fields are flattened into
 * strings joined by "|=|" and split back on the same separator when read.
 */
package it.evrinex.raiplaysound.core.common_api.local.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.player.MediaItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.ContactsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.MediaContainerInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.EscapedGenreEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.EscapedTypologyEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.NativeDfpEntity
import it.evrinex.raiplaysound.core.common_api.local.model.player.ChannelCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.ContactsCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpCacheRelation
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedGenreCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedTypologyCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaContainerInfoCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemRelations
import it.evrinex.raiplaysound.core.common_api.local.model.player.NativeDfpCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.TrackInfoCache

/**
 * Scalar fields and contacts come from the media row, while channel and trackInfo are mapped only
 * when their joined row exists and are null otherwise. dfpRel and contextdfpRel are handed to the
 * track info mapper, so with no trackInfo row neither relation is used.
 */
fun MediaItemRelations.mapToEntity() = MediaItemEntity(
    uniqueName = media.uniqueName,
    id = media.id,
    mediaUri = media.mediaUri,
    mediaPolisUrl = media.mediaPolisUrl,
    advUri = media.advUri,
    title = media.title,
    artist = media.artist,
    displayTitle = media.displayTitle,
    displaySubtitle = media.displaySubtitle,
    displayDescription = media.displayDescription,
    displayImageUrl = media.displayImageUrl,
    landscapeImageUrl = media.landscapeImageUrl,
    duration = media.duration,
    flag = media.flag,
    downloadStatus = media.downloadStatus,
    pathId = media.pathId,
    programId = media.programId,
    programName = media.programName,
    programType = media.programType,
    programPathId = media.programPathId,
    programDuration = media.programDuration,
    programStartMS = media.programStartMS,
    programEndMS = media.programEndMS,
    programHexColor = media.programHexColor,
    contextSeekId = media.contextSeekId,
    programTitle = media.programTitle,
    weblink = media.weblink,
    dfpLabel = media.dfpLabel,
    timeInterval = media.timeInterval,
    day = media.day,
    hasNext = media.hasNext,
    createDate = media.createDate,
    createTime = media.createTime,
    onAirService = media.onAirService,
    elapsedSeconds = media.elapsedSeconds,
    channel = channel?.mapToEntity(),
    trackInfo = trackInfo?.mapToEntity(dfpRel, contextdfpRel),
    contacts = media.contacts?.mapToEntity(),
)

/**
 * Builds only the media row: channelId comes from the caller as the link to the channel row, and
 * the entity's channel and trackInfo are not written here, so they must be stored through their
 * own mappers.
 */
fun MediaItemEntity.mapToLocal(channelId: String?) = MediaItemCache(
    uniqueName = uniqueName,
    channelId = channelId,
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
    programTitle = programTitle,
    weblink = weblink,
    dfpLabel = dfpLabel,
    timeInterval = timeInterval,
    day = day,
    hasNext = hasNext,
    createDate = createDate,
    createTime = createTime,
    elapsedSeconds = elapsedSeconds,
    onAirService = onAirService,
    contacts = contacts?.mapToLocal(),
)

// The cache keeps no id, schedule url or ninth field, so they are restored empty.
private fun ChannelCache.mapToEntity() = ChannelEntity(
    "",
    name,
    "",
    categoryPath,
    palinsestoId,
    scheduleName,
    logo,
    logoColor,
    "",
    hexColor,
    logoSvg
)

/**
 * Only these fields are copied; the channel id is not, and palinsestoId holds the schedule url.
 */
fun ChannelEntity.mapToLocal() = ChannelCache(
    name = name,
    palinsestoId = scheduleUrl,
    categoryPath = categoryPath,
    scheduleName = scheduleName,
    logo = logo,
    logoColor = logoColor,
    hexColor = hexColor,
    logoSvg = logoSvg,
)

/**
 * Contacts are copied field for field, and the reverse mapper below mirrors it, so a new field
 * must be added to both.
 */
private fun ContactsEntity.mapToLocal() = ContactsCache(
    email = email,
    phoneNumber = phoneNumber,
    sms = sms,
    whatsapp = whatsapp,
)

private fun ContactsCache.mapToEntity() = ContactsEntity(
    email = email,
    phoneNumber = phoneNumber,
    sms = sms,
    whatsapp = whatsapp,
)

/**
 * The DFP and context DFP blocks are not part of the track info row, so they arrive as separate
 * relations and become dfpEntity and contextDfp; a null relation gives a null block, and mediaId
 * becomes id.
 */
private fun TrackInfoCache.mapToEntity(
    dfpCache: DfpCacheRelation?,
    cDfpCache: DfpCacheRelation?
): TrackInfoEntity {
    // Each list field is rebuilt by splitting its stored string on "|=|", the separator mapToLocal
    // joins with; for example "Rock|=|Jazz" becomes ["Rock", "Jazz"].
    return TrackInfoEntity(
        channel = channel,
        content = content,
        date = date,
        dfpEntity = dfpCache?.mapToEntity(),
        domain = domain,
        editYear = editYear,
        edition = edition,
        editor = editor,
        episodeNumber = episodeNumber,
        episodeTitle = episodeTitle,
        form = form,
        genres = genres.split("|=|"),
        id = mediaId,
        listDateMo = listDateMo.split("|=|"),
        mediaType = mediaType,
        pageType = pageType,
        platform = platform,
        programGenres = programGenres.split("|=|"),
        programSubGenres = programSubGenres.split("|=|"),
        programTitle = programTitle,
        programTypology = programTypology,
        season = season,
        section = section,
        subGenres = subGenres.split("|=|"),
        subSection = subSection,
        title = title,
        typology = typology,
        year = year,
        pageUrl = pageUrl,
        mediaName = mediaName,
        nodmp = nodmp,
        mediaContainer = mediaContainerInfo?.mapToEntity(),
        origin = origin,
        target = target,
        contextDfp = cDfpCache?.mapToEntity(),
    )
}

/**
 * Produces the track info row only; dfpEntity and contextDfp are dropped and must be stored with
 * DfpEntity.mapToLocal, whose relations are later passed back into the read-side mapper.
 */
fun TrackInfoEntity.mapToLocal(): TrackInfoCache {
    // Each list is stored as one string joined with "|=|", so ["Rock", "Jazz"] becomes
    // "Rock|=|Jazz"; the read side splits on the same separator, so both must change together.
    val localGenres = genres.joinToString(separator = "|=|")
    val localListDateMo = listDateMo.joinToString(separator = "|=|")
    val localProgramGenres = programGenres.joinToString(separator = "|=|")
    val localProgramSubGenres = programSubGenres.joinToString(separator = "|=|")
    val localSubGenres = subGenres.joinToString(separator = "|=|")
    // localCDfp holds the converted media container info, or null when the entity has none.
    val localCDfp = mediaContainer?.mapToLocal()
    return TrackInfoCache(
        mediaId = id,
        domain = domain,
        channel = channel,
        content = content,
        date = date,
        editYear = editYear,
        edition = edition,
        editor = editor,
        episodeNumber = episodeNumber,
        episodeTitle = episodeTitle,
        form = form,
        mediaType = mediaType,
        pageType = pageType,
        platform = platform,
        programTitle = programTitle,
        programTypology = programTypology,
        season = season,
        section = section,
        subSection = subSection,
        title = title,
        typology = typology,
        year = year,
        pageUrl = pageUrl,
        mediaName = mediaName,
        nodmp = nodmp,
        origin = origin,
        target = target,
        genres = localGenres,
        subGenres = localSubGenres,
        programGenres = localProgramGenres,
        programSubGenres = localProgramSubGenres,
        listDateMo = localListDateMo,
        mediaContainerInfo = localCDfp
    )
}

/**
 * Builds only the DFP row: its id is taken from the caller rather than the entity, and the escaped
 * genre and typology lists are left out, to be converted with EscapedGenreEntity.mapToLocal and
 * EscapedTypologyEntity.mapToLocal.
 */
fun DfpEntity.mapToLocal(id: String) = DfpCache(
    dfpId = id,
    escapeName = escapeName,
    label = label,
    escapedTypologyName = escapedTypologyName,
    escapedGenreName = escapedGenreName,
    nativeDfp = native?.mapToLocal(),
)

private fun MediaContainerInfoCache.mapToEntity() = MediaContainerInfoEntity(
    title = title,
    type = type,
    contextUniquename = contextUniquename
)

private fun MediaContainerInfoEntity.mapToLocal() = MediaContainerInfoCache(
    title = title,
    type = type,
    contextUniquename = contextUniquename
)

/**
 * Reassembles a DFP block from its row and joined lists; a missing genre or typology list becomes
 * an empty list, so these entity fields are never null, and the native block is mapped only when
 * present.
 */
private fun DfpCacheRelation.mapToEntity() = DfpEntity(
    escapeName = dfp.escapeName,
    escapedGenres = escapedGenres?.map { it.mapToEntity() } ?: listOf(),
    escapedTypology = escapedTypology?.map { it.mapToEntity() } ?: listOf(),
    label = dfp.label,
    native = dfp.nativeDfp?.mapToEntity(),
    escapedTypologyName = dfp.escapedTypologyName,
    escapedGenreName = dfp.escapedGenreName,
)

private fun NativeDfpCache.mapToEntity() = NativeDfpEntity(
    type = type,
    label = label,
)

private fun NativeDfpEntity.mapToLocal() = NativeDfpCache(
    type = type,
    label = label,
)

private fun EscapedGenreCache.mapToEntity() = EscapedGenreEntity(
    id = id,
    name = name,
)

/**
 * Public, unlike its reverse, because DfpEntity.mapToLocal leaves escaped genres out and callers
 * convert them on their own.
 */
fun EscapedGenreEntity.mapToLocal() = EscapedGenreCache(
    id = id,
    name = name,
)

private fun EscapedTypologyCache.mapToEntity() = EscapedTypologyEntity(
    id = id,
    name = name,
)

/**
 * Same role as the genre mapper above, for the escaped typology list.
 */
fun EscapedTypologyEntity.mapToLocal() = EscapedTypologyCache(
    id = id,
    name = name,
)
