/*
 * Immutable playlist summary; itemsCount is stored as given, never counted from items.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.playlist

data class PlaylistEntity(
    val name: String,
    val description: String,
    val uname: String,
    val itemsCount: Int,
    val image: String,
)
