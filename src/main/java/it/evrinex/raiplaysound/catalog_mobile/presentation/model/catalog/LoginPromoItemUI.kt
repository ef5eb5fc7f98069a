/*
 * Carries a login promotion for the catalog, with separate mobile and tablet images beside the
 * base image passed to AbstractItemUI.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

data class LoginPromoItemUI(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    val title: String,
    val description: String,
    val imageMobile: String,
    val imageTablet: String,
    override val image: String
) : AbstractItemUI(type, uniqueName, pathId, weblink, image)
