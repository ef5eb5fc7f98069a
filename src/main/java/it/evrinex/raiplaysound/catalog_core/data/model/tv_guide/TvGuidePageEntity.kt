/*
 * Groups a TV guide page's uniqueName and title with its channels and optional track info, which
 * may be null.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.tv_guide

import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

data class TvGuidePageEntity(
    val uniqueName: String,
    val title: String,
    val channels: List<ChannelEntity>,
    val trackInfoEntity: TrackInfoEntity?
)
