package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

/**
 * define the card we have when showing genre in a list.
 *
 * This contains all data related to a single Genre.
 *
 * Genre card is defined by type, pathId, uniqueName, weblink, name, image
 */
data class GenreItemUI(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    val name: String,
    override val image: String
): AbstractItemUI(
    type = type,
    uniqueName = uniqueName,
    pathId = pathId,
    weblink = weblink,
    image = image
)
