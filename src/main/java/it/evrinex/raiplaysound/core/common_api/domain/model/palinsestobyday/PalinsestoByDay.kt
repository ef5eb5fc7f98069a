/*
 * Gathers a list of Events under one id, title, channel name and date; trackInfo is the only
 * nullable field.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

data class PalinsestoByDay (

    val id: String,
    val title: String,
    val channel: String,
    val date: String,
    val setUniqueName: String,
    val events: List<Events>,
    val trackInfo: TrackInfo?
)
