/*
 * Groups the data for one program: an optional block, update time, podcast info and track info,
 * plus filter and tab-menu lists, a title and a unique name.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common.program

import it.evrinex.raiplaysound.core.common_api.data.model.common.TabMenuEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PodcastInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

/**
 * The filter and tab-menu lists cannot be null, so a program with none must carry empty lists.
 */
public data class ProgramItemEntity(
    val blockEntity: BlockEntity?,
    val filterEntity: List<FilterEntity>,
    val pageUpdated: PageUpdatedEntity?,
    val podcastInfo: PodcastInfoEntity?,
    val tabMenu: List<TabMenuEntity>,
    val title: String,
    val trackInfo: TrackInfoEntity?,
    val uniqueName: String
)
