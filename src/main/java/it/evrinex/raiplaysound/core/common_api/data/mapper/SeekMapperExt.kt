/*
 * Turns saved playback positions from the data layer into domain Seek values and into playable
 * content items. mapToAudioItem rebuilds the seek's audio item, carries the seek's percentPlayed
 * over as progress, and attaches podcast info that mapParentToPodcastInfo derives from the seek's
 * parent. emptySeek supplies a seek with no progress and no item.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo

fun SeekEntity.mapToDomain() = Seek(
    percentPlayed = percentPlayed,
    elapsedSeconds = elapsedSeconds,
    totalSeconds = totalSeconds,
    audioItem = audioItem?.mapToDomain(),
    parent = parent?.mapToDomain()
)

/**
 * Each call builds a new instance with zero percentPlayed, zero elapsed seconds and zero total
 * seconds.
 */
fun emptySeek(): Seek {
    return Seek(
        percentPlayed = 0,
        elapsedSeconds = 0,
        totalSeconds = 0,
        audioItem = null,
        parent = null
    )
}
/**
 * Example: an audio item with episodeTitle "" and title "Ep 3", under a parent titled "Show",
 * gives episodeTitle "Ep 3", toptitle "" and subtitle "Show". The item's own podcastInfo is
 * replaced by one built from the parent, and it is null when there is no parent. isLive is always
 * false.
 */
fun SeekEntity.mapToAudioItem(): ContentItem? {
    val activeItem = audioItem?.mapToDomain()
    // This local shadows the entity's parent, so later uses of parent inside run refer to the
    // mapped ContentItem.
    val parent = parent?.mapToDomain()
    // The return inside run leaves the whole function with the new item. run is skipped only when
    // audioItem is null, which leads to the null return below.
    activeItem?.run {
        // A blank episodeTitle falls back to title, while toptitle keeps the raw value.
        // subtitle uses the item's own podcastInfo title only when the parent title is blank,
        // and is empty when the parent or its title is null.
        return ContentItem(
            uniqueName = uniqueName,
            type = type,
            createDate = createDate,
            createTime = createTime,
            title = title,
            episodeTitle = episodeTitle.ifBlank { title },
            subtitle = parent?.title?.ifBlank { this.podcastInfo?.title ?: "" } ?: "",
            channel = channel,
            description = description,
            episode = episode,
            toptitle = episodeTitle,
            season = season,
            form = form,
            audioInfo = audioInfo,
            downloadableAudio = downloadableAudio,
            images = images,
            image = image,
            pathId = pathId,
            literalPublicationDate = literalPublicationDate,
            literalDuration = literalDuration,
            smallFormatDuration = smallFormatDuration,
            trackInfo = trackInfo,
            hexColor = hexColor,
            genres = genres,
            subGenres = subGenres,
            label = label,
            subType = subType,
            webLinkText = webLinkText,
            webLink = webLink,
            // progress comes from the seek, not from the mapped item
            progress = this@mapToAudioItem.percentPlayed,
            podcastInfo = parent?.mapParentToPodcastInfo(),
            adv = adv,
            noRoll = noRoll,
            noFloorAd = noFloorAd,
            dfp = dfp,
            subUniqueName = subUniqueName,
            userService = userService,
            presenters = presenters,
            isLive = false,
            actions = actions
        )
    }
    return null
}
/**
 * Fields that ContentItem lacks get fixed values: null contacts, empty onAirDate and author, and
 * empty presenter and social lists. noBanner is always true. program, genres, subGenres,
 * programColor and playInverted come from the item's own podcastInfo. When that is absent they
 * default to null, empty lists, "" and false.
 */
private fun ContentItem.mapParentToPodcastInfo(): PodcastInfo{
    return PodcastInfo(
        channelResponse = channel,
        contacts = null,
        description = description,
        image = image,
        images = images,
        onAirDate = "",
        pathId = pathId,
        weblink = webLink,
        presenters = listOf(),
        social = listOf(),
        title = title,
        author = "",
        type = type,
        uniqueName = uniqueName,
        adv = adv,
        noRoll = noRoll,
        noBanner = true,
        noFloorAd = noFloorAd,
        dfp = dfp,
        program = podcastInfo?.program,
        genres = podcastInfo?.genres ?: listOf(),
        subGenres = podcastInfo?.subGenres ?: listOf(),
        programColor = podcastInfo?.programColor ?: "",
        playInverted = podcastInfo?.playInverted ?: false
    )
}
