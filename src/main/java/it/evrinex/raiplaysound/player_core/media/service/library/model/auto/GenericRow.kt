/*
 * Groups child media metadata under a string id and an optional, nullable header.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.support.v4.media.MediaMetadataCompat

data class GenericRow(val id: String, val header: MediaMetadataCompat?, val children: List<MediaMetadataCompat>)
