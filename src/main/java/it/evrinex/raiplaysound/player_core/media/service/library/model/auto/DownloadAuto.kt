/*
 * Turns downloaded items into MediaMetadataCompat entries, with DownloadAuto holding the grouped
 * results. mapToAuto picks one of two shapes from isPlayable: a program entry built from the
 * program fields, or a playable entry built from the episode fields. Both shapes store the same
 * parent and group title keys, and a flags value tells them apart.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.content.Context
import android.graphics.BitmapFactory
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.media.utils.ext.appendLabel
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

data class DownloadAuto(
    val items: List<DownloadAutoItem>
)


/**
 * With only parentId and context given, the defaults yield a program entry with an empty group
 * title and a count of 0.
 */
fun RaiDownloadItem.mapToAuto(
    isPlayable: Boolean = false,
    parentId: String,
    groupTitle: String = "",
    size: Int = 0,
    context: Context
): MediaMetadataCompat =
    if (!isPlayable) {
        val metaBuilder = MediaMetadataCompat.Builder().apply {
            // A trailing .json is dropped, so "abc.json" becomes "abc"; the unchanged path is
            // still stored under PARENT_PATH_ID.
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, programPathId.removeSuffix(".json"))
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, programName)
            putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
            // A null or blank remote image falls back to a placeholder bitmap decoded on every
            // call; otherwise only the URI is stored.
            if (programImageRemote.isNullOrBlank())
                putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    BitmapFactory.decodeResource(context.resources, R.drawable.ic_placeholder)
                )
            else
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, programImageRemote)
            // The count goes through appendLabel with the plural label first and the singular
            // second.
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, size.appendLabel("episodi scaricati", "episodio scaricato"))
            putString("PARENT_PATH_ID", programPathId)
            putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", "DOWNLOAD_ITEM")
            putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE", groupTitle)
            putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", parentId)
            // Flags 1 here and 2 in the playable branch match MediaItem's browsable and playable
            // flag values.
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
        }
        metaBuilder.build()
    } else {
        val metaBuilder = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, uniqueName)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            // Duration and size are joined into one line, so "12:30" and 5 give "12:30 (5Mb)".
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "$duration (${downloadSizeMb}Mb)")
            putString("PARENT_PATH_ID", pathId)
            putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE", groupTitle)
            putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", parentId)
            // Only playable entries carry a download status, always marked as downloaded.
            putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_DOWNLOADED)
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 2L)
        }
        metaBuilder.build()
    }
