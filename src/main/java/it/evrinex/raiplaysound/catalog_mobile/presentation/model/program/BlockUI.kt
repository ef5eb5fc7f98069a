/*
 * Groups a titled list of catalog items with its content type, path, type and unique name.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI

data class BlockUI(
    val items: List<AbstractItemUI>,
    val contentType: String,
    val path: String,
    val title: String,
    val type: String,
    val uniquename: String
)
