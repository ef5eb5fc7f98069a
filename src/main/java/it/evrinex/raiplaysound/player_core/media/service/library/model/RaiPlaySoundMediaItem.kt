/*
 * Converts several source models into one Gson-annotated RaiPlaySoundMediaItem, and converts that
 * item into the two player-side forms: MediaMetadataCompat for the media session/browser and an
 * ExoPlayer MediaItem. The sources are download records, next-episode entries, live channel info,
 * on-demand content items and schedule events. integrate takes an existing item and rebuilds it
 * with a resolved playback URL and a start position. Across the mappers, a duration of -1L means
 * "unknown"; integrate checks for exactly that value. Image URLs carrying a "[RESOLUTION]"
 * placeholder get it replaced with a resource string formatted with half the screen width.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import it.melnomex.common_ui_core.ext.resize
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.analytics.utils.ifBlank
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.output_url.OutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.checkHttps
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.Episode
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

/**
 * Gson uses the SerializedName values for (de)serialization, and some of them are snake_case and
 * differ from the Kotlin name. elapsedSeconds is the only mutable field. duration is -1L when a
 * mapper cannot work it out and 0L for schedule events. day defaults to DateTimeUtils.getToday()
 * each time an item is constructed without an explicit day.
 */
data class RaiPlaySoundMediaItem(
    @SerializedName("uniqueName") val uniqueName: String,
    @SerializedName("id") val id: String,
    @SerializedName("mediaUri") val mediaUri: String,
    @SerializedName("mediaPolisUrl") val mediaPolisUrl: String,
    @SerializedName("advUri") val advUri: String,
    @SerializedName("title") val title: String,
    @SerializedName("artist") val artist: String,
    @SerializedName("displayTitle") val displayTitle: String,
    @SerializedName("displaySubtitle") val displaySubtitle: String,
    @SerializedName("displayDescription") val displayDescription: String,
    @SerializedName("displayImageUrl") val displayImageUrl: String,
    @SerializedName("landscapeImageUrl") val landscapeImageUrl: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("flag") val flag: Int,
    @SerializedName("downloadStatus") val downloadStatus: Long,
    @SerializedName("pathId") val pathId: String,
    @SerializedName("programId") val programId: String,
    @SerializedName("programName") val programName: String,
    @SerializedName("programType") val programType: String,
    @SerializedName("programPathId") val programPathId: String,
    @SerializedName("programDuration") val programDuration: Long = 0L,
    @SerializedName("programStartMS") val programStartMS: Long = 0L,
    @SerializedName("programEndMS") val programEndMS: Long = 0L,
    @SerializedName("programHexColor") val programHexColor: String = "",
    @SerializedName("context_seek_id") val contextSeekId: String,
    @SerializedName("trackInfo") val trackInfo: TrackInfo?,
    @SerializedName("programTitle") val programTitle: String?,
    @SerializedName("weblink") val weblink: String,
    @SerializedName("dfpLabel") val dfpLabel: String = "",
    @SerializedName("channel") val channel: Channel?,
    @SerializedName("timeInterval") val timeInterval: String = "",
    @SerializedName("day") val day: String = DateTimeUtils.getToday(),
    @SerializedName("nextAods") val nextAods: NextEpisode?,
    @SerializedName("hasNext") val hasNext: Boolean,
    @SerializedName("create_date") val createDate: String,
    @SerializedName("create_time") val createTime: String,
    @SerializedName("onAirService") val onAirService: Boolean = false,
    @SerializedName("elapsed_seconds") var elapsedSeconds: Int?,
    @SerializedName("contacts") val contacts: Contacts? = null
)


/**
 * Builds session metadata from a fixed subset of fields. Advertising, program, channel, schedule
 * and position data are not carried over, so anything read back from this metadata only sees the
 * values written here.
 */
fun RaiPlaySoundMediaItem.mapToMediaItem(): MediaMetadataCompat = MediaMetadataCompat.Builder().apply {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUri)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, displayTitle)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, displaySubtitle)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, displayDescription)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, displayImageUrl)
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
    // This is a plain string key, not a platform constant, so any code reading the flags back must
    // use exactly this literal. The Int flag is widened to Long because putLong is used.
    putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", flag.toLong())
    // downloadStatus already holds one of the MediaDescriptionCompat STATUS_* values chosen by the
    // mappers, so it is passed through unchanged.
    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, downloadStatus)
}.build()

/**
 * Download records carry no stream or ad URL, so mediaUri and advUri are empty. duration is -1L,
 * which integrate later replaces with the server duration when one is given. id and uniqueName
 * both take the download's uniqueName. The Channel gets only the channel and channelLogo from the
 * download; every other constructor argument is blank.
 */
fun RaiDownloadItem.mapToRaiPlaySoundMediaItem() = RaiPlaySoundMediaItem(
    id = uniqueName,
    uniqueName = uniqueName,
    mediaUri = "",
    mediaPolisUrl = "",
    advUri = "",
    title = title,
    artist = programName,
    displayTitle = title,
    displaySubtitle = programName,
    displayDescription = description,
    displayImageUrl = image,
    landscapeImageUrl = "",
    duration = -1L,
    flag = MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
    // finished downloads are reported with status 2, everything else with 0
    downloadStatus = when (state) {
        // JUST_COMPLETED and COMPLETED are the only states matched here. Every other
        // RaiDownloadState value falls into the else branch.
        RaiDownloadState.JUST_COMPLETED, RaiDownloadState.COMPLETED -> MediaDescriptionCompat.STATUS_DOWNLOADED
        else -> MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    },
    pathId = pathId,
    programId = programId,
    programName = programName,
    programType = "RaiPlaySound Programma Item",
    programPathId = programPathId,
    contextSeekId = programId,
    trackInfo = null,
    programTitle = "",
    weblink = "",
    channel = Channel(channel, "", "", "", channelLogo, "", "", ""),
    nextAods = null,
    hasNext = false,
    createDate = createDate.orEmpty(),
    createTime = createTime.orEmpty(),
    elapsedSeconds = 0
)

/**
 * Builds an item from a next-episode entry. program may be null, in which case artist, subtitle,
 * programName, programPathId and programTitle all become empty. The audio duration is computed
 * twice with the same rule, once for the ad URL and once for duration.
 */
fun Episode.mapToRaiPlaySoundMediaItem(
    programHexColor: String,
    hasNext: Boolean = false,
    advUri: String? = null,
    advInfoBuilder: AdvInfoBuilder? = null,
    commonConfiguration: CommonConfiguration? = null
) = RaiPlaySoundMediaItem(
    id = uniqueName,
    uniqueName = uniqueName,
    mediaUri = audio?.url ?: "",
    mediaPolisUrl = audio?.url ?: "",
    advUri = advUri ?: advInfoBuilder?.let {
        // advUri precedence: an explicit advUri wins. Otherwise the builder is asked for an
        // on-demand ad URL using this episode and its duration, which is -1L when audio duration
        // is null or blank. With neither an advUri nor a builder, the result is "".
        it.buildAodAdvUrl(
            this,
            if (audio?.duration.isNullOrBlank()) -1L else DateTimeUtils.durationInMillis(audio?.duration),
            commonConfiguration
        )
    } ?: "",
    title = episodeTitle,
    artist = program?.name ?: "",
    displayTitle = episodeTitle,
    displaySubtitle = program?.name ?: "",
    displayDescription = description,
    displayImageUrl = image.resize(AutoConstants.RESOLUTION_IMAGES),
    landscapeImageUrl = images?.landscape.ifBlank { images?.square.ifBlank { images?.cover.orEmpty() } },
    duration = if (audio?.duration.isNullOrBlank()) -1L else DateTimeUtils.durationInMillis(audio?.duration),
    flag = MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
    downloadStatus = MediaDescriptionCompat.STATUS_NOT_DOWNLOADED,
    pathId = pathId,
    programId = program?.id?.ifBlank { program?.configurator.orEmpty() } ?: "",
    programName = program?.name.orEmpty(),
    programType = "",
    programPathId = program?.pathId.orEmpty(),
    programHexColor = programHexColor,
    contextSeekId = program?.id?.ifBlank { program?.configurator.orEmpty() } ?: "",
    trackInfo = trackInfo,
    programTitle = program?.name.orEmpty(),
    weblink = "",
    dfpLabel = trackInfo?.dfp?.label.orEmpty(),
    channel = null,
    nextAods = null,
    hasNext = hasNext,
    createDate = "",
    createTime = "",
    elapsedSeconds = null
)

/**
 * Builds a live-stream item. The ChannelInfoItem receiver may be null, and then uniqueName falls
 * back to mediaId. The on-air event supplies the program data. duration stays -1L. The start and
 * end times of the event are stored in milliseconds, and day is always today. mediaUri passes
 * through checkHttps, while integrate uses outputUrl.url unchanged.
 */
fun ChannelInfoItem?.mapToRaiPlaySoundMediaItem(
    currentItem: Events?,
    outputUrl: OutputUrl,
    context: Context,
    hasNext: Boolean,
    advInfoBuilder: AdvInfoBuilder,
    mediaId: String,
    commonConfiguration: CommonConfiguration?
) = RaiPlaySoundMediaItem(
    id = currentItem?.id.orEmpty(),
    uniqueName = this?.mainChannel?.name ?: mediaId,
    mediaUri = outputUrl.url.checkHttps(),
    mediaPolisUrl = this?.audioInfo?.url.orEmpty(),
    advUri = advInfoBuilder.buildLiveAdvUrl(this, commonConfiguration),
    title = if (currentItem?.program?.name.isNullOrBlank()) {
        // A null or blank program name gives the localized live label. For example, a name of "  "
        // shows the label instead of whitespace.
        context.getString(R.string.player_sticky_live_label_with_empty_program_name)
    } else currentItem?.program?.name ?: context.getString(R.string.player_sticky_live_label_with_empty_program_name),
    artist = currentItem?.program?.name ?: this?.title.orEmpty(),
    displayTitle = if (currentItem?.program?.name.isNullOrBlank()) {
        // Same rule as title, so the title and displayTitle of a live item always match.
        context.getString(R.string.player_sticky_live_label_with_empty_program_name)
    } else currentItem?.program?.name ?: context.getString(R.string.player_sticky_live_label_with_empty_program_name),
    displaySubtitle = currentItem?.episodeTitle.ifBlank { currentItem?.description.orEmpty() },
    displayDescription = currentItem?.timeInterval.orEmpty(),
    // the channel image is used when the scheduled item has none
    displayImageUrl = (currentItem?.image?.replace("[RESOLUTION]", context.resources.getString(R.string.img_resolution_horizontal, context.resources.displayMetrics.widthPixels / 2))
        .takeUnless { it.isNullOrEmpty() }
        ?: this?.image?.replace(
            "[RESOLUTION]",
            context.resources.getString(
                R.string.img_resolution_horizontal,
                context.resources.displayMetrics.widthPixels / 2
            )
        )).orEmpty(),
    landscapeImageUrl = currentItem?.images?.landscape.orEmpty(),
    duration = -1L,
    flag = MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
    downloadStatus = MediaDescriptionCompat.STATUS_NOT_DOWNLOADED,
    pathId = this?.pathId.orEmpty(),
    programId = currentItem?.program?.configurator.orEmpty(),
    programName = (currentItem?.program?.name ?: this?.title).orEmpty(),
    programType = "RaiPlaySound Programma Item",
    programPathId = currentItem?.program?.pathId.orEmpty(),
    programDuration = DateTimeUtils.durationInMillis(currentItem?.duration),
    programStartMS = DateTimeUtils.dateToMillis(currentItem?.startDate),
    programEndMS = DateTimeUtils.dateToMillis(currentItem?.endDate),
    programHexColor = currentItem?.programHexColor.orEmpty(),
    contextSeekId = currentItem?.program?.configurator.orEmpty(),
    trackInfo = this?.trackInfo,
    programTitle = this?.trackInfo?.programTitle,
    weblink = this?.weblink.orEmpty(),
    dfpLabel = this?.dfp?.label.orEmpty(),
    channel = this?.mainChannel ?: currentItem?.channel,
    timeInterval = currentItem?.timeInterval.orEmpty(),
    day = DateTimeUtils.getToday(),
    nextAods = null,
    hasNext = hasNext,
    createDate = "",
    createTime = "",
    onAirService = this?.onAirService ?: false,
    elapsedSeconds = null,
    contacts = currentItem?.program?.contacts
)

/**
 * Rebuilds the item with the constructor rather than copy. Fields not passed take their
 * constructor defaults: programDuration, programStartMS and programEndMS become 0, timeInterval
 * becomes "", day becomes today, onAirService becomes false and contacts becomes null. id is reset
 * to uniqueName, downloadStatus to not-downloaded, and elapsedSeconds to positionToStart.
 */
fun RaiPlaySoundMediaItem.integrate(
    outputUrl: OutputUrl,
    positionToStart: Int,
) = RaiPlaySoundMediaItem(
    id = uniqueName,
    uniqueName = uniqueName,
    mediaUri = outputUrl.url,
    mediaPolisUrl = mediaPolisUrl,
    advUri = advUri,
    title = title,
    artist = artist,
    displayTitle = displayTitle,
    displaySubtitle = displaySubtitle,
    displayDescription = displayDescription,
    displayImageUrl = displayImageUrl,
    landscapeImageUrl = landscapeImageUrl,
    flag = MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
    downloadStatus = MediaDescriptionCompat.STATUS_NOT_DOWNLOADED,
    pathId = pathId,
    programId = programId,
    programName = programName,
    programType = programType,
    programPathId = programPathId,
    duration = if ((duration == -1L) && outputUrl.duration.isNotBlank()) {
        // Only the -1L "unknown" marker is replaced. A download item with -1L and a non-blank
        // outputUrl.duration takes the parsed value. A schedule item with 0L, or an episode with a
        // known duration, keeps its value.
        DateTimeUtils.durationInMillis(outputUrl.duration)
    } else duration,
    contextSeekId = contextSeekId,
    programHexColor = programHexColor,
    trackInfo = trackInfo,
    programTitle = programTitle,
    dfpLabel = dfpLabel,
    weblink = weblink,
    channel = channel,
    nextAods = nextAods,
    hasNext = hasNext,
    createDate = createDate,
    createTime = createTime,
    elapsedSeconds = positionToStart
)

/**
 * Builds an on-demand item for a content entry played inside a parent such as a program or
 * playlist. The mediaParent* arguments take priority, and podcastInfo fills in only when a parent
 * argument is blank. next drives both nextAods and hasNext.
 */
fun ContentItem.mapToRaiPlaySoundMediaItem(
    outputUrl: OutputUrl,
    next: NextEpisode?,
    advInfoBuilder: AdvInfoBuilder,
    mediaParentId: String,
    mediaParentPathId: String,
    mediaParentName: String,
    mediaParentType: String,
    context: Context,
    commonConfiguration: CommonConfiguration?,
    mainTrackInfo: TrackInfo?,
    mediaImage: String
): RaiPlaySoundMediaItem {
    // Duration priority: audioInfo.duration if non-blank, else outputUrl.duration if non-blank,
    // else -1L. The same value feeds both the ad URL and the item's duration.
    val duration = if (!audioInfo?.duration.isNullOrBlank()) DateTimeUtils.durationInMillis(audioInfo?.duration)
        else if (outputUrl.duration.isNotBlank()) DateTimeUtils.durationInMillis(outputUrl.duration) else -1L

    // trackInfo prefers mainTrackInfo over the content's own. hasNext is true only when next is
    // non-null and next.next is non-null. programId and contextSeekId are always the same value.
    return RaiPlaySoundMediaItem(
        id = uniqueName,
        uniqueName = uniqueName,
        mediaUri = outputUrl.url,
        mediaPolisUrl = audioInfo?.url.orEmpty(),
        advUri = advInfoBuilder.buildAodAdvUrl(this, duration, commonConfiguration),
        title = episodeTitle,
        artist = mediaParentName.ifBlank { podcastInfo?.title.orEmpty() },
        displayTitle = episodeTitle,
        displaySubtitle = mediaParentName.ifBlank { podcastInfo?.title.orEmpty() },
        displayDescription = description,
        displayImageUrl = if (mediaImage.isBlank()) {
            // With no mediaImage supplied, the content's own image is used. On a 1080-pixel-wide
            // screen, 540 is passed to the resolution format string.
            image.replace("[RESOLUTION]", context.resources.getString(R.string.img_resolution_horizontal, context.resources.displayMetrics.widthPixels / 2))
        } else {
            // A non-blank mediaImage overrides the content image, with the same half-width
            // resolution substitution.
            mediaImage.replace("[RESOLUTION]", context.resources.getString(R.string.img_resolution_horizontal, context.resources.displayMetrics.widthPixels / 2))
        },
        landscapeImageUrl = images?.landscape.ifBlank { images?.square.ifBlank { images?.cover.orEmpty() } },
        flag = MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
        downloadStatus = MediaDescriptionCompat.STATUS_NOT_DOWNLOADED,
        pathId = pathId,
        programType = mediaParentType,
        programId = mediaParentId.ifBlank { podcastInfo?.uniqueName.orEmpty() },
        programName = mediaParentName,
        programPathId = mediaParentPathId.ifBlank { podcastInfo?.pathId.orEmpty() },
        duration = duration,
        contextSeekId = mediaParentId.ifBlank { podcastInfo?.uniqueName.orEmpty() },
        programHexColor = podcastInfo?.programColor.orEmpty(),
        trackInfo = mainTrackInfo ?: trackInfo,
        programTitle = mediaParentName.ifBlank { podcastInfo?.title.orEmpty() },
        dfpLabel = dfp?.label.orEmpty(),
        weblink = webLink,
        nextAods = next,
        hasNext = next?.next != null,
        channel = channel,
        createDate = createDate,
        createTime = createTime,
        elapsedSeconds = elapsedSeconds
    )
}

/**
 * Builds a schedule entry from a possibly null event. A null event yields empty title, image and
 * path fields. flag is 0, so the item is neither browsable nor playable. duration is 0L rather
 * than -1L, so a later integrate keeps it. day defaults to "" here, overriding the constructor's
 * default of today.
 */
fun Events?.mapToRaiPlaySoundMediaItem(
    mediaId: String,
    context: Context,
    timeInterval: String,
    hasNext: Boolean,
    uri: String = "",
    day: String = ""
) = RaiPlaySoundMediaItem(
    id = mediaId,
    uniqueName = mediaId,
    mediaUri = uri,
    mediaPolisUrl = uri,
    advUri = "",
    title = this?.title.orEmpty(),
    artist = "",
    displayTitle = this?.title.orEmpty(),
    displaySubtitle = "",
    displayDescription = timeInterval,
    displayImageUrl = (this?.image?.replace("[RESOLUTION]", context.resources.getString(R.string.img_resolution_horizontal, context.resources.displayMetrics.widthPixels / 2))).orEmpty(),
    landscapeImageUrl = this?.images?.landscape.orEmpty(),
    duration = 0L,
    flag = 0,
    downloadStatus = MediaDescriptionCompat.STATUS_NOT_DOWNLOADED,
    pathId = this?.pathId.orEmpty(),
    programId = "",
    programName = "",
    programType = "",
    programPathId = "",
    programDuration = 0L,
    programStartMS = 0L,
    programEndMS = 0L,
    programHexColor = this?.programHexColor.orEmpty(),
    contextSeekId = "",
    trackInfo = null,
    programTitle = "",
    weblink = this?.weblink.orEmpty(),
    dfpLabel = "",
    channel = this?.channel,
    timeInterval = timeInterval,
    day = day,
    nextAods = null,
    hasNext = hasNext,
    createDate = "",
    createTime = "",
    elapsedSeconds = null
)

/**
 * description is filled from timeInterval, not displayDescription. Only schedule-based mappers set
 * timeInterval, so other items carry an empty description.
 */
private fun RaiPlaySoundMediaItem.toMediaItemMetadata() = MediaMetadata.Builder()
    .setTitle(title)
    .setDisplayTitle(displayTitle)
    .setArtworkUri(Uri.parse(displayImageUrl))
    .setArtist(artist)
    .setDescription(timeInterval)
    .build()

/**
 * The ExoPlayer media id is uniqueName, not id. These differ only for items built by the
 * live-channel and schedule-event mappers, where id comes from elsewhere.
 */
fun RaiPlaySoundMediaItem.toExoMediaItem(): MediaItem =
    MediaItem.Builder()
        .setMediaId(uniqueName)
        .setUri(mediaUri)
        .setMediaMetadata(toMediaItemMetadata())
        .build()

/**
 * Builds an item for a recording reached from the schedule. title, description and time interval
 * come from the schedule event; the subtitle, audio, ads and program data come from the content.
 * onAirService is always false, and nextAods is always null.
 */
fun ContentItem.mapToPalinsestoRaiPlaySoundItem(
    outputUrl: OutputUrl,
    advInfoBuilder: AdvInfoBuilder,
    mediaParentId: String,
    mediaParentPathId: String,
    context: Context,
    palinsestoItem: Events?,
    day: String,
    hasNext: Boolean,
    commonConfiguration: CommonConfiguration?
): RaiPlaySoundMediaItem {
    // Same duration priority as mapToRaiPlaySoundMediaItem: audioInfo, then outputUrl, then -1L.
    val duration = if (!audioInfo?.duration.isNullOrBlank()) DateTimeUtils.durationInMillis(audioInfo?.duration)
        else if (outputUrl.duration.isNotBlank()) DateTimeUtils.durationInMillis(outputUrl.duration) else -1L

    return RaiPlaySoundMediaItem(
        id = uniqueName,
        uniqueName = uniqueName,
        mediaUri = outputUrl.url,
        mediaPolisUrl = audioInfo?.url.orEmpty(),
        advUri = advInfoBuilder.buildAodAdvUrl(this, duration, commonConfiguration),
        title = palinsestoItem?.title.orEmpty(),
        artist = podcastInfo?.title.orEmpty(),
        displayTitle = palinsestoItem?.title.orEmpty(),
        displaySubtitle = episodeTitle,
        displayDescription = palinsestoItem?.timeInterval.orEmpty(),
        // a blank schedule image falls back to the content image
        displayImageUrl = palinsestoItem?.image?.let {
            // The let runs only when the event and its image are non-null. A null event or a null
            // event image gives "" rather than the content image.
            if(it.isBlank()) image
            else palinsestoItem.image
        }?.replace("[RESOLUTION]", context.resources.getString(R.string.img_resolution_horizontal, context.resources.displayMetrics.widthPixels / 2)).orEmpty(),
        landscapeImageUrl = images?.landscape.ifBlank { images?.square.ifBlank { images?.cover.orEmpty() } },
        flag = MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
        downloadStatus = MediaDescriptionCompat.STATUS_NOT_DOWNLOADED,
        pathId = pathId,
        programType = "RaiPlaySound Programma Item",
        programId = mediaParentId,
        programName = podcastInfo?.title.orEmpty(),
        programPathId = mediaParentPathId,
        duration = duration,
        contextSeekId = mediaParentId,
        programHexColor = podcastInfo?.programColor.orEmpty(),
        trackInfo = trackInfo,
        programTitle = podcastInfo?.title.orEmpty(),
        dfpLabel = dfp?.label.orEmpty(),
        weblink = webLink,
        channel = channel,
        timeInterval = palinsestoItem?.timeInterval.orEmpty(),
        day = day,
        nextAods = null,
        hasNext = hasNext,
        createDate = createDate,
        createTime = createTime,
        onAirService = false,
        elapsedSeconds = null
    )
}
