package it.evrinex.raiplaysound.core.common_api.domain.model.track_info

data class StaticPage(
    val adv: Boolean,
    val noBanner: Boolean,
    val noFloorAd: Boolean,
    val noRoll: Boolean,
    val trackInfo: TrackInfo?
)
