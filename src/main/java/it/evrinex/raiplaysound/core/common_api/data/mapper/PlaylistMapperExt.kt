/*
 * Maps playlist entities to domain objects. A PlaylistEntity becomes a Playlist summary, and a
 * PlaylistItemEntity becomes a PlaylistItem whose optional dlData is converted only when present.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.playlist.PlaylistEntity
import it.evrinex.raiplaysound.core.common_api.data.model.playlist.PlaylistItemEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.PlaylistItem

fun PlaylistEntity.mapToDomain(): Playlist{
    return Playlist(
        name =  name,
        description = description,
        uname = uname,
        itemsCount = itemsCount,
        image = image
    )
}

/**
 * Playlist uses itemsCount while PlaylistItem uses itemCount. Each is mapped to its own
 * counterpart.
 */
fun PlaylistItemEntity.mapToDomain(): PlaylistItem{
    return PlaylistItem(
        name = name,
        uname = uname,
        preferita = preferita,
        dlData = dlData?.mapToDomain(),
        itemCount = itemCount
    )
}
