/*
 * Audiobook card model that adds a title and description to the base item fields.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

/**
 * Parameters put pathId before uniqueName, the reverse of the base constructor, so positional
 * callers must follow this order.
 */
data class AudioBookItemUI(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    val title: String,
    val description: String,
    override val image: String,
) : AbstractItemUI(type, uniqueName, pathId, weblink, image)
