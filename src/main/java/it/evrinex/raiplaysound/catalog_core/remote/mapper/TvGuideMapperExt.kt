/*
 * Maps a TV guide page response to its entity, turning a missing name or title into empty text and
 * a missing channel list into an empty list. Track info stays null when absent. Only the channel
 * mapping receives the configuration.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.tv_guide.TvGuidePageEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.tv_guide.TvGuidePageResponse
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

fun TvGuidePageResponse.mapToEntity(configuration: CommonConfiguration?): TvGuidePageEntity = TvGuidePageEntity(
    uniqueName = this.uniqueName ?: "",
    title = this.title ?: "",
    channels = this.channels?.map { it.mapToEntity(configuration) }.orEmpty(),
    trackInfoEntity = this.trackInfoResponse?.mapToEntity()
)
