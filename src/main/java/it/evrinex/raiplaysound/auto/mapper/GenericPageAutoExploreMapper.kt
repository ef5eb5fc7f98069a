/*
 * Turns a catalog page into the tree of row and item metadata used for the Auto explore screen.
 * GenericPage.mapToExplore keeps only the grid-genre block rows and hands each one to the
 * file-private Rows.mapToAuto. That function builds a header entry for the row, then maps the
 * row's non-link content items through ContentItem.mapToExplore, passing the row's uniqueName as
 * their parent. Each item becomes either a browsable entry with flag 1 or a playable entry with
 * flag 2, chosen by the isPlayable argument.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.support.v4.media.MediaMetadataCompat

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericRow
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

fun GenericPage.mapToExplore(): GenericPageAuto {
    return GenericPageAuto(
        rows.filter { it.type == "RaiPlaySound Grid Generi Block" }.map { rows ->
            rows.mapToAuto()
        }.toMutableList()
    )
}

private fun Rows.mapToAuto(): GenericRow {
    return GenericRow(
        this.uniqueName,
        MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uniqueName)
            // The header's title is used; the row's own title is used only when headerEntity or
            // its title is null.
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, headerEntity?.title ?: title)
            // The values 1 and 2 used for this key equal the numeric values of
            // MediaBrowserCompat.MediaItem FLAG_BROWSABLE and FLAG_PLAYABLE.
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
            putLong(
                "METADATA_KEY_RAIPLAY_SOUND_LAYOUT",
                AutoConstants.LINE_LAYOUT
            )
        }.build(),
        contentItems.filter { it.type != "RaiPlaySound Link Item" }
            .map { contentItem -> contentItem.mapToExplore(parentId = this.uniqueName) }
    )
}

fun ContentItem.mapToExplore(
    isPlayable: Boolean = false,
    parentId: String
): MediaMetadataCompat {
    // The default false gives the browsable form, which has no audio fields; true gives the
    // playable form.
    return if (!isPlayable) {
        MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToExplore.uniqueName)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToExplore.title)
            putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                this@mapToExplore.description
            )
            putString("PARENT_PATH_ID", this@mapToExplore.pathId)
            putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", this@mapToExplore.type)
            putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", parentId)
            putLong(
                "METADATA_KEY_RAIPLAY_SOUND_LAYOUT",
                AutoConstants.LINE_LAYOUT
            )
            putLong(
                "METADATA_KEY_RAIPLAY_SOUND_FLAGS",
                1L
            )
        }.build()
    } else {
        MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToExplore.uniqueName)
            // Missing audio info gives an empty URI, and missing podcast info gives an empty
            // artist, rather than null.
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioInfo?.url ?: "")
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToExplore.episodeTitle)
            putString(
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                this@mapToExplore.podcastInfo?.title ?: ""
            )
            putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                this@mapToExplore.description
            )
            putLong(
                MediaMetadataCompat.METADATA_KEY_DURATION,
                DateTimeUtils.durationInMillis(audioInfo?.duration)
            )
            putString("PARENT_PATH_ID", this@mapToExplore.pathId)
            putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", this@mapToExplore.type)
            putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", parentId)
            // Progress is widened to Long, and the playable form writes no layout key.
            putLong("METADATA_KEY_RAIPLAY_SOUND_PROGRESS", this@mapToExplore.progress.toLong())
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 2L)

        }.build()
    }
}
