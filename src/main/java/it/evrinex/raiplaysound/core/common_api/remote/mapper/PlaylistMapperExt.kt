/*
 * Maps playlist responses into entities, using empty strings, zero counts and false for missing
 * values.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.playlist.PlaylistEntity
import it.evrinex.raiplaysound.core.common_api.data.model.playlist.PlaylistItemEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.response.playlist.PlaylistItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.playlist.PlaylistResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

/**
 * The entity image comes from the mosaico field and is used without any configuration-based
 * conversion.
 */
fun PlaylistResponse.mapToEntity() = PlaylistEntity(
    name = name ?: "",
    description = description ?: "",
    uname = uname ?: "",
    itemsCount = itemsCount ?: 0,
    image = mosaico ?: ""
)

/**
 * dlData gets the configuration and a null second argument. A missing dlData stays null, and a
 * missing itemCount counts as zero.
 */
fun PlaylistItemResponse.mapToEntity(configuration: CommonConfiguration?) = PlaylistItemEntity(
    name = name ?: "",
    uname = uname ?: "",
    preferita = preferita ?: false,
    dlData = dlData?.mapToEntity(configuration, null),
    itemCount = itemCount ?: 0
)
