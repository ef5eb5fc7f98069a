/*
 * Builds the body of a create-playlist request from a name, a description and a list of string
 * pairs, one pair for each item.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.remote.model.request.playlist.CreatePlaylistBodyRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.playlist.PlaylistItemRequest

object PlaylistRequestMapper {
    fun mapToRequest(
        name: String,
        description: String,
        items: List<Pair<String, String>>
    ): CreatePlaylistBodyRequest {
        // The items keep the order of the input list. An empty list gives a request with no items.
        return CreatePlaylistBodyRequest(
            name = name,
            description = description,
            items = items.map { item ->
                val (uname, type) = item
                // Each pair is read as (uname, type). The second element is sent as dlpath, so
                // callers must put the two values in that order.
                PlaylistItemRequest(uname = uname, dlpath = type)
            }
        )
    }
}
