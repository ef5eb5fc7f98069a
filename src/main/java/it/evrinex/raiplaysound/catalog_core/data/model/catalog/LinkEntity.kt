/*
 * Holds the extLink flag plus the pathId, text and webLink strings, none nullable.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.catalog

data class LinkEntity(
    val extLink: Boolean,
    val pathId: String,
    val text: String,
    val webLink: String
)
