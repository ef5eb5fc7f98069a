/*
 * Holds a non-null title with a link that may be null.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.catalog

data class HeaderEntity(
    val linkEntity: LinkEntity?,
    val title: String
)
