/*
 * Converts bookmark data into MediaMetadataCompat entries for the car media browser. AllBookmarks
 * becomes one browsable entry per bookmarked content item, carrying that item's total bookmark
 * count. A single Bookmark becomes a playable entry titled by its list position and saved time.
 * Custom string keys carry the path, parent, layout, type and flags for the browsing service.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.content.Context
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat

import it.melnomex.common_ui_core.ext.resize
import it.melnomex.common_ui_core.ext.timestampToMSS
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants
import it.evrinex.raiplaysound.player_core.media.utils.ext.appendLabel

import java.util.concurrent.TimeUnit

fun AllBookmarks.mapToAuto(): List<MediaMetadataCompat> {
    // Entries whose item is null are dropped, so the result can be shorter than items.
    return items.mapNotNull { bookmarks ->
        bookmarks.item?.mapToBookmarkItem(bookmarks.totalcount)
    }
}

private fun ContentItem.mapToBookmarkItem(totalItems: Int): MediaMetadataCompat {

    val metadata = MediaMetadataCompat.Builder().apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToBookmarkItem.uniqueName)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToBookmarkItem.episodeTitle)
        // The count is passed to appendLabel along with plural and singular labels to build the
        // subtitle.
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, totalItems.appendLabel("segnalibri", "segnalibro"))
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, image.resize(AutoConstants.RESOLUTION_IMAGES))
        putLong(
                MediaMetadataCompat.METADATA_KEY_DURATION,
                DateTimeUtils.durationInMillis(audioInfo?.duration)
        )
        putString("PARENT_PATH_ID", this@mapToBookmarkItem.pathId)
        putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
        putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", "BOOKMARKS_ITEM")
        putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", "BOOKMARKS")
        // Flagged browsable rather than playable.
        putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())

    }.build()

    return metadata
}

fun Bookmark.mapToAuto(index: Int, parentId: String, duration: Long, context: Context): MediaMetadataCompat {

    val metadata = MediaMetadataCompat.Builder().apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.idSegnalibro)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "")
        // index is zero-based, so the first bookmark shows as #1. Seconds are converted to
        // milliseconds before formatting, so elapsedSeconds 90 becomes 90000 ms.
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, "#${index + 1} - " + TimeUnit.SECONDS.toMillis(this@mapToAuto.elapsedSeconds.toLong()).toInt().timestampToMSS(context))
        putString("PARENT_PATH_ID", pathId)
        putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", parentId)
        // Percentage of duration reached, truncated toward zero. For example, 90 s into a duration
        // of 600000 gives 90000 / 600000 * 100 = 15. duration is taken as milliseconds to match
        // the converted elapsed time.
        putLong(
                "METADATA_KEY_RAIPLAY_SOUND_PROGRESS",
                ((TimeUnit.SECONDS.toMillis(this@mapToAuto.elapsedSeconds.toLong()).toDouble() / duration) * 100).toLong()
        )
        // The start position stays in seconds, unlike the millisecond values used for the title
        // and progress.
        putLong(
                "METADATA_KEY_RAIPLAY_SOUND_POSITION_START",
                this@mapToAuto.elapsedSeconds.toLong()
        )
        putLong(
                "METADATA_KEY_RAIPLAY_SOUND_FLAGS",
                MediaItem.FLAG_PLAYABLE.toLong()
        )

    }.build()

    return metadata
}
