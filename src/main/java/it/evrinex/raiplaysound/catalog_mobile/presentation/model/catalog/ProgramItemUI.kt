/*
 * Describes a program entry in the catalog with its title and description.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

/**
 * selected starts false and is mutable, so a list can mark a chosen program in place; it also
 * takes part in equals and copy.
 */
data class ProgramItemUI(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    val title: String,
    val description: String,
    override val image: String,
    var selected: Boolean = false
) : AbstractItemUI(type, uniqueName, pathId, weblink, image)
