/*
 * Immutable domain value describing one channel page: display flags, identifiers, tab menu,
 * content rows and optional channel, on-air row, schedule and track info.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info

import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.common.TabMenu
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * Equality and copy() come from the data class; absent sections are null, but tabMenu and rows are
 * non-null lists that may be empty.
 */
data class ChannelPageInfo(
    // <editor-fold desc="Public properties">
    val noBanner: Boolean,
    val adv: Boolean,
    val noRoll: Boolean,
    val noFloorAd: Boolean,
    val uniqueName: String,
    val title: String,
    val channel: Channel?,
    val tabMenu: List<TabMenu>,
    val onAir: Rows?,
    val rows: List<Rows>,
    val schedule: Schedule?,
    val type: String,
    val trackInfo: TrackInfo?,
) // </editor-fold>
