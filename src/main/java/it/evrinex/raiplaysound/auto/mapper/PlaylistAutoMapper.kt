/*
 * Turns a user playlist into one playable metadata entry with its item count as the artist line, a
 * bitmap icon and a fixed type string.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

import it.melnomex.common_ui_core.ext.createBitmap
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.player_core.media.utils.ext.appendLabel

fun Playlist.mapToAuto(parentId: String): MediaMetadataCompat =
        MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uname)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToAuto.name)
            // The count label is chosen by appendLabel from the plural and singular words passed
            // here.
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this@mapToAuto.itemsCount.appendLabel("elementi", "elemento"))
            putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, this@mapToAuto.image.createBitmap())
            putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", "Playlist Personali")
            putString("METADATA_KEY_RAIPLAY_SOUND_PARENT",parentId)
            // The whole playlist is flagged playable, not browsable, unlike catalog rows.
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
        }.build()
