/*
 * Holds what one program screen shows: its block, filters, tabs, podcast, track and live details,
 * title, colour and follow state.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

import it.evrinex.raiplaysound.core.common_api.domain.model.common.TabMenu
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.OnAirItem
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * followed is the only mutable field and defaults to false. As a data-class property it counts in
 * equals and hashCode, so changing it changes equality.
 */
data class ProgramInfoUI(
    val block: BlockUI?,
    val filterEntity: List<Filter>,
    val podcastInfo: PodcastInfo?,
    val tabMenu: List<TabMenu>,
    val title: String,
    val trackInfo: TrackInfo?,
    val uniqueName: String,
    val liveItem: OnAirItem?,
    val hexColor: String?,
    var followed: Boolean = false
)
