package it.evrinex.raiplaysound.catalog_core.domain.model.catalog

/**
 * Repository model for header (as Title and Link)
 *
 * [title] : title of the header
 */
data class Header(
    val link: Link?,
    val title: String
)
