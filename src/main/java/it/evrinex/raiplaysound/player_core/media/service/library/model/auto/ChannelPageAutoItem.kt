/*
 * One page block: an id, a header metadata entry and its child metadata entries.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.support.v4.media.MediaMetadataCompat

data class ChannelPageAutoItem(
    val id: String,
    val header: MediaMetadataCompat,
    val children: List<MediaMetadataCompat>
)
