package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * A model class representing a generic page
 *
 * This contains all data related to a single page.
 *
 * @property adv [Boolean] data related to adv in the page
 * @property rows [List] of rows in the page
 * @property noBanner [Boolean] data related to adv in the page
 * @property noFloorAd [Boolean] data related to adv in the page
 * @property noRoll [Boolean] data related to adv in the page
 * @property title [String] title of the page
 * @property trackInfo [TrackInfo] data related to app tracking for the page
 * @property type [String] type of the page
 * @property uniqueName [String] uniqueName of the page
 *
 */

data class GenericPageUI(
    val adv: Boolean,
    val rows: List<AbstractRowUI>,
    val noBanner: Boolean,
    val noFloorAd: Boolean,
    val noRoll: Boolean,
    val title: String,
    val trackInfo: TrackInfo?,
    val type: String,
    val uniqueName: String
)
