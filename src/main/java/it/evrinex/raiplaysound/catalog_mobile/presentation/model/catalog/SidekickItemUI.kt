/*
 * Carries one catalog card's display data, such as title, colour, images, channel, track info and
 * button actions, and hands the shared identifiers to AbstractItemUI.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Images
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * followed is the only mutable field and defaults to false; images, channel and trackInfo may be
 * null.
 */
data class SidekickItemUI(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    val subType: String,
    val title: String,
    val label: String,
    val description: String,
    val hexColor: String,
    val images: Images?,
    val channel: Channel?,
    val webLinkText: String,
    val trackInfo: TrackInfo?,
    var followed: Boolean = false,
    val actions: List<ButtonActions>,
    override val image: String,
): AbstractItemUI(
    type = type,
    uniqueName = uniqueName,
    pathId = pathId,
    weblink = weblink,
    image = image
)
