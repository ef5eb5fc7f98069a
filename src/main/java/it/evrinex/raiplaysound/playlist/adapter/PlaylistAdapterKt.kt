@file:JvmName("PlaylistAdapterKt")

package it.evrinex.raiplaysound.playlist.adapter

/**
 * A playlist with this uname is drawn as the add-playlist row.
 */
const val ADD_PLAYLIST_ITEM_UNAME = "add_playlist_item"
