/*
 * Playlist click callbacks: open and play receive the playlist, while onCheckedClick takes no
 * argument.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist.PlaylistUI

interface OnPlaylistListener {
    fun onPlaylistClick(playlist: PlaylistUI)
    fun onCheckedClick()
    fun onPlayClick(playlist: PlaylistUI)
}
