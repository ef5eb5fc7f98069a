/*
 * Immutable value bundling a named TV guide page, its title, its channel list and optional track
 * information, which may be null.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.tv_guide

import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

data class TvGuidePage(
        val uniqueName: String,
        val title: String,
        val channels: List<Channel>,
        val trackInfo: TrackInfo?
)
