/*
 * Maps a hits response into an entity, passing the configuration to each hit's mapper.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.might_like.HitsEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.might_like.response.HitsResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

fun HitsResponse.maptoEntity(configuration: CommonConfiguration?): HitsEntity
{
    // A missing hits list stays null here instead of becoming an empty list.
    return HitsEntity(
        hits = this.hits?.map {
            it.mapToEntity(configuration)
        }
    )
}
