package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.tv_guide.TvGuidePageEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.tv_guide.TvGuidePage
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain

/**
 * Channels go through the shared common_api mapper. Missing track info stays null.
 */
fun TvGuidePageEntity.mapToDomain(): TvGuidePage {
    return TvGuidePage(
        uniqueName = this.uniqueName,
        title = this.title,
        channels = this.channels.map { it.mapToDomain() },
        trackInfo = this.trackInfoEntity?.mapToDomain()
    )
}
