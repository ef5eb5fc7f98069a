package it.evrinex.raiplaysound.catalog_core.domain.model.search

/**
 * A keyword suggested while the user types.
 */
data class Suggestion(
    val keyword: String
)
