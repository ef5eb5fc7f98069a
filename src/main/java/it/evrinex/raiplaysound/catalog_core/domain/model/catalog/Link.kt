package it.evrinex.raiplaysound.catalog_core.domain.model.catalog

/**
 * Repository model for link
 *
 * [pathId] : Path id of the type PLC:xxxx
 * [webLink] : Value of the uniqueName
 */
data class Link(
    val extLink: Boolean,
    val pathId: String,
    val text: String,
    val webLink: String
)
