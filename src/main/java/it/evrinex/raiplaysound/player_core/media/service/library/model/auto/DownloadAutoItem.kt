/*
 * Groups one program's metadata with the metadata of its child entries.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.support.v4.media.MediaMetadataCompat

data class DownloadAutoItem(
    val id: String,
    val programInfo: MediaMetadataCompat,
    val children: List<MediaMetadataCompat>
)
