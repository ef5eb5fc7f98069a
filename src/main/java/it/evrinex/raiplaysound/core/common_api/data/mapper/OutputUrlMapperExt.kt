/*
 * Reduces an output-url response to a single URL plus its duration by choosing the playlist entry
 * whose type is main.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.output_url.OutputPlaylistItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.output_url.OutputUrlEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.output_url.OutputUrl

fun OutputUrlEntity.mapToDomain(): OutputUrl {
    return OutputUrl(
        url = getMainUrl(playlist),
        duration = duration
    )
}

const val URL_TYPE_MAIN = "main"

private fun getMainUrl(
    playlist: List<OutputPlaylistItemEntity>
): String {
    // The first entry with type main wins. With no match, or an empty playlist, url becomes an
    // empty string rather than null.
    return playlist.find { it.type == URL_TYPE_MAIN }?.url ?: ""
}
