/*
 * Immutable holder of four boolean page flags and a TrackInfoEntity that may be null.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.track_info

data class StaticPageEntity(
    val adv: Boolean,
    val noBanner: Boolean,
    val noFloorAd: Boolean,
    val noRoll: Boolean,
    val trackInfoEntity: TrackInfoEntity?
)
