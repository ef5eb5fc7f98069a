/*
 * Holds a nullable last item's metadata plus a list of ProgramMenuTabAuto tabs.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.support.v4.media.MediaMetadataCompat

data class ProgramInfoAuto(val lastItem: MediaMetadataCompat?, val tabMenu: List<ProgramMenuTabAuto>)
