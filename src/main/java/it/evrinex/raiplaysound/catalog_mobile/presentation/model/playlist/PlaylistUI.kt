/*
 * Playlist display data; selected is mutable and is counted in equals and hashCode.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist

data class PlaylistUI(
    val name: String,
    val description: String,
    val uname: String,
    val itemsCount: Int,
    val image: String,
    var selected: Boolean
)
