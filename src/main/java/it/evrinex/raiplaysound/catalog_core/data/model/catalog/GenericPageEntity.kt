/*
 * Immutable holder for one page: its list of rows, a title, type and uniqueName, four boolean
 * flags, and optional track info and dfp data.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.catalog

import it.evrinex.raiplaysound.catalog_core.data.model.common.RowsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity

/**
 * Only trackInfoEntity and dfp may be null; every other field must be supplied non-null.
 */
data class GenericPageEntity(
    val adv: Boolean,
    val rowsEntity: List<RowsEntity>,
    val noBanner: Boolean,
    val noFloorAd: Boolean,
    val noRoll: Boolean,
    val title: String,
    val trackInfoEntity: TrackInfoEntity?,
    val type: String,
    val uniqueName: String,
    val dfp : DfpEntity?
)
