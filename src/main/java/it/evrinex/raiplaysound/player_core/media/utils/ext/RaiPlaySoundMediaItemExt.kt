/*
 * Converts a RaiPlaySoundMediaItem into an ExoPlayer MediaItem that wraps a Cast queue item, and
 * into a MediaItemInformation for the event bus. Each conversion takes the catalog command string.
 * That string selects live or buffered streaming, the source URL, the artist line and the
 * CatalogType value.
 */
package it.evrinex.raiplaysound.player_core.media.utils.ext

import android.net.Uri

import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage

import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.event_bus.model.MediaItemInformation
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

fun RaiPlaySoundMediaItem.toMediaItem(catalogType: String): MediaItem {

    // Only the live catalog streams as live; every other catalog, including palinsesto AOD, is
    // buffered.
    val contentType = when (catalogType){
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> MediaInfo.STREAM_TYPE_LIVE
        else -> MediaInfo.STREAM_TYPE_BUFFERED
    }

    // Live and palinsesto AOD catalogs play from mediaPolisUrl; all others use the item's own
    // mediaUri.
    val mediaUri = when(catalogType){
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG",
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> mediaPolisUrl
        else -> this.mediaUri
    }

    val mediaInfo = MediaInfo.Builder(mediaUri)
        .setStreamType(contentType)
        .setStreamDuration(duration)
        .setMetadata(toCastMediaMetadata(catalogType))
        .build()

    // The ExoPlayer item has an empty URI; the playable URL lives in the Cast MediaQueueItem
    // stored as its tag.
    return MediaItem.Builder()
        .setUri("")
        .setTag(MediaQueueItem.Builder(mediaInfo).build())
        .build()

}

private fun RaiPlaySoundMediaItem.toCastMediaMetadata(catalogType: String): MediaMetadata =
    MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK).apply {
        putString(MediaMetadata.KEY_TITLE, title)
        // Live items show displaySubtitle as the artist; other items use programTitle, or blank
        // when it is null.
        putString(
            MediaMetadata.KEY_ARTIST,
            if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
                displaySubtitle
            } else {
                programTitle ?: ""
            }
        )
        addImage(WebImage(Uri.parse(displayImageUrl)))
        putTimeMillis(MediaMetadata.KEY_SECTION_DURATION, duration)
    }

/**
 * A null channel gives an empty palinsestoId.
 */
fun RaiPlaySoundMediaItem.toMediaItemInformation(catalogType: String): MediaItemInformation =
    MediaItemInformation(
        id = this.id,
        title = this.title,
        subTitle = this.displaySubtitle,
        programId = this.programId,
        programName = this.programName,
        duration = this.duration,
        palinsestoId = this.channel?.scheduleUrl ?: "",
        catalogType = getCatalogType(catalogType),
        onAirService = this.onAirService,
        pathId = this.pathId
    )

/**
 * Any unrecognised command string falls back to CatalogType.AOD.
 */
private fun getCatalogType(type: String): CatalogType {
    return when (type) {
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> CatalogType.LIVE
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> CatalogType.AOD_PALINSESTO
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" -> CatalogType.OFFLINE
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" -> CatalogType.AOD_PLAYLIST
        else -> CatalogType.AOD
    }
}
