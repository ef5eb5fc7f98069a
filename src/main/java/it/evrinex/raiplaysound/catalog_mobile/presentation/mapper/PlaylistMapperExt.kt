package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist.PlaylistUI
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist

/**
 * selected is always false here, not read from the Playlist.
 */
fun Playlist.mapToUI(): PlaylistUI = PlaylistUI(
    name = this.name,
    description = this.description,
    uname = this.uname,
    itemsCount = this.itemsCount,
    image = this.image,
    selected = false,
)
