package it.evrinex.raiplaysound.catalog_core.domain.model.catalog

import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * Repository model for generic page
 *
 * [rows] : List of rows
 * [title] : Title of the page
 * [trackInfo] : program/media info
 * [type] : Page type
 * [uniqueName] : Value of the url key
 */
data class GenericPage(
    val adv: Boolean,
    val rows: List<Rows>,
    val noBanner: Boolean,
    val noFloorAd: Boolean,
    val noRoll: Boolean,
    val title: String,
    val trackInfo: TrackInfo?,
    val type: String,
    val uniqueName: String
)
