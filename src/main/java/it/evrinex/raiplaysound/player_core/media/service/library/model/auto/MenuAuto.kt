/*
 * Pairs a menu type string with the media metadata for that entry.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.support.v4.media.MediaMetadataCompat

data class MenuAuto(val menuType: String, val metaData: MediaMetadataCompat)
