/*
 * Catalog item holding only the five fields AbstractItemUI takes, each overridden and passed
 * unchanged to the base constructor.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

data class UserServicesItem(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    override val image: String
) : AbstractItemUI(
    type = type,
    uniqueName = uniqueName,
    pathId = pathId,
    weblink = weblink,
    image = image
)
