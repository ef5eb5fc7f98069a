/*
 * Packs the last-played values into a request object.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.core.common_api.remote.model.request.LastPlayedItemRequest

/**
 * mapper dai dati dell'ultimo ascolto a LastPlayedItemRequest
 */
fun mapLastPlayedToRequest(audioUname: String, pathId: String, parentUname: String, pathPage: String) : LastPlayedItemRequest
{
    // Arguments are positional, so the order must match the LastPlayedItemRequest constructor.
    return LastPlayedItemRequest(audioUname,pathId,parentUname,pathPage)
}
