/*
 * Converts a catalog audio item into the player's media item. Values from the optional program
 * info are preferred, and the item's own fields are used when they are missing. Every image URL
 * template has its [RESOLUTION] placeholder replaced with a size string built from half the screen
 * width.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import android.content.Context
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.analytics.utils.ifBlank
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

/**
 * hasNext is passed straight through. When programInfo is null, every program-related field comes
 * from the item itself.
 */
fun AudioItemUI.mapToPlayerItem(context: Context, programInfo: PodcastInfo?, hasNext: Boolean): RaiPlaySoundMediaItem {
    // For example, on a screen 1080 pixels wide the format string receives 540.
    val imageResolution = context.resources.getString(
        R.string.img_resolution_horizontal,
        context.resources.displayMetrics.widthPixels / 2)

    // Landscape image of the program, falling back to its square and cover images, then to the episode image
    val landscapeImage = programInfo?.images?.landscape.ifBlank {
        programInfo?.images?.square.ifBlank {
            programInfo?.images?.cover.ifBlank { image }
        }
    }

    // flag is fixed at 2 and downloadStatus at 0. mediaUri is empty, while mediaPolisUrl carries
    // the audio URL, or an empty string without audio info. Duration is -1 when the duration
    // string is null or blank, otherwise it is converted to milliseconds. trackInfo keeps its
    // fields but takes the program's dfp when there is one.
    return RaiPlaySoundMediaItem(
        uniqueName = uniqueName,
        mediaPolisUrl = this.audioInfo?.url ?: "",
        id = uniqueName,
        mediaUri = "",
        advUri = advUri,
        flag = 2,
        downloadStatus = 0L,
        title = episodeTitle,
        artist = programInfo?.title ?: programName,
        displayTitle = episodeTitle,
        displaySubtitle = programInfo?.title ?: programName,
        displayDescription = description,
        displayImageUrl = programInfo?.image?.ifBlank {
            // This runs when the program image is blank, so the outer replace finds no placeholder
            // left. A null program or null program image skips both and falls through the elvis to
            // the item image.
            image.replace(
                oldValue = "[RESOLUTION]",
                newValue = imageResolution,
            )
        }?.replace(
            oldValue = "[RESOLUTION]",
            newValue = imageResolution,
        ) ?: image.replace(
            oldValue = "[RESOLUTION]",
            newValue = imageResolution,
        ),
        landscapeImageUrl = landscapeImage.replace(
            oldValue = "[RESOLUTION]",
            newValue = imageResolution,
        ),
        pathId = pathId,
        programId = programInfo?.uniqueName ?: programId,
        programTitle = programInfo?.title ?: programName,
        programType = programInfo?.type ?: podcastInfo?.type ?: "",
        programPathId = programInfo?.pathId ?: programPathId,
         programHexColor = programInfo?.programColor ?: podcastInfo?.programColor ?: "",
        contextSeekId = programInfo?.uniqueName ?: programId,
        trackInfo = trackInfo?.let { it.copy(dfp = programInfo?.dfp ?: it.dfp) },
            programName = programInfo?.title ?: programName,
            weblink = weblink,
            dfpLabel = trackInfo?.dfp?.label ?: "",
            channel = channelInfo,
            duration = if (audioInfo?.duration.isNullOrBlank()) -1L else DateTimeUtils.durationInMillis(audioInfo?.duration),
            nextAods = null,
            hasNext = hasNext,
        createDate = createDate,
        createTime = createTime,
        elapsedSeconds = elapsedSeconds,
        contacts = null,
    )
}
