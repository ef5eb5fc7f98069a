/*
 * Keeps a path id, a required header metadata and the child metadata under it.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.support.v4.media.MediaMetadataCompat

data class ProgramMenuTabAuto(val pathId: String, val header: MediaMetadataCompat, val children: List<MediaMetadataCompat>)
