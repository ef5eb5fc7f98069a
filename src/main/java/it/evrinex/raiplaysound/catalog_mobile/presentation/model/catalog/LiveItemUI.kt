/*
 * Holds one live channel entry for the catalog, passing shared item fields up to AbstractItemUI
 * and keeping channel, audio, colour and ad data here.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * title, description, image, time and progress are var, so the shown programme can be updated in
 * place; dfp may be null.
 */
data class LiveItemUI(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    val channelName: String,
    val channelId: String,
    var title: String,
    var description: String,
    val logoImg : String,
    override var image: String,
    var time:String,
    var progress:Int,
    val hexColor:String,
    val audioUrl: String,
    val channelPageUrl: String,
    val dfp: Dfp?
) : AbstractItemUI(type, uniqueName, pathId, weblink, image)
