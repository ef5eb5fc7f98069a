/*
 * Immutable playlist record: name, description, uname, image string and item count.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.playlist

data class Playlist(
    val name: String,
    val description: String,
    val uname: String,
    val itemsCount: Int,
    val image: String
)
