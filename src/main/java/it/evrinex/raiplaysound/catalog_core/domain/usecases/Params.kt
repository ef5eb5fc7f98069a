/*
 * Bundles a url, an allSeekUrl and a list of LastPlayedItemRequest values.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.core.common_api.remote.model.request.LastPlayedItemRequest

data class Params(
    val url: String,
    val allSeekUrl: String,
    val items: List<LastPlayedItemRequest>,
)
