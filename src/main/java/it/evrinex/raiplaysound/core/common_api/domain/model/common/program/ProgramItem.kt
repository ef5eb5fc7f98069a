/*
 * Gathers what one program page carries: an optional block, filters, tab menu entries, podcast
 * info, track info and the update time, keyed by uniqueName.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common.program

import it.evrinex.raiplaysound.core.common_api.domain.model.common.TabMenu
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * The two lists are never null, so callers handle an empty list instead of null. Block,
 * pageUpdated, podcastInfo and trackInfo are nullable and must be checked before use.
 */
data class ProgramItem(
    val block: Block?,
    val filters: List<Filter>,
    val pageUpdated: PageUpdated?,
    val podcastInfo: PodcastInfo?,
    val tabMenu: List<TabMenu>,
    val title: String,
    val trackInfo: TrackInfo?,
    val uniqueName: String
)
