/*
 * Describes a playlist entry with its title, subtitle and description.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

/**
 * Unlike its siblings it is not a data class, so it gets no generated equals, copy or component
 * functions.
 */
class PlaylistItemUI (
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    override val image: String,
    val description:String,
    val title:String,
    val subtitle:String
    ) : AbstractItemUI(type, uniqueName, pathId, weblink, image)
