/*
 * Immutable value for one channel page: display flags, identifiers, tab menu, row groups, an
 * optional schedule and optional track info, with data-class equality and copy built from all
 * fourteen properties.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info

import it.evrinex.raiplaysound.catalog_core.data.model.common.RowsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.TabMenuEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

/**
 * Nullable members such as channelEntity, onAir, row, scheduleEntity and trackInfoEntity can be
 * absent, while tabMenu and rows are never null but may be empty.
 */
data class ChannelPageInfoEntity(
    val noBanner: Boolean,
    val adv: Boolean,
    val noRoll: Boolean,
    val noFloorAd: Boolean,
    val uniqueName: String,
    val title: String,
    val channelEntity: ChannelEntity?,
    val tabMenu: List<TabMenuEntity>,
    val onAir: RowsEntity?,
    val rows: List<RowsEntity>,
    val row: RowsEntity?,
    val scheduleEntity: ScheduleEntity?,
    val type: String,
    val trackInfoEntity: TrackInfoEntity?,
)
