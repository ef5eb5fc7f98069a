/*
 * Base for catalog card models, whose subclasses override all five open properties.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

abstract class AbstractItemUI(
    open val type: String,
    open val uniqueName: String,
    open val pathId: String,
    open val weblink: String,
    open val image: String
)
